/*
 * Shows live or final Counter-Strike match statistics for the match held in GameCacheManager,
 * refreshing them on a timer. initScrollView reads fid, team names and logos from the cache and
 * starts a HanderLoopHelper that calls setAPIRequest every TIME_71016. That request ("71016")
 * returns the inning menu; onSuccess fills the menu and calls getData, which requests "71019" for
 * the selected inning and hands the parsed GameDataCSItem to setthiDataItem. setthiDataItem
 * switches between the finished and in-progress layouts, then fills half scores, badge icons and
 * the paged round history. A failed request, or an inning reported finished, stops the loop.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerListAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuAdapter;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuItem;
import com.ixvevel.qqsd.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GameDataCSFragment extends IBaseScrollViewFragment {
    /**
     * Slots for the three badge icons: imageSs is the top row and imageXs the bottom row, each
     * filled from index 0 in setthiDataItem; the id arrays give the layout views in the same
     * order.
     */
    ImageView[] imageSs = new ImageView[3];
    int[] idSs = {R.id.imS001, R.id.imS002, R.id.imS003};
    ImageView[] imageXs = new ImageView[3];
    int[] idXs = {R.id.imX001, R.id.imX002, R.id.imX003};

    @Override
    protected int setBodyID() {
        return R.layout.frament_gamedata_cs;
    }

    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    DataMenuAdapter menuAdapter;

    @MyBindView(R.id.llvHprogress)
    LinearLayout llvHprogress;//进行中时的左边玩家数据
    @MyBindView(R.id.llvAprogress)

    LinearLayout llvAprogress;//进行中时的右边玩家数据

    @MyBindView(R.id.llcsmap)
    LinearLayout llcsmap;//map数据
    CSEndAdpter acsEndAdpter;//结束时cs的adpater 右边
    CSEndAdpter hcsEndAdpter;//结束时cs的adpater 左边

    CSProgressAdapter acsProgressAdapter;//右边Adpter
    CSProgressAdapter hcsProgressAdapter;//左边Adpter


    @MyBindView(R.id.tvAway)
    TextView tvAway;//右边队伍名字
    @MyBindView(R.id.tvHome)
    TextView tvHome;//左边队伍名字
    @MyBindView(R.id.tvPoint)
    TextView tvPoint;//比分
    @MyBindView(R.id.tvTimes)
    TextView tvTimes;//当前时间
    @MyBindView(R.id.tvRound)
    TextView tvRound;//局数
    @MyBindView(R.id.imIbg)
    ImageView imIbg;//进行中时的地图图片

    @MyBindView(R.id.tvMap)
    TextView tvMap;//地图名

    //轮播赛果
    @MyBindView(R.id.vpRund)
    ViewPager vpRund;//比赛进程
    @MyBindView(R.id.indRund)
    IndicatorView indRund;
    @MyBindView(R.id.tvFHome)
    TextView tvFHome;//Row左边战队
    @MyBindView(R.id.tvFAway)
    TextView tvFAway;//右边战队
    @MyBindView(R.id.imFHome)
    ImageView imFHome;//左
    @MyBindView(R.id.imFAway)
    ImageView imFAway;//右
    @MyBindView(R.id.tvShang)
    TextView tvShang;
    @MyBindView(R.id.tvXia)
    TextView tvXia;


    @MyBindView(R.id.llvCSing)
    LinearLayout llvCSing;//进行中的布局
    @MyBindView(R.id.llvCSResult)
    LinearLayout llvCSResult;//结束的布局

    //结果布局
    @MyBindView(R.id.imHwin)
    ImageView imHwin;
    @MyBindView(R.id.tvHscore)
    TextView tvHscore;
    @MyBindView(R.id.tvRHLable)
    TextView tvRHLable;
    @MyBindView(R.id.tvOHome)
    TextView tvOHome;
    @MyBindView(R.id.tvOAway)
    TextView tvOAway;
    @MyBindView(R.id.tvAscore)
    TextView tvAscore;
    @MyBindView(R.id.tvRALable)
    TextView tvRALable;
    @MyBindView(R.id.imAwin)
    ImageView imAwin;
    @MyBindView(R.id.imObg)
    ImageView imObg;
    @MyBindView(R.id.imRHhead)
    ImageView imRHhead;
    @MyBindView(R.id.tvRHname)
    TextView tvRHname;
    @MyBindView(R.id.llvRHdata)
    LinearLayout llvRHdata;

    @MyBindView(R.id.imRAhead)
    ImageView imRAhead;
    @MyBindView(R.id.tvRAname)
    TextView tvRAname;
    @MyBindView(R.id.llvRAdata)
    LinearLayout llvRAdata;
    @MyBindView(R.id.tvRHNulldata)
    TextView tvRHNulldata;
    @MyBindView(R.id.tvRANulldata)
    TextView tvRANulldata;


    @MyBindView(R.id.relOFrame)
    RelativeLayout relOFrame;//结束布局
    @MyBindView(R.id.relIFrame)
    RelativeLayout relIFrame;//进行中布局
    @MyBindView(R.id.tvHPNull)
    TextView tvHPNull;
    @MyBindView(R.id.tvAPNull)
    TextView tvAPNull;


    /**
     * Resource used both as loading placeholder and error image by setImage, so it must be set
     * before the first setImage call.
     */
    int defaultRes;
    String Ahead;//右边队伍头像
    String Hhead;//左边队伍头像
    String Aname;//右边名字
    String Hname;//左边名字

    /**
     * Replaced by each menu response; selectPosition always indexes into it, and getData pulls it
     * back into range when a new list is shorter.
     */
    List<DataMenuItem> dataMenuItemList = new ArrayList<>();
    int selectPosition = 0;
    /**
     * Overwritten from the cached game item in initScrollView before any request is sent.
     */
    String fid = "1255";
    boolean isover = false;
    /**
     * Makes the automatic choice of the in-progress inning happen only on the first menu response,
     * so later polls keep the user's menu choice.
     */
    boolean isfirstinit = true;
    //设置菜单的回调
    IComCallBacks<Integer> menuCallback = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer integer) {
            selectPosition = integer;
            menuAdapter.setSelectPosition(selectPosition);
            setAPIRequest();
        }
    };

    @Override
    protected void initScrollView() {
        // Binds every @MyBindView field; all view access below depends on this running first.
        MyBufferKnifeUtils.inject(this);
        for (int i = 0; i < 3; i++) {
            imageSs[i] = (ImageView) findViewByID(idSs[i]);
            imageXs[i] = (ImageView) findViewByID(idXs[i]);
        }
        menuAdapter = new DataMenuAdapter(mContext, llMenuContainer);
        menuAdapter.setOnCheckChangedClick(menuCallback);
        // fid, names and logos come from the shared cache item, so the detail screen must have
        // filled it before this fragment initialises.
        GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
        fid = item.fid;
        //设置头像
        Hhead = item.getGameDetailItem().hlogo;
        Ahead = item.getGameDetailItem().alogo;
        Hname = item.getGameDetailItem().hname;
        Aname = item.getGameDetailItem().aname;
        // Set before the setImage calls below, which read it as their placeholder.
        defaultRes = GameConstant.getDefaultPicture(item.getGameId());
        setImage(imRHhead, Hhead);
        setImage((ImageView) findViewByID(R.id.imHresult), Hhead);
        setImage(imRAhead, Ahead);
        setImage((ImageView) findViewByID(R.id.imAresult), Ahead);
        tvRAname.setText(Aname);

        tvRHname.setText(Hname);
        // The loading state stays until onSuccess switches to empty or normal content.
        scrollView.showLoading();
        initLooper();


    }

    /**
     * Loads a URL into the view, showing defaultRes while loading and on failure.
     */
    private void setImage(ImageView view, String s) {
        LoaderBuilder.get(mContext).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(view, s);
    }


    private HanderLoopHelper loopHelper;

    /**
     * The null check keeps repeated initialisation from starting a second loop; each tick
     * re-requests the menu.
     */
    private void initLooper() {
        if (loopHelper == null) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTime(TIME_71016);
            loopHelper.setLoopCallBacks(o -> setAPIRequest());
            loopHelper.startLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing and resuming follow the fragment lifecycle only while isover is false.
        if (!isover && loopHelper != null) loopHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isover && loopHelper != null) loopHelper.onPause();
    }


    @Override
    protected void setAPIRequest() {
        // Menu request for this match; this fragment receives the response in onSuccess or
        // onError.
        NetBuilder.create(mContext).add("fid", fid).start("71016", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        isGetData = true;
        dataMenuItemList = JSON.parseArray(entity.data, DataMenuItem.class);
        // Two cases count as no data: an empty list, or a single entry whose name is empty. In
        // either case no detail request is made.
        if (dataMenuItemList.size() == 0) {
            scrollView.showEmpty();
        } else if (dataMenuItemList.size() == 1 && "".equals(dataMenuItemList.get(0).name)) {
            scrollView.showEmpty();
        } else {
            scrollView.showNormal();
            // On the first response, selects the first entry whose ing is "1"; e.g. ing values
            // "0","1","1" give selectPosition 1. If none matches, the current selection is kept.
            if (isfirstinit) {
                for (int i = 0; i < dataMenuItemList.size(); i++) {
                    if ("1".equals(dataMenuItemList.get(i).ing)) {
                        selectPosition = i;
                        menuAdapter.setSelectPosition(selectPosition);
                        break;
                    }
                }
                isfirstinit = false;
            }
            // The list is handed over after the selection is set, and getData then fetches detail
            // for that entry.
            menuAdapter.setDatas(dataMenuItemList);
            getData();
        }


    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
        // A failed menu request stops the polling loop.
        loopHelper.stopLoop();
    }

    private void getData() {
        // A new list shorter than the previous selection moves the selection to its last entry.
        if (dataMenuItemList.size() > 0 && selectPosition >= dataMenuItemList.size()) {
            selectPosition = dataMenuItemList.size() - 1;
            menuAdapter.setSelectPosition(selectPosition);
        }
        // Detail request for the selected inning, keyed by its menu key and the match fid.
        if (dataMenuItemList.size() > 0)
            NetBuilder.create(mContext).add("inning", dataMenuItemList.get(selectPosition).key).add("fid", fid).start("71019", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    GameDataCSItem item = JSON.parseObject(entity.data, GameDataCSItem.class);
                    setthiDataItem(item);

                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    // A failed detail request also stops polling.
                    loopHelper.stopLoop();
                }
            });
    }

    /**
     * Interval passed to setLoopTime for re-requesting the menu.
     */
    public static final int TIME_71016 = 10000;

    private void setthiDataItem(GameDataCSItem dataItem) {
        // A fresh map adapter is built on every response and filled from mapbp.
        CSMapAdapter cmsAdapter = new CSMapAdapter(mContext, llcsmap);
        cmsAdapter.setDatas(dataItem.mapbp);
        GameDataCSItem.InnlistItem item = dataItem.innlist;
        // "1" means the match is over: polling stops and only the result layouts are shown.
        if ("1".equals(dataItem.isover)) {//结束了
            if (loopHelper != null)
                loopHelper.stopLoop();
            relIFrame.setVisibility(View.GONE);//进行中视图
            llvCSing.setVisibility(View.GONE);//进行中统计视图
            llvCSResult.setVisibility(View.VISIBLE);//赛果统计视图
            relOFrame.setVisibility(View.VISIBLE);//结束时的视图
            setImage(imObg, item.maplogo);
            tvHscore.setText(item.hpoint);
            tvAscore.setText(item.apoint);
            tvOHome.setText(Hname);
            tvOAway.setText(Aname);
            // result "3" shows the home win icon and "0" the away one; any other value hides both.
            imHwin.setVisibility("3".equals(item.result) ? View.VISIBLE : View.GONE);
            imAwin.setVisibility("0".equals(item.result) ? View.VISIBLE : View.GONE);
            tvRHLable.setText("队伍评分: " + item.hrating);
            tvRALable.setText("队伍评分: " + item.arating);
            // End-of-match adapters are created once and reused on later responses; setmax
            // receives the whole item before the player lists are set.
            if (hcsEndAdpter == null)
                hcsEndAdpter = new CSEndAdpter(mContext, llvRHdata, true);
            hcsEndAdpter.setmax(dataItem);
            if (acsEndAdpter == null)
                acsEndAdpter = new CSEndAdpter(mContext, llvRAdata, false);
            acsEndAdpter.setmax(dataItem);
            hcsEndAdpter.setDatas(dataItem.hplist);
            // As in the live branch, a null hplist or aplist is treated as empty.
            tvRHNulldata.setVisibility((dataItem.hplist == null || dataItem.hplist.size() == 0) ? View.VISIBLE : View.GONE);
            acsEndAdpter.setDatas(dataItem.aplist);
            tvRANulldata.setVisibility((dataItem.aplist == null || dataItem.aplist.size() == 0) ? View.VISIBLE : View.GONE);
        } else {//正在比赛中
            setImage(imIbg, item.maplogo);
            setImage(imFHome, Hhead);
            setImage(imFAway, Ahead);

            relOFrame.setVisibility(View.GONE);//结束时的视图
            llvCSing.setVisibility(View.VISIBLE);//进行中统计视图
            llvCSResult.setVisibility(View.GONE);//赛果统计视图
            relIFrame.setVisibility(View.VISIBLE);//进行中视图
            //赋值
            tvPoint.setText(item.hpoint + " : " + item.apoint);
            tvHome.setText(Hname);
            tvAway.setText(Aname);
            tvFAway.setText(Aname);
            tvFHome.setText(Hname);
            tvAway.setText(Aname);
            // An empty round clears the text; round "7" shows "Round-7".
            if (!TextUtils.isEmpty(item.round))
                tvRound.setText(String.format("Round-%s", item.round));
            else
                tvRound.setText(null);
            tvTimes.setText(item.timeprogress);
            tvMap.setText(item.map);
            if (hcsProgressAdapter == null)
                hcsProgressAdapter = new CSProgressAdapter(mContext, llvHprogress, true);
            if (acsProgressAdapter == null)
                acsProgressAdapter = new CSProgressAdapter(mContext, llvAprogress, false);
            if (dataItem.hplist == null || dataItem.hplist.size() == 0)
                tvHPNull.setVisibility(View.VISIBLE);
            else
                tvHPNull.setVisibility(View.GONE);
            if (dataItem.aplist == null || dataItem.aplist.size() == 0)
                tvAPNull.setVisibility(View.VISIBLE);
            else
                tvAPNull.setVisibility(View.GONE);
            hcsProgressAdapter.setDatas(dataItem.hplist);
            acsProgressAdapter.setDatas(dataItem.aplist);

        }
        // Runs for both states: half-time scores, home in 0xFF6881DE and away in 0xFFF6514D.
        CharSequence spanned = ITextStyle.getTexts(
                ITextStyle.createColorText(item.hfirsthalfpoint).setColor(0xFF6881DE),
                ITextStyle.create("  :  "),
                ITextStyle.createColorText(item.afirsthalfpoint).setColor(0xFFF6514D)
        );
        tvShang.setText(spanned);
        CharSequence sSpanned = ITextStyle.getTexts(
                ITextStyle.createColorText(item.hsecondhalfpoint).setColor(0xFF6881DE),
                ITextStyle.create("  :  "),
                ITextStyle.createColorText(item.asecondhalfpoint).setColor(0xFFF6514D)
        );
        tvXia.setText(sSpanned);
        // Each flag "1" places its icon in the next free top slot and "2" in the next free bottom
        // slot. Slot i is cleared before the flag at i is placed, and the target index never
        // exceeds i, so a placed icon is never cleared later. E.g. flags "2","1","1" put the
        // fwinfive icon in bottom slot 0 and the two pistol icons in top slots 0 and 1.
        String[] strings = item.HAdata();
        int[] ids = item.HAdataid();
        int sindex = 0;
        int xindex = 0;
        for (int i = 0; i < 3; i++) {
            imageXs[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nothing));
            imageSs[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.nothing));

            if ("1".equals(strings[i])) {
                imageSs[sindex].setImageDrawable(mContext.getResources().getDrawable(ids[i]));
                sindex++;
            } else if ("2".equals(strings[i])) {
                imageXs[xindex].setImageDrawable(mContext.getResources().getDrawable(ids[i]));
                xindex++;
            }
        }
        List<View> viewList = new ArrayList<>();

        // Round history is split into pages of 15; rharr and raarr are read at the same index as
        // rtips, so they must be at least as long.
        if (dataItem.rtips.size() > 0) {
            int size = dataItem.rtips.size();
            // E.g. 32 tips give pagesize 2 and last 2: two full pages, then a third with 2 real
            // rows padded by 13 blank rows; 30 tips give exactly two pages.
            int pagesize = size / 15;
            int last = size % 15;
            if (pagesize > 0) {
                for (int i = 0; i < pagesize; i++) {
                    List<String[]> p = new ArrayList<>();
                    CSRoundView v = new CSRoundView(mContext);
                    for (int j = i * 15; j < (i + 1) * 15; j++) {
                        String[] data = new String[3];
                        data[0] = dataItem.rtips.get(j);
                        data[1] = dataItem.rharr.get(j);
                        data[2] = dataItem.raarr.get(j);
                        p.add(data);
                    }
                    v.setData(p);
                    viewList.add(v);
                }
            }
            if (last > 0) {
                List<String[]> p = new ArrayList<>();
                CSRoundView v = new CSRoundView(mContext);
                for (int j = pagesize * 15; j < size; j++) {
                    String[] data = new String[3];
                    data[0] = dataItem.rtips.get(j);
                    data[1] = dataItem.rharr.get(j);
                    data[2] = dataItem.raarr.get(j);
                    p.add(data);
                }
                for (int i = 0; i < (15 - last); i++) {
                    String[] data = new String[3];
                    data[0] = "";
                    data[1] = "";
                    data[2] = "";
                    p.add(data);
                }
                v.setData(p);
                viewList.add(v);
            }
            // A new pager adapter is built each response and the indicator is bound to the pager
            // after it.
            MyPagerListAdapter pagerListAdapter = new MyPagerListAdapter(viewList);
            vpRund.setAdapter(pagerListAdapter);
            pagerListAdapter.setData(viewList);
            indRund.setVisibility(View.VISIBLE);
            indRund.setDatas(vpRund);
        } else {
            // With no tips only the indicator is hidden; the pager keeps whatever adapter it had.
            indRund.setVisibility(View.GONE);

        }
    }


}
