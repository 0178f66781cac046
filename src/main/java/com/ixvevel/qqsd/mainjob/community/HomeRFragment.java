/*
 * Runs a pull-to-refresh home feed whose list header holds a menu grid, a row of featured users
 * and a fading message banner. On a first request it fetches header data with request "10801",
 * parses it into the header views and caches the raw JSON. It then loads the first page of list
 * items with request "10054"; load-more requests pass the last item's threadid instead. Each time
 * scrolling comes to rest, the threadids of the items in view are collected into arrayList, and
 * onPause sends the de-duplicated ids for a logged-in user. Login and logout events reload the
 * list, and one Handler schedules the banner's delayed show and hide.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.VibratorHelper;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeRFragment extends IBasePullListViewFragment<ChatListItem> {
    /**
     * Milliseconds between automatic page steps of the ad pager; 4000 gives one step every four
     * seconds.
     */
    public static final int TIME_AD = 4000;
    @MyBindView(R.id.gv_status)
    ShowAllGridView gvStatus;
    @MyBindView(R.id.rlv_ad_frame)
    View viewADFrame;
    @MyBindView(R.id.viewPager)
    ViewPager viewPager;//广告
    CycleAdapter adapterAD;
    CycleAdapter adapterSpicial;
    @MyBindView(R.id.idv_indicator)
    IndicatorView indicatorView;
    @MyBindView(R.id.rel_topstatus)
    View viewExpertPop;
    @MyBindView(R.id.gridView)
    GridView gridView;
    @MyBindView(R.id.llvimAD)
    LinearLayout llvimAD;
    HomeMenuAdapter menuAdapter;
    LinearLayout llvTopAnnouncement;
    HanderLoopHelper loopHelper;
    /**
     * False when the last idle scroll reached past the end of listData, so its ids are collected
     * in onSuccess once the next page has loaded; getthreadid sets it back to true.
     */
    boolean isnotifyOK = true;
    @MyBindView(R.id.tvMsgNum)
    TextView tvMsgNum;
    /**
     * Vibration length in milliseconds, used only when a header request after the first one
     * succeeds.
     */
    private static final int VIBRATOR_TIME = 200;
    VibratorHelper vibratorHelper;
    /**
     * Holds the raw JSON of the last successful header response, so a later start can fill the
     * header before the network answers.
     */
    StringValueSaveHelper saveHelper;
    private String oldid;
    public HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Opens the destination described by the tapped menu entry, found by its position in
     * menuAdapter.
     */
    private AdapterView.OnItemClickListener onMenuClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AppGoManager.launch(mContext, menuAdapter.getItem(i));
        }
    };
    /**
     * Visible range counted in listData indices with header rows left out, plus the last scroll
     * state; the scroll listener writes all three.
     */
    public int showCount, showfirstVisibleItem, scrollStates;
    /**
     * Threadids collected while scrolling; the same id can be added many times, and onPause
     * removes the duplicates before sending.
     */
    List<String> arrayList = new ArrayList<>();

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderView(R.layout.view_head_home_recd);
        listView.setNoDivider();
        // Injection runs after addHeaderView, so views inflated from the header layout already
        // exist when the annotated fields are bound.
        MyBufferKnifeUtils.inject(this);
        gridView.setAdapter(menuAdapter = new HomeMenuAdapter(mContext));
        gridView.setOnItemClickListener(onMenuClick);
        listView.setDividerBigHeight();
        llvTopAnnouncement = (LinearLayout) findViewByID(R.id.llvTopAnnouncement);
        listView.setHasEmptyLayout(false);
        saveHelper = new StringValueSaveHelper("cache", "homecache");
        // Only a saved value is parsed; posting defers the parse onto the view's queue, and a
        // failure is just printed, so broken cached JSON leaves the header as first laid out.
        if (!saveHelper.isDefaultValue()) {
            listView.post(() -> {
                        try {
                            paraseHomeData(saveHelper.getValue(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );

        }
        // Header row count, read once and used by the scroll listener to turn adapter positions
        // into listData indices.
        final int firstnum = listView.getHeaderCounts();
        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollStates) {
                HomeRFragment.this.scrollStates = scrollStates;
                if (scrollStates == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // One past the last visible data row; for example showfirstVisibleItem 2 and
                    // showCount 5 give 7, so indices 2 to 6 are collected.
                    int i = showfirstVisibleItem + showCount;
                    // If that index is not below listData.size(), the visible range reaches the
                    // end of the loaded data and collection waits for onSuccess.
                    isnotifyOK = i < listData.size();
                    if (isnotifyOK) {
                        getthreadid(i);
                    }
                }


            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                showCount = visibleItemCount;
                // While header rows are on screen they are not counted; with one header row,
                // firstVisibleItem 0 and 5 visible rows, showCount is 4 and showfirstVisibleItem
                // stays 0.
                if (firstVisibleItem < firstnum) {
                    showCount = visibleItemCount - firstnum;
                }
                showfirstVisibleItem = firstVisibleItem;
                if (firstVisibleItem >= firstnum) {
                    // Past the header the index is shifted down; with one header row,
                    // firstVisibleItem 3 maps to listData index 2.
                    showfirstVisibleItem = firstVisibleItem - firstnum;
                }
            }
        });

    }

    private void getthreadid(int end) {
        //取出适配器中的数据
        for (int i = showfirstVisibleItem; i < end; i++) {
            LogUitls.print("SCROLL_STATE_IDLEi", i);
            try {
                arrayList.add(listData.get(i).threadid);
            } catch (Exception e) {
                // Stops at the first index listData cannot supply, keeping the ids gathered so
                // far.
                break;
            }
        }
        isnotifyOK = true;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_top_all};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initLooper() {
        // Created and started only once; later header parses find it set and do nothing here.
        if (loopHelper == null) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTime(TIME_AD);
            // Each tick moves the ad pager one page on, and does nothing while no ad adapter
            // exists.
            loopHelper.setLoopCallBacks(data -> {
                if (adapterAD != null) {
                    adapterAD.nextPage();
                }
            });
            loopHelper.startLoop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // loopHelper stays null until home data has been parsed once, so resume and pause are only
        // forwarded after that.
        if (loopHelper != null) {
            loopHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loopHelper != null) {
            loopHelper.onPause();
        }
        if (Tools.isLogin() && arrayList.size() > 0) {
            // The HashSet drops duplicates, and stripping brackets and quotes turns the JSON array
            // into a comma-separated string, so ["a","b"] becomes a,b.
            String s = JSON.toJSONString(new HashSet(arrayList)).replace("[", "").replace("]", "").replace("\"", "");
            // The list is cleared only on success, so ids from a failed send are sent again on the
            // next pause.
            NetBuilder.create(App.getContext()).setiMessage(IMessage.noMessage).add("threadid", s).start("30024", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    arrayList.clear();
                }
            });
        }
    }

    private void paraseHomeData(String data, boolean isCacheData) {
        HomeRBean_new homeBean = JSON.parseObject(data, HomeRBean_new.class);
        // Ad frame, announcement block and middle ad are hidden on every parse, whatever the
        // response holds.
        viewADFrame.setVisibility(View.GONE);
        updateHtoptab(homeBean.htoptab);
        llvTopAnnouncement.setVisibility(View.GONE);
        updatetopusers(homeBean.topusers);
        llvimAD.setVisibility(View.GONE);
        // Started on the first parse, whether the data comes from the cache or from the network.
        initLooper();
        // Update messages are only shown for network data with a non-empty list, never for the
        // cached copy.
        if (!isCacheData && !Tools.isListEmpty(homeBean.list)) {
            oldid = ShareCacheUtil.getString(mContext, "home_update_id");
            String id = homeBean.list.get(0).id;
            // The first item's id is compared with the one stored last time: the same id shows the
            // no-updates message, a new id shows the updated message and is stored for the next
            // compare.
            if (id.equals(oldid)) {
                showToast("暂无更新内容");
            } else {
                showToast("推荐内容已更新");
                ShareCacheUtil.putString(App.getContext(), "home_update_id", id);
            }
        }
    }

    private void updateADDatas(List<BaseAppGoItem> adBean) {
        if (Tools.isListEmpty(adBean)) {
            viewADFrame.setVisibility(View.GONE);
            adapterAD = null;
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewADFrame.getLayoutParams();
        Point point = Tools.getUrlImageSize(adBean.get(0).img);
        if (point.y < 1) {
            params.height = AppDeviceInfo.mScreenWidth * 294 / 750;
        } else {
            params.height = AppDeviceInfo.mScreenWidth * point.y / point.x;
        }
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        viewADFrame.setLayoutParams(params);
        viewADFrame.setVisibility(View.VISIBLE);
        int size = adBean.size();
        adapterAD = new ADCycleAdapter(mContext, adBean);
        adapterAD.setViewPager(viewPager);
        if (size > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setDatas(viewPager, size);
        } else {
            indicatorView.setVisibility(View.GONE);
        }

    }

    private void updateHtoptab(List<BaseAppGoItem> htoptab) {

        gridView.setVisibility(View.GONE);

    }

    private void updateHtoptab(List<HomeRBean_new.Adh5Item> htoptab, List<HomeRBean_new.TopthreadsItem> topthreadsItems) {
        if (Tools.isListEmpty(htoptab) && Tools.isListEmpty(topthreadsItems)) {
            llvTopAnnouncement.setVisibility(View.GONE);
            return;
        }
        llvTopAnnouncement.setVisibility(View.VISIBLE);
        List<HomeRBean_new.TopAnnouncementItem> announcementItems = new ArrayList<>();
        for (HomeRBean_new.Adh5Item adh5Item : htoptab) {
            HomeRBean_new.TopAnnouncementItem item = new HomeRBean_new.TopAnnouncementItem();
            item.title = adh5Item.title;
            item.tag = adh5Item.smalltitle;
            item.url = adh5Item.url;
            item.type = "web";
            item.lable = "";
            announcementItems.add(item);
        }
        for (HomeRBean_new.TopthreadsItem topthreadsItem : topthreadsItems) {
            HomeRBean_new.TopAnnouncementItem item = new HomeRBean_new.TopAnnouncementItem();
            item.title = topthreadsItem.title;
            item.tag = topthreadsItem.tag;
            item.url = "thread://" + topthreadsItem.threadid;
            item.type = "app";
            item.lable = topthreadsItem.nickname + "  ·  " + topthreadsItem.viewcount + "阅读";
            announcementItems.add(item);
        }
        FullListViewAdapter<HomeRBean_new.TopAnnouncementItem> mTopAtAdapter = new FullListViewAdapter<HomeRBean_new.TopAnnouncementItem>(llvTopAnnouncement, R.layout.item_topthreads) {

            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppGoManager.launch(mContext, (BaseAppGoItem) view.getTag());

                }
            };

            @Override
            public void onBind(BaseViewHolder holder, HomeRBean_new.TopAnnouncementItem data, int position) {
                holder.setText(R.id.tvTitle, data.title);
                holder.setVisibility(R.id.tvType, "".equals(data.tag) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvType, data.tag);
                holder.setText(R.id.tvLabel, data.lable);
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(data);

            }
        };
        mTopAtAdapter.setDatas(announcementItems);
    }


    private void updatetopusers(final List<TopStatusOject> topusers) {
        // An empty or missing list hides the whole featured-users block and leaves its grid
        // untouched.
        if (Tools.isListEmpty(topusers)) {
            viewExpertPop.setVisibility(View.GONE);
            return;
        } else {
            viewExpertPop.setVisibility(View.VISIBLE);
        }
        GridView gv_status = (GridView) viewExpertPop.findViewById(R.id.gv_status);
        gv_status.setVisibility(View.VISIBLE);
        gv_status.setAdapter(new SuperAdapter<TopStatusOject>(mContext, topusers, R.layout.item_chat_top_status2) {
            @Override
            protected void onBind(BaseViewHolder holder, TopStatusOject object, int position) {
                holder.setText(R.id.tv_shape_lable, object.ratestr);
                // INVISIBLE rather than GONE keeps the label's space, so cells with and without a
                // rate line up.
                holder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(object.ratestr) ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_name, object.getNickname());
                ImageView ivPhoto = (ImageView) holder.getView(R.id.cir_head);
                LoaderBuilder.get(mContext).asPerson().loadImage(ivPhoto, object.headimg);

            }
        });
        gv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter is backed by the same topusers list, so the tapped position maps
                // straight to its user.
                PersonMainInfoFragment.launch(mContext, topusers.get(i).userid);
            }
        });
    }


    private void updatemiddlead(List<BaseAppGoItem> doubleAD) {
        if (Tools.isListEmpty(doubleAD)) {
            llvimAD.setVisibility(View.GONE);
            return;
        }
        llvimAD.setVisibility(View.VISIBLE);
        FullListViewAdapter<BaseAppGoItem> mTopAdapter = new FullListViewAdapter<BaseAppGoItem>(llvimAD, R.layout.item_middleaditem) {
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseAppGoItem item = (BaseAppGoItem) view.getTag();
                    AppGoManager.launch(mContext, item);

                }
            };

            @Override
            public void onBind(BaseViewHolder holder, BaseAppGoItem data, int position) {
                holder.setImageUrl(R.id.imAD, data.img);
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(data);
            }
        };
        mTopAdapter.setDatas(doubleAD);
    }

    /**
     * Shared by the banner's delayed show and hide; showToast and onDestroy both clear everything
     * queued on it.
     */
    Handler handler = new Handler();
    /**
     * Makes the first successful header request skip the vibration; every later one vibrates.
     */
    boolean isfirst = true;

    private void showToast(final String text) {
        // Drops any queued show and any pending fade-out, so a new message replaces the old one
        // without an early hide.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastDelay(text);
            }
        }, 500);
    }

    private void showToastDelay(String content) {
        tvMsgNum.setText(content);
        tvMsgNum.clearAnimation();
        // Fades in only when the banner is hidden; if it is already showing, the text is swapped
        // in place.
        if (tvMsgNum.getVisibility() != View.VISIBLE) {
            tvMsgNum.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            tvMsgNum.startAnimation(animation);
        }
        // From the showToast call, the fade-in runs from 500 to 800 ms, the fade-out starts at
        // 2500 ms, and the banner is gone at about 2800 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setAnimationListener(new AnimationListenerImpl() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvMsgNum.setVisibility(View.GONE);
                    }
                });
                alphaAnimation.setDuration(300);
                tvMsgNum.startAnimation(alphaAnimation);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued runnables so none of them touches tvMsgNum after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setAPIRequest() {
        // A first request (a fresh load or a refresh) fetches the header before the list;
        // otherwise only the next page is requested.
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext).start("10801", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    if (isfirst) {
                        isfirst = false;
                    } else {
                        if (vibratorHelper == null) {
                            vibratorHelper = new VibratorHelper(mContext);
                        }

                        vibratorHelper.doVibrator(VIBRATOR_TIME);
                    }
                    // Parse, cache, then list request: the saved JSON is the response that has
                    // just been shown, and the list starts from the top.
                    paraseHomeData(entity.data, false);

                    saveHelper.setValue(entity.data);
                    reqListData(true);
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    ((PulltoRefreshAAMListView) listView).showError();
                }
            });
        } else {
            reqListData(false);
        }

    }

    private void reqListData(boolean isCache) {
        HashMap<String, String> netMap = new HashMap<>();
        netMap.put("groupid", "9");
        netMap.put("threadtype", "1");
        netMap.put("order", "2");
        ChatListItem lastItem = getTailItem();
        // An empty id asks for the first page; otherwise the last loaded item's threadid is sent,
        // for example "123" when that item's threadid is "123".
        netMap.put("id", lastItem == null || isCache ? "" : lastItem.threadid);
        NetRequest.post("10054",
                netMap, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // Finishes an idle-scroll collection that was put off because the visible range ran past
        // the loaded data.
        if (!isnotifyOK) {
            getthreadid(showfirstVisibleItem + showCount);
        }
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, final int position) {
        // Opens the detail screen for the tapped item's thread.
        PostDetailManager.launch(mContext, item.threadid, true);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> list) {
        return new ChatListAdapter(mContext, list);
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        // Reloads only once the fragment is set up, since the events can arrive before the list
        // exists.
        if (isInited()) {
            refreshData();

        }

    }

    private void refreshData() {
        // Starts a list load, which goes through setAPIRequest.
        listView.doGetData();
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent event) {
        if (isInited()) {
            refreshData();
        }
    }

    @Override
    protected boolean isEventBus() {
        // Returning true has the base class register this fragment for the login and logout event
        // subscriptions.
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bye_main;
    }
}
