/*
 * Shows one match's live or finished data and refreshes it on a timer. initScrollView reads the
 * cached match, binds the views and starts a HanderLoopHelper whose ticks call setAPIRequest,
 * which asks "71016" for the list of innings. Each menu response updates the menu and calls
 * getMenData. getMenData asks "71017" for the selected inning, and setDLDataItem draws the whole
 * screen from that response. A menu tap changes selectPosition and calls getMenData again. Polling
 * stops on a request error or once an inning reports isover "1", and after that onResume and
 * onPause leave the loop alone.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.graphics.drawable.Drawable;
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
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuAdapter;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuItem;
import com.ixvevel.qqsd.match.game.detail.data.EconomyCView;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameDataDotaFragment extends IBaseScrollViewFragment {

    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;

    @MyBindView(R.id.imHhead)
    ImageView imHhead;
    @MyBindView(R.id.imAhead)
    ImageView imAhead;
    @MyBindView(R.id.tvHname)
    TextView tvHname;
    @MyBindView(R.id.tvAname)
    TextView tvAname;
    @MyBindView(R.id.tvHscore)
    TextView tvHscore;
    @MyBindView(R.id.tvAscore)
    TextView tvAscore;
    @MyBindView(R.id.mpPre)
    MyPre mpPre;

    @MyBindView(R.id.sgLban)
    ShowAllGridView sgLban;
    @MyBindView(R.id.sgLpick)
    ShowAllGridView sgLpick;

    @MyBindView(R.id.sgRban)
    ShowAllGridView sgRban;
    @MyBindView(R.id.sgRpick)
    ShowAllGridView sgRpick;

    @MyBindView(R.id.sgLeft001)
    LinearLayout sgLeft001;
    @MyBindView(R.id.sgLeft002)
    LinearLayout sgLeft002;
    @MyBindView(R.id.sgRight001)
    LinearLayout sgRight001;
    @MyBindView(R.id.sgRight002)
    LinearLayout sgRight002;

    @MyBindView(R.id.llvsg001)
    RelativeLayout llvsg001;
    @MyBindView(R.id.llvsg002)
    RelativeLayout llvsg002;

    @MyBindView(R.id.tvium)
    TextView tvium;
    @MyBindView(R.id.tvcum)
    TextView tvcum;
    @MyBindView(R.id.tvoum)
    TextView tvoum;

    @MyBindView(R.id.imAwin)
    ImageView imAwin;
    @MyBindView(R.id.imHwin)
    ImageView imHwin;
    @MyBindView(R.id.llvDataph)
    LinearLayout llvDataph;

    @MyBindView(R.id.lvJingyan)
    LinearLayout lvJingyan;

    @MyBindView(R.id.economyView)
    EconomyCView economyView;

    /**
     * Six stat TextViews filled from innids in the same order; setDLDataItem puts the icon on the
     * left for indices 0 to 2 and on the right for 3 to 5.
     */
    TextView[] tvHAdata1s = new TextView[6];
    int[] innids = {R.id.gdotal001, R.id.gdotal002, R.id.gdotal003, R.id.gdotar003, R.id.gdotar002, R.id.gdotar001};
    int defaultRes;
    private HanderLoopHelper loopHelper;
    /**
     * Interval handed to loopHelper.setLoopTime, so each tick re-requests the menu and, through
     * onSuccess, the selected inning.
     */
    public static final int TIME_71016 = 10000;
    String Hhead, Ahead, Hname, Aname;
    /**
     * Replaced by the cached item's fid in initScrollView before any request is sent.
     */
    String fid = "18922";
    List<DataMenuItem> dataMenuItemList = new ArrayList<>();
    DataMenuAdapter menuAdapter;
    /**
     * Index into dataMenuItemList; getMenData clamps it when a newer list is shorter.
     */
    int selectPosition = 0;
    boolean isDT = true;
    /**
     * isover comes from the last inning response and gates the loop lifecycle calls; ising tells
     * whether the selected inning's ing is "1".
     */
    boolean isover = false, ising = true;


    //选中监听  开启引擎
    IComCallBacks<Integer> menuCallback = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer o) {
            // The adapter gets the new index before the fetch, so the highlight and the loaded
            // inning stay in step.
            selectPosition = o;
            menuAdapter.setSelectPosition(selectPosition);
            getMenData();
        }
    };

    @Override
    protected void initScrollView() {
        // Must run first, because every @MyBindView field used below is null until it is injected.
        MyBufferKnifeUtils.inject(this);
        GameCacheItem gameItem = GameCacheManager.getInstance().getItem(mContext);
        isDT = gameItem.isGameDT();
        fid = gameItem.fid;
        Hhead = gameItem.getGameDetailItem().hlogo;
        Ahead = gameItem.getGameDetailItem().alogo;
        Hname = gameItem.getGameDetailItem().hname;
        Aname = gameItem.getGameDetailItem().aname;
        int gameID = gameItem.getGameId();
        // Set before setImage and every later image load, which all use it as both the loading and
        // the error image.
        defaultRes = GameConstant.getDefaultPicture(gameID);
        //图片名称
        setImage(imHhead, Hhead);
        setImage(imAhead, Ahead);
        tvHname.setText(Hname);
        tvAname.setText(Aname);

        menuAdapter = new DataMenuAdapter(mContext, llMenuContainer);
        menuAdapter.setOnCheckChangedClick(menuCallback);
        // Views are looked up by id here because they have no @MyBindView fields.
        for (int i = 0; i < 6; i++) {
            tvHAdata1s[i] = (TextView) findViewByID(innids[i]);
        }

        // The experience block is shown only when isDT, matching the chart, which adds an
        // experience series only in that case.
        lvJingyan.setVisibility(isDT ? View.VISIBLE : View.GONE);
        scrollView.showLoading();
        initLooper();
    }

    private void setImage(ImageView imageView, String imgurl) {
        LoaderBuilder.get(mContext).setErrorId(defaultRes)
                .setLoadingId(defaultRes)
                .loadImage(imageView, imgurl);
    }

    private void initLooper() {
        // The null check stops a repeated init from starting a second loop that would double the
        // polling.
        if (null == loopHelper) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTime(TIME_71016);
            // The callback argument is ignored; each tick only issues the menu request.
            loopHelper.setLoopCallBacks((Serializable) -> setAPIRequest());
            loopHelper.startLoop();
        }
    }

    boolean isfirstinit = true;

    @Override
    public void onResume() {
        super.onResume();
        // Once the match is over the loop has been stopped, so resuming it here is skipped.
        if (!isover && null != loopHelper)
            loopHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isover && null != loopHelper)
            loopHelper.onPause();
    }

    @Override
    protected void setAPIRequest() {
        // Results come back to this fragment's own onSuccess and onError.
        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("71016", this);
    }

    @Override
    public void onSuccess(NetEntity t) throws Exception {
        isGetData = true;
        // The whole list is replaced on every poll.
        dataMenuItemList = JSON.parseArray(t.data, DataMenuItem.class);
        // An empty list, or a single entry with an empty name, both count as no data.
        if (dataMenuItemList.size() == 0) {
            scrollView.showEmpty();
        } else if (dataMenuItemList.size() == 1 && "".equals(dataMenuItemList.get(0).name)) {
            scrollView.showEmpty();
        } else {
            scrollView.showNormal();
            //只有第一次 刷新数据的时候 reset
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
            // The list is set and the inning re-fetched on every poll, which is what keeps the
            // detail view live.
            menuAdapter.setDatas(dataMenuItemList);
            getMenData();
        }
    }

    @Override
    public void onError(NetEntity t) throws Exception {
        super.onError(t);
        // Any menu request failure stops polling for good as far as this class goes.
        loopHelper.stopLoop();
    }

    /**
     * 开始请求数据
     */
    private void getMenData() {
        if (dataMenuItemList.size() > 0) {
            // Example: with selectPosition 4 and a new list of 3 items, the index becomes 2 and
            // the adapter is told.
            if (selectPosition >= dataMenuItemList.size()) {
                selectPosition = dataMenuItemList.size() - 1;
                menuAdapter.setSelectPosition(selectPosition);
            }
            // Computed before the request so setDLDataItem can decide whether to hide the win
            // badges.
            ising = "1".equals(dataMenuItemList.get(selectPosition).ing);
            NetBuilder.create(mContext)
                    .add("inning", dataMenuItemList.get(selectPosition).key)
                    .add("fid", fid)
                    .start("71017", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity t) throws Exception {
                            DLDataItem dlDataItem = JSON.parseObject(t.data, DLDataItem.class);
                            setDLDataItem(dlDataItem);
                        }

                        @Override
                        public void onError(NetEntity t) throws Exception {
                            // A failed inning request also stops the polling loop.
                            loopHelper.stopLoop();
                        }
                    });
        }
    }


    private void setDLDataItem(DLDataItem dlDataItem) {
        DLDataItem.InnlistItem inn = dlDataItem.innlist;
        // An over inning stops the loop here, and from then on onResume and onPause no longer
        // touch it.
        isover = "1".equals(dlDataItem.isover);
        if (isover) {
            if (null != loopHelper)
                loopHelper.stopLoop();
        }
        tvHscore.setText(inn.hkill);
        tvAscore.setText(inn.akill);
        tvium.setText(StringUtil.stringNotNull_(inn.heconomy));
        tvcum.setText(StringUtil.stringNotNull_(inn.timeprogress));
        tvoum.setText(StringUtil.stringNotNull_(inn.aeconomy));
        // Economy text such as "30K" has K or k removed before parsing. With "30K" and "20K" the
        // bar gets 60 and 40. Casting to int truncates, so 1 and 2 give 33 and 66. When the sum is
        // not positive the bar is cleared instead.
        float Hprecent = StringUtil.string2Float(inn.heconomy.replace("K", "").replace("k", ""));
        float Aprecent = StringUtil.string2Float(inn.aeconomy.replace("K", "").replace("k", ""));
        float AHprecent = Hprecent + Aprecent;
        if (AHprecent > 0)
            mpPre.setDatas((int) (Hprecent * 100 / AHprecent), (int) (Aprecent * 100 / AHprecent));
        else
            mpPre.setDataEmpty();

        // Lists "a" fill the first objective row and lists "b" take the overflow for the second
        // row.
        List<DLDataItem.SIshow> lefta = new ArrayList<>();
        List<DLDataItem.SIshow> leftb = new ArrayList<>();
        List<DLDataItem.SIshow> righta = new ArrayList<>();
        List<DLDataItem.SIshow> rightb = new ArrayList<>();

        // Three parallel arrays, read at indices 0 to 5, picked by isDT.
        String[] FDotaData = isDT ? inn.FDotaData() : inn.FLOLData();
        String[] FDotaString = isDT ? inn.FDotaString() : inn.FLOLString();
        int[] FDotaDataimg = isDT ? inn.FDotaDataimg() : inn.FLOLDataimg();

        // An entry with value 1 goes to the left team and 2 to the right, and any other value is
        // skipped. The first three per side go to row one and the rest to row two. For example, if
        // entries 0, 1, 2 and 4 are 1, lefta gets 0, 1 and 2 and leftb gets 4.
        for (int i = 0; i < 6; i++) {
            DLDataItem.SIshow left = new DLDataItem.SIshow();
            if (1 == StringUtil.string2Int(FDotaData[i])) {
                left.name = FDotaString[i];
                left.img = FDotaDataimg[i];
                if (lefta.size() > 2)
                    leftb.add(left);
                else
                    lefta.add(left);
            }
            if (2 == StringUtil.string2Int(FDotaData[i])) {
                left.name = FDotaString[i];
                left.img = FDotaDataimg[i];
                if (righta.size() > 2)
                    rightb.add(left);
                else
                    righta.add(left);
            }
        }
        // A row shows if either side has an entry. The right list is reversed, so it runs in the
        // opposite order to the left.
        if (lefta.size() + righta.size() > 0) {
            llvsg001.setVisibility(View.VISIBLE);
            Collections.reverse(righta);
            setSIShow(sgLeft001, lefta, true);
            setSIShow(sgRight001, righta, false);
        } else
            llvsg001.setVisibility(View.GONE);
        if (leftb.size() + rightb.size() > 0) {
            llvsg002.setVisibility(View.VISIBLE);
            Collections.reverse(rightb);
            setSIShow(sgLeft002, leftb, true);
            setSIShow(sgRight002, rightb, false);
        } else
            llvsg002.setVisibility(View.GONE);

        // Six stat values and icon resource ids, selected by isDT like the objective arrays.
        String[] DOTAdata = isDT ? inn.getDOTAdata() : inn.getLOLdata();
        int[] DOTAimg = isDT ? inn.getDOTAimg() : inn.getLOLimg();

        for (int i = 0; i < 6; i++) {
            tvHAdata1s[i].setText(StringUtil.stringNotNull_(DOTAdata[i]));
            tvHAdata1s[i].setCompoundDrawablePadding(DensityUtils.getDimenPx(5));
            Drawable drawable = mContext.getResources().getDrawable(DOTAimg[i]);
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
            // icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvHAdata1s[i].setCompoundDrawables(i > 2 ? null : drawable, null, i < 3 ? null : drawable, null);
        }

        // Bans are loaded grey and picks in colour. The right side goes through setRightBPshow so
        // it is padded to six slots.
        setBPshow(sgLban, inn.hban, true);
        setBPshow(sgLpick, inn.hpick, false);
        setRightBPshow(sgRban, inn.aban, true);
        setRightBPshow(sgRpick, inn.apick, false);

        // A result of "3" marks the home side as winner and "0" the away side. A finished match
        // lists players, otherwise the two team summaries are listed.
        if (isover) {
            imHwin.setVisibility("3".equals(inn.result) ? View.VISIBLE : View.GONE);
            imAwin.setVisibility("0".equals(inn.result) ? View.VISIBLE : View.GONE);
            new DLPlayerAdapter(mContext, isDT, llvDataph).setDatas(dlDataItem.plist);
        } else {
            // A live inning hides both badges; a non-live, unfinished inning still shows them from
            // the result.
            if (ising) {
                imHwin.setVisibility(View.GONE);
                imAwin.setVisibility(View.GONE);
            } else {
                imHwin.setVisibility("3".equals(inn.result) ? View.VISIBLE : View.GONE);
                imAwin.setVisibility("0".equals(inn.result) ? View.VISIBLE : View.GONE);
            }
            List<DLTeamItem> dlTeamItemList = new ArrayList<>();

            DLTeamItem a = new DLTeamItem().setList(dlDataItem.hplist).setOtherdata(Hhead, Hname, inn.hk, inn.hd, inn.ha, inn.heconomy, true);
            DLTeamItem b = new DLTeamItem().setList(dlDataItem.aplist).setOtherdata(Ahead, Aname, inn.ak, inn.ad, inn.aa, inn.aeconomy, false);
            dlTeamItemList.add(a);
            dlTeamItemList.add(b);
            new DLTeamAdapter(defaultRes, mContext, llvDataph).setDatas(dlTeamItemList);
        }
        //创建数据集的集合
        List<EconomyCView.MyData> myData = new ArrayList<>();
        List<String> timeC = new ArrayList<>();
        List<String> timeJ = new ArrayList<>();
        economyView.setVSName(Hname, Aname);
        if (dlDataItem.econom.size() > 0) {
            EconomyCView.MyData myDatax = new EconomyCView.MyData();
            myDatax.color = 0xFF6881DE;
            int sizeX = dlDataItem.econom.size();
            double[] doublesx = new double[sizeX];
            for (int j = 0; j < sizeX; j++) {
                doublesx[j] = StringUtil.string2Double(dlDataItem.econom.get(j).dvalue);
                timeC.add(dlDataItem.econom.get(j).timepoint);
            }
            myDatax.doubles = doublesx;
            myData.add(myDatax);
        }
        if (isDT && dlDataItem.experien.size() > 0) {

            EconomyCView.MyData myDatax_ = new EconomyCView.MyData();
            myDatax_.color = 0xFFF6514D;
            int sizeX = dlDataItem.experien.size();
            double[] doublesx = new double[sizeX];
            for (int j = 0; j < sizeX; j++) {
                doublesx[j] = StringUtil.string2Double(dlDataItem.experien.get(j).dvalue);
                timeJ.add(dlDataItem.experien.get(j).timepoint);
            }
            myDatax_.doubles = doublesx;
            myData.add(myDatax_);
        }

        List<String> sXvalues = new ArrayList<>();
        // Axis labels come from the longer series; on a tie timeJ is used.
        timeC = timeC.size() > timeJ.size() ? timeC : timeJ;
        if (timeC.size() > 0) {
            // Thins labels to about five. With 12 points dms is 2, so points 0, 3, 6 and 9 get
            // labels and the rest are blank. With 4 points dms is 0 and every point is labelled.
            int dms = timeC.size() / 5;
            if (dms > 0)
                for (int i = 0; i < timeC.size(); i++) {
                    if (i % (dms + 1) == 0)
                        sXvalues.add(formatTimeS(timeC.get(i)));
                    else
                        sXvalues.add("");
                }
            else {
                for (int i = 0; i < timeC.size(); i++)
                    sXvalues.add(formatTimeS(timeC.get(i)));
            }

        }

        economyView.setDataAutoCalcMaxMin(myData, sXvalues.toArray(new String[0]), 6);

    }

    //格式化时间
    public static String formatTimeS(String secondCountStr) {
        long secondCount = StringUtil.string2Long(secondCountStr);
        StringBuffer sb = new StringBuffer();
        // Turns a count of seconds into "mm:ss" below one hour and "hh:mm:ss" from one hour on.
        // For example, 125 gives "02:05" and 3725 gives "01:02:05".
        if (secondCount < 3600) {
            long temp = secondCount % 3600 / 60;
            int minutes = (int) temp;// 分钟
            if (temp < 10)
                changeSeconds(secondCount, minutes, sb);
            else
                changeSeconds(secondCount, minutes, sb);
            return sb.toString();
        } else {
            long temp = secondCount / 3600;
            int hour = (int) temp;// 小时
            // Hours are zero-padded only below 10, so 100 or more hours print in full.
            if (temp < 10)
                sb.append("0" + hour + ":");
            else
                sb.append(hour + ":");
            temp = secondCount % 3600 / 60;
            int minutes = (int) temp;// 分钟
            changeSeconds(secondCount, minutes, sb);
        }
        return sb.toString();
    }

    /**
     * Appends zero-padded minutes, a colon, then zero-padded seconds; secondCount % 3600 % 60 is
     * simply the seconds within the minute.
     */
    private static void changeSeconds(long secondCount, int minutes, StringBuffer sb) {
        if (minutes < 10)
            sb.append("0" + minutes + ":");
        else
            sb.append("" + minutes + ":");
        int second = (int) (secondCount % 3600 % 60);
        if (second < 10)
            sb.append("0" + second);
        else
            sb.append("" + second);
    }

    private void setSIShow(LinearLayout line, List<DLDataItem.SIshow> datas, boolean isleft) {
        // Picks the left or right item layout so each team's objective icons mirror the other
        // side.
        int layID = isleft ? R.layout.item_sishowl : R.layout.item_sishowr;
        FullListViewAdapter adapter = new FullListViewAdapter<DLDataItem.SIshow>(line, layID) {
            @Override
            public void onBind(BaseViewHolder holder, DLDataItem.SIshow data, int position) {
                holder.setImageResource(R.id.ivImage, data.img);
                holder.setText(R.id.tvName, data.name);
            }
        };
        adapter.setDatas(datas);
    }

    /**
     * 填充
     */
    private void setRightBPshow(ShowAllGridView sizeT, List<String> sData, boolean isben) {
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < (6 - sData.size()); i++)
            mlist.add("");
        mlist.addAll(sData);
        setBPshow(sizeT, mlist, isben);
    }

    public void setBPshow(ShowAllGridView view, List<String> urllist, boolean isben) {
        SuperAdapter<String> adapter = new SuperAdapter<String>(mContext, urllist, R.layout.item_ctipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, String data, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_popple);

                // An empty slot hides the image with INVISIBLE, so it still takes up space and
                // keeps the grid aligned.
                if (TextUtils.isEmpty(data)) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    LoaderBuilder.get(mContext).setErrorId(defaultRes)
                            .setLoadingId(defaultRes)
                            .setGray(isben)
                            .loadImage(imageView, data);
                }
            }
        };
        view.setAdapter(adapter);
    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_gamedata_dota;
    }
}
