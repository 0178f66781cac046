/*
 * Holds a tab strip and pager with one OddsFragment per supported odds subtag of a basketball
 * match. setSubtags has to run before findView: it keeps only the "rfsf", "sf" and "dxf" entries
 * and records their urls and "|"-joined titles, which findView turns into pages and tab labels in
 * the same order. findView also applies a pending delayIndex, and each page change stores the
 * index, logs a statistics event and asks the page to load when its isFirst flag is false. A tab
 * strip handed to setIndicator is bound to the same pager once the view exists.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 说明: 篮球赔率
 */

public class OddsMainFragment extends ScrollAbleFragment implements Indicator {

    protected MyFragmentPagerAdapter mFrameAdapter;
    protected List<ScrollAbleFragment>       listFragments;

    protected PagerSlidingTabStrip pstTabStrip;
    PagerSlidingTabStrip           indicator;
    protected ViewPager            viewPager;

    /**
     * 页面导航
     */
    int                            currentIndex = 0;
    /**
     * -1 means no start tab was requested; setDelayIndex can store one before the pager exists and
     * findView applies it.
     */
    int                            delayIndex   = -1;
    String                         fid;

    List<BasketBall.Subtags> subtags ;
    List<String> urls = new ArrayList<>();

    String titlename = "";

    /**
     * Builds one tab per known url in subtag order. Unknown urls are left out by setSubtags
     * together with their titles.
     */
    protected List<ScrollAbleFragment> createFragments(String fid) {
        List<ScrollAbleFragment> listFragments = new ArrayList<>();
        for (String url : urls) {
            switch (url) {
                case "rfsf":
                    listFragments.add(OddsFragment.newInstance(BBallOddTypes.TYPE_RFSF, fid));
                    break;
                case "sf":
                    listFragments.add(OddsFragment.newInstance(BBallOddTypes.TYPE_SF, fid));
                    break;
                case "dxf":
                    listFragments.add(OddsFragment.newInstance(BBallOddTypes.TYPE_DXF, fid));
                    break;
            }
        }
        return listFragments;
    }

    @Override
    protected void findView() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments(ScoreItemManager.getInstance().getItem(mContext).getFid());
        // Titles come from the same filtered subtags as urls, so tab label i belongs to page i.
        String[] urls = getTitleString().split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, Arrays.asList(urls));
        viewPager.setAdapter(mFrameAdapter);
        // Keeps every odds page alive so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(listFragments.size());
        if (delayIndex != -1) {
            viewPager.setCurrentItem(delayIndex);
            pstTabStrip.setCurrentPosition(delayIndex);
            // currentIndex is read back from the pager, which clamps an index outside the page
            // range.
            currentIndex = viewPager.getCurrentItem();
        }
        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new PagerChangerListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
                ScrollAbleFragment listFragment = listFragments.get(position);
                if (!listFragment.isFirst) {
                    listFragment.startGetMyData();
                }
            }
        });
        setIndicator(this.indicator);
    }

    public void onPagerSelected(int position) {
        this.currentIndex = position;
        // Only positions 0, 1 and 2 log an event.
        switch (position) {
            case 0:
                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-让分胜负");
                break;
            case 1:
                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-大小分");
                break;
            case 2:
                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-胜负");
                break;
        }
    }

    protected String getTitleString() {
        // Each append starts with "|", so substring(1) drops the leading separator: subtags "A"
        // and "B" build "|A|B" and return "A|B".
        return titlename.isEmpty() ? "" : titlename.substring(1);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }

    @Override
    public void onClick_Child(View v) {}

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            // Delegates to the page on the current tab, whose own result may be null.
            return listFragments.get(currentIndex).getScrollableView();
        } else { return null; }
    }

    public void setDelayIndex(int index) {
        delayIndex = index;
    }

    public OddsMainFragment setSubtags(List<BasketBall.Subtags> subtags){
        this.subtags = subtags;
        // A second call appends to titlename and urls rather than replacing them.
        for(BasketBall.Subtags sub : this.subtags){
            if (!Arrays.asList("rfsf", "sf", "dxf").contains(sub.url)) {
                continue;
            }
            titlename =titlename+ "|"+ sub.title;
            this.urls.add(sub.url);
        }
        return this;
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip psts) {
        this.indicator = psts;
        // Before the view exists only the strip is stored; findView calls setIndicator again to
        // bind it.
        if (isInit() && this.indicator != null) {
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

}
