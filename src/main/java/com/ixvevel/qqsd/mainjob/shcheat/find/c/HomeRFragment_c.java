/*
 * Shows a pull-to-refresh list of LearnPostItem posts under a header layout, drawn by
 * LearnItemAdapter. On setup it hides the header's ad, grid and announcement areas, and if a
 * response is cached it replays it through paraseHomeData once the list has posted. The first
 * request calls API 20102, whose callback parses and caches the result. Every parse ends in
 * setdata, which asks API 10052 for posts after the list's tail item. A shared Handler runs the
 * delayed message banner and is cleared in onDestroy.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find.c;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.learn.LearnItemAdapter;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.mainjob.community.HomeMenuAdapter;
import com.ixvevel.qqsd.mainjob.community.HomeRBean_new;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.VibratorHelper;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.ArrayList;
import java.util.List;

public class HomeRFragment_c extends IBasePullListViewFragment<LearnPostItem> {

    public final static int TIME_AD = 4000;
    /**
     * Length passed to doVibrator on each 20102 success after the first one.
     */
    private static final int VIBRATOR_TIME = 200;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bye_main;
    }

    @MyBindView(R.id.gridView)
    GridView gridView;

    @MyBindView(R.id.rlv_ad_frame)
    View viewADFrame;
    @MyBindView(R.id.idv_indicator)
    IndicatorView indicatorView;
    @MyBindView(R.id.rel_topstatus)
    View viewExpertPop;

    @MyBindView(R.id.gv_status)
    ShowAllGridView gvStatus;
    @MyBindView(R.id.llvTopAnnouncement)
    LinearLayout llvTopAnnouncement;
    @MyBindView(R.id.llvimAD)
    LinearLayout llvimAD;
    @MyBindView(R.id.viewPager)
    ViewPager viewPager;
    @MyBindView(R.id.tvMsgNum)
    TextView tvMsgNum;

    /**
     * Null unless assigned, so the lifecycle hooks check it before forwarding onResume and
     * onPause.
     */
    HanderLoopHelper loopHelper;

    /**
     * Holds the last raw 20102 response. It is created in initTitleBarListView, and
     * netCallback20095 calls it without a null check, so that method must run first.
     */
    StringValueSaveHelper saveHelper;
    HomeMenuAdapter menuAdapter;
    private String oldid;
    Animation animationAD;

    @Override
    protected void initTitleBarListView() {
        // The header is added before injection so that its views exist when the bound fields are
        // looked up.
        listView.addHeaderView(R.layout.view_head_home_recd);
        listView.setNoDivider();
        MyBufferKnifeUtils.inject(this);
        viewADFrame.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        llvTopAnnouncement.setVisibility(View.GONE);
        llvimAD.setVisibility(View.GONE);
        saveHelper = new StringValueSaveHelper("cache", "homecache");
        // With a stored response, the empty layout is turned off and the cache is parsed in a
        // posted runnable. Any parse exception is printed and dropped, and the screen then waits
        // for the network.
        if (!saveHelper.isDefaultValue()) {
            listView.setHasEmptyLayout(false);
            listView.post(() -> {
                try {
                    paraseHomeData(saveHelper.getValue(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_top_all};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_all:
                break;
        }
    }

    VibratorHelper vibratorHelper;

    /**
     * Vibrates on every success except the first, creating the helper on first use. It parses
     * before it caches, so if parsing throws, the malformed response is not saved.
     */
    NetCallbackImpl netCallback20095 = new NetCallbackImpl() {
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
            paraseHomeData(entity.data, false);
            saveHelper.setValue(entity.data);
        }

        @Override
        public void onError(NetEntity entity) throws Exception {
            // The cast assumes listView is a PulltoRefreshAAMListView, because showError is only
            // called through that type.
            PulltoRefreshAAMListView ptrl = (PulltoRefreshAAMListView) listView;
            ptrl.showError();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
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
    }

    /**
     * Cleared only by the first 20102 success, since the cache replay never touches it, so the
     * first network load stays silent.
     */
    boolean isfirst = true;

    /**
     * 处理首页数据
     */
    private void paraseHomeData(String data, boolean isCache) {
        // Parsing throws on malformed JSON, which stops the network callback before it writes the
        // cache.
        HomeRBean_new bean = JSON.parseObject(data, HomeRBean_new.class);
        viewExpertPop.setVisibility(View.GONE);
        // Both the cache replay and each 20102 success reach this call, so each of them starts a
        // 10052 request.
        setdata();
    }

    /**
     * A null or empty list hides the whole block. Otherwise each TopStatusOject fills one grid
     * cell, and a tap opens that user's profile. The listener reads listTops by position, so the
     * list must match what the grid shows.
     */
    private void updatetopusers(List<TopStatusOject> listTops) {
        if (Tools.isListEmpty(listTops)) {
            viewExpertPop.setVisibility(View.GONE);
            return;
        }
        viewExpertPop.setVisibility(View.VISIBLE);
        GridView view = (GridView) viewExpertPop.findViewById(R.id.gv_status);
        view.setVisibility(View.VISIBLE);
        view.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status2) {
            @Override
            protected void onBind(BaseViewHolder holder, TopStatusOject oject, int position) {
                holder.setText(R.id.tv_shape_lable, oject.ratestr);
                // INVISIBLE rather than GONE keeps the label's space, so cells with and without a
                // rate line up.
                holder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(oject.ratestr) ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_name, oject.getNickname());
                ImageView view = (ImageView) holder.getView(R.id.cir_head);
                LoaderBuilder.get(mContext).asPerson().loadImage(view, oject.headimg);
            }
        });
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonMainInfoFragment.launch(mContext, listTops.get(position).userid);
            }
        });
    }

    /**
     * Debounces the banner: clearing every callback on the handler means only the last call within
     * 500 ms reaches showToastDelay. It also cancels a fade-out already scheduled by an earlier
     * showToastDelay.
     */
    private void showToast(final String text) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastDelay(text);
            }
        }, 500);
    }

    /**
     * clearAnimation stops any running fade first. The fade-in plays only when the banner was not
     * already visible. A fade-out of 300 ms is always scheduled 2000 ms later, and it sets the
     * banner to GONE when it ends.
     */
    private void showToastDelay(String text) {
        tvMsgNum.setText(text);
        tvMsgNum.clearAnimation();
        if (tvMsgNum.getVisibility() != View.VISIBLE) {
            tvMsgNum.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            tvMsgNum.startAnimation(animation);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
                animation.setAnimationListener(new AnimationListenerImpl() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvMsgNum.setVisibility(View.GONE);
                    }
                });
                animation.setDuration(300);
                tvMsgNum.startAnimation(animation);
            }
        }, 2000);
    }

    /**
     * Bound to the Looper of the thread that creates the fragment. It is cleared in onDestroy so
     * no delayed runnable touches tvMsgNum after that.
     */
    Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setAPIRequest() {
        // The first request calls only 20102, and its callback reaches setdata through
        // paraseHomeData. Later requests call setdata directly.
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext)
                    .start("20102", netCallback20095);
        } else {
            setdata();
        }
    }

    private void setdata() {
        // Pages by the id of the last loaded item. When there is no tail item, an empty id is
        // sent.
        LearnPostItem item = getTailItem();
        NetBuilder.create(mContext)
                .add("id", item == null ? "" : item.id)
                .start("10052", this);
    }

    /**
     * A null JSON data string gives an empty list instead of a parse. Pull refresh is enabled only
     * when listData holds items afterwards, so an empty first page leaves it disabled.
     */
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        List<LearnPostItem> listNew = new ArrayList<>();
        if (!Tools.isJSONStringNULL(entity.getData())) {
            listNew = JSON.parseArray(entity.data, LearnPostItem.class);
        }
        listView.setDataFromNetWork(listNew);
        listView.setPullRefreshEnabled(!listData.isEmpty());
    }

    @Override
    protected void onItemClickSafely(LearnPostItem oject, int position) {
        // Opens the post by its threadid, not by the id that setdata uses for paging.
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(oject.threadid).setFromList(false));
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LearnPostItem> listData) {
        return new LearnItemAdapter(context, listData);
    }
}
