package com.ixvevel.qqsd.mainjob.shcheat.find;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.main.AdView;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.view.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends IBasePullListViewFragment<LearnPostItem> {

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    /**
     * Last page number requested: reset to 1 when the list has no tail item, otherwise incremented
     * before each request.
     */
    int page = 0;

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        if (null == getTailItem()) {
            page = 1;
        } else {
            page++;
        }
        params.put("page", page + "");
        NetBuilder.create(mContext).start4qq("70000", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LearnPostItem> list) {
        return new LearnItemAdapter_cheat(context, list);
    }

    ViewPager viewPagerAD;
    View vDefaultAD;
    IndicatorView indicatorViewAD;

    @Override
    protected void initTitleBarListView() {
        getListView().setOnScrollPauseLoadingPicture();
        getListView().setDividerBigHeight();
        getListView().addHeaderView(R.layout.layout_bye_header);

        viewPagerAD = (ViewPager) findViewByID(R.id.vp_byead);
        // Keeps up to 10 pages on each side alive, so with three entries no header page is
        // destroyed while swiping.
        viewPagerAD.setOffscreenPageLimit(10);
        vDefaultAD = findViewByID(R.id.iv_default);
        indicatorViewAD = (IndicatorView) findViewByID(R.id.idv_indicator_ad);
        List<View> view_ads = new ArrayList<>();
        MyPagerAdapter adapter = new MyPagerAdapter(view_ads);
        // The three arrays are read by the same index, so they must be the same length; urls sets
        // the count.
        for (int i = 0; i < urls.length; i++) {
            BaseAppGoItem item = new BaseAppGoItem();
            item.img = urls[i];
            item.url = "thread://" + theads[i];
            item.title = titles[i];
            item.type = "app";
            view_ads.add(new AdView(mContext, item).getRootView());
        }
        viewPagerAD.setAdapter(adapter);
        // The placeholder is hidden and the indicator bound to the pager only after its pages
        // exist.
        vDefaultAD.setVisibility(View.GONE);
        indicatorViewAD.setVisibility(View.VISIBLE);
        indicatorViewAD.setDatas(viewPagerAD);
    }

    String[] urls = {
            "/upload/pic/post/20180125/110301879_380x750_thumb.jpg",
            "/upload/pic/post/20180126/1126465a5_380x750_thumb.jpg",
            "/upload/pic/post/20180127/1019001fb2_380x750_thumb.jpg"};

    String[] theads = {
            "1041506",
            "1041516",
            "1041684"
    };

    String[] titles = {
            "解剖英超：二十支球队强弱点解析",
            "为什么西甲是世界最强联赛？",
            "足球青训模式的现在",
    };


    @Override
    protected void onItemClickSafely(LearnPostItem item, int position) {
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                .setThreadID(item.threadid).setFromList(true));
    }

    /**
     * Milliseconds between automatic header page changes.
     */
    int DELAYTIME = 3000;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //设置ViewPager滚动到的item，并定时再次执行
            if (0 != titles.length) {
                // The modulo wraps the pager: with three titles, counts 0, 1, 2, 3 show pages 0,
                // 1, 2, 0; the length check above avoids dividing by zero.
                viewPagerAD.setCurrentItem(currentCount % titles.length);
                currentCount++;
            }
            // Reposting itself keeps the loop going until clearAllMsg removes the callbacks.
            handler.postDelayed(this, DELAYTIME);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Running once right away shows a page and schedules the next step; currentCount persists,
        // so resuming continues where it left off.
        runnable.run();
    }


    int currentCount = 0;
    Handler handler = new Handler();

    @Override
    public void onPause() {
        super.onPause();
        clearAllMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAllMsg();
    }

    /**
     * 清理 handler 消息队列里的消息
     */
    private void clearAllMsg() {
        if (null != handler) {
            // A null token removes every pending callback and message on this handler, which stops
            // the rotation.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
