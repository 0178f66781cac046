/*
 * Hosts one ViewPager page per known odds subtag, with tab titles in a PagerSlidingTabStrip.
 * setSubtags must run before findView: it keeps urls and titles in the same order, and
 * createFragments and getTitleString turn them into pages and titles, so index i names the same
 * entry in urls, listFragments and the tabs. Selecting a page records currentIndex, logs an
 * analytics event and starts that page's data. setNotRequestData and setNotRequestDataCompany
 * clear ifGetData flags so that pages fetch again, and the current page refetches at once.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.match.score.info.limit.LimitFragment;
import com.ixvevel.qqsd.model.match.MatchInfo;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OddsMainFragment extends ScrollAbleFragment implements Indicator {

    PagerSlidingTabStrip indicator;
    /**
     * Index of the selected page, read by getScrollableView and by both refetch methods.
     */
    int currentIndex = 0;

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }


    List<String> urls = new ArrayList<>();
    List<MatchInfo.Subtags> subtags;
    String titlename = "";

    /**
     * Example: subtags with urls europe, news and asia and titles A, N and B give a titlename of
     * "|A|B" and urls [europe, asia]. Both fields are appended to, so each call adds to what
     * earlier calls kept.
     */
    public OddsMainFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        this.subtags = subtags;
        for (MatchInfo.Subtags subtag : subtags) {
            if (!Arrays.asList("europe", "asia", "bigsmall", "rangqiu", "hotcold").contains(subtag.url)) {
                continue;
            }
            titlename += "|" + subtag.title;
            urls.add(subtag.url);
        }
        return this;
    }

    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStrip;
    protected List<ScrollAbleFragment> listFragments;
    protected MyFragmentPagerAdapter mFrameAdapter;

    @Override
    protected void findView() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments();
        // Splitting on | gives one title per page, in the same order as listFragments.
        String s = getTitleString();
        String[] ss = s.split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, Arrays.asList(ss));
        viewPager.setAdapter(mFrameAdapter);
        // The limit equals the page count, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(listFragments.size());
        // An index set through setDelayIndex before the views were built is applied here, before
        // the tab strip binds to the pager.
        if (delayIndex != -1) {
            viewPager.setCurrentItem(delayIndex);
            pstTabStrip.setCurrentPosition(delayIndex);
            currentIndex = viewPager.getCurrentItem();
        }
        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
                ScrollAbleFragment scrollAbleFragment = listFragments.get(position);
                // Pages not yet set up are skipped, and OddsFragment's own ifGetData guard stops
                // repeat fetches.
                if (!scrollAbleFragment.isFirst) {
                    scrollAbleFragment.startGetMyData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attaches an indicator that was handed in before the views existed.
        setIndicator(indicator);
    }

    /**
     * Clears ifGetData on every page except the last one in the list, then refetches at once only
     * the current page, and only if it is a set-up OddsFragment. Other cleared pages fetch when
     * they are next selected, through onPageSelected.
     */
    public void setNotRequestData() {
        if (!isFirst) {
            for (int i = 0; i < listFragments.size() - 1; i++) {
                listFragments.get(i).ifGetData = false;
            }
            ScrollAbleFragment scrollAbleFragment = listFragments.get(currentIndex);
            if (scrollAbleFragment instanceof OddsFragment && !scrollAbleFragment.isFirst) {
                scrollAbleFragment.startGetMyData();
            }
            LogUitls.print("开始请求数据------------------");
        }
    }

    /**
     * type follows OddsFragment's oddsType: 0 and 3 both clear the europe and rangqiu pages, 1 the
     * asia page and 2 the bigsmall page. Indexing listFragments by the position in urls relies on
     * createFragments adding exactly one page per kept url, in order.
     */
    public void setNotRequestDataCompany(int type) {
        LogUitls.print("setNotRequestDataCompany", type);
        if (!isFirst) {
            for (int i = 0; i < urls.size(); i++) {
                switch (type) {
                    case 0:
                    case 3:
                        if ("europe".equals(urls.get(i)) || "rangqiu".equals(urls.get(i))) {
                            listFragments.get(i).ifGetData = false;
                        }
                        break;
                    case 1:
                        if ("asia".equals(urls.get(i)))
                            listFragments.get(i).ifGetData = false;
                        break;
                    case 2:
                        if ("bigsmall".equals(urls.get(i)))
                            listFragments.get(i).ifGetData = false;
                        break;
                }
            }
            ScrollAbleFragment scrollAbleFragment = listFragments.get(currentIndex);
            if (scrollAbleFragment instanceof OddsFragment && !scrollAbleFragment.isFirst) {
                scrollAbleFragment.startGetMyData();
            }
            LogUitls.print("开始请求数据------------------");
        }
    }

    /**
     * Only these five urls build a page; setSubtags keeps no title or url for any other url.
     */
    protected List<ScrollAbleFragment> createFragments() {
        List<ScrollAbleFragment> fragments = new ArrayList<>();
        for (String url : urls) {
            int number = -1;
            switch (url) {
                case "europe":
                    number = 0;
                    break;
                case "asia":
                    number = 1;
                    break;
                case "bigsmall":
                    number = 2;
                    break;
                case "rangqiu":
                    number = 3;
                    break;
                case "hotcold":
                    number = 4;
                    break;
            }
            switch (number) {
                case 0:
                    //欧赔
                    fragments.add(OddsFragment.newInstance(0));
                    break;
                case 1:
                    //亚值
                    fragments.add(OddsFragment.newInstance(1));
                    break;
                case 2:
                    //大小球
                    fragments.add(OddsFragment.newInstance(2));
                    break;
                case 3:
                    //让球
                    fragments.add(OddsFragment.newInstance(3));
                    break;
                case 4:
                    //limit 限赔
                    fragments.add(LimitFragment.newInstance());
                    break;
            }
        }
        return fragments;
    }

    /**
     * The host activity must be a ScoreDeatilActivity for the cast. Its data is started first,
     * then the page url is mapped to a number that picks one analytics event.
     */
    public void onPagerSelected(int index) {
        ((ScoreDeatilActivity) mContext).startGetMyData();
        currentIndex = index;
        String url = urls.get(index);
        int number = -1;
        switch (url) {
            case "europe":
                number = 0;
                break;
            case "asia":
                number = 1;
                break;
            case "bigsmall":
                number = 2;
                break;
            case "rangqiu":
                number = 3;
                break;
            case "hotcold":
                number = 4;
                break;
        }
        switch (number) {
            case 0:
                //欧赔
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率-欧赔");
                break;
            case 1:
                //亚值
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率-亚盘");
                break;
            case 2:
                //大小球
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率-大小球");
                break;
            case 3:
                //让球
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率-让球");
                break;
            case 4:
                //冷热
                DataStatisticsUtils.onEvent(mContext, "赔率", "比赛详情-赔率-冷热");
                break;
        }
    }

    protected String getTitleString() {
        // Drops the leading |, so "|A|B" gives "A|B". setSubtags must have kept at least one
        // subtag, because on an empty titlename substring(1, 0) throws.
        return titlename.substring(1, titlename.length());
    }

    @Override
    public View getScrollableView() {
        // Delegates to the selected page, so the scroll host follows page changes; returns null
        // until this fragment is set up.
        if (!isFirst)
            return listFragments.get(currentIndex).getScrollableView();
        return null;
    }

    /**
     * -1 means that no page was preset.
     */
    int delayIndex = -1;

    public void setDelayIndex(int index) {
        this.delayIndex = index;
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        // Before init there is no pager to bind, so only the field is stored, and findView
        // attaches the indicator later.
        if (!isInit() || indicator == null) return;
        indicator.setViewPager(viewPager);
    }
}
