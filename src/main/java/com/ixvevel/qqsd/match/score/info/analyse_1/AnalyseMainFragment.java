/*
 * Hosts the analysis tabs of a match detail screen as pages of a ViewPager. setSubtags must run
 * first: it drops pan subtags and keeps, in order, the url and title of each fundamentals, lineup
 * or skill entry. findView then builds one fragment per kept url and the tab titles from
 * titlename, so pages and titles share an index. It also applies any index from setDelayIndex and
 * binds the tab strip. onPagerSelected records the current page for getScrollableView and logs a
 * statistics event for it.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.utils.quickjob.CollectionUtils;
import com.ixvevel.qqsd.lib.utils.quickjob.HdPredicate;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.match.score.info.analyse_1.skill.SkillFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.LineupFragment;
import com.ixvevel.qqsd.model.match.MatchInfo;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyseMainFragment extends ScrollAbleFragment implements Indicator {

    private static final String TAG = "AnalyseMainFragment";
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStrip;
    protected MyFragmentPagerAdapter mFrameAdapter;

    protected List<Fragment> listFragments;
    private int currentIndex = 0;
    /**
     * Kept subtag urls in tab order; url i names page i.
     */
    List<String> urls = new ArrayList<>();
    /**
     * Kept titles, each preceded by '|'; two kept subtags A and B give "|A|B".
     */
    String titlename = "";
    /**
     * Page to open once the pager exists; -1 means none.
     */
    int delayIndex=-1;
    public AnalyseMainFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        CollectionUtils.removeIf(subtags, new HdPredicate<MatchInfo.Subtags>() {
            @Override
            public boolean test(MatchInfo.Subtags subtags) {
                return "pan".equals(subtags.url);
            }
        });
        this.subtags=subtags;
        // Calling this again appends to urls and titlename instead of replacing them.
        for (MatchInfo.Subtags s : subtags) {
            if (!"fundamentals".equals(s.url) && !"lineup".equals(s.url) && !"skill".equals(s.url)) {
                continue;
            }
            titlename += "|" + s.title;
            urls.add(s.url);
        }
        return this;
    }

    List<MatchInfo.Subtags> subtags;

    protected List<Fragment> createFragments() {
        List<Fragment> fgs = new ArrayList<>();

        // Only urls with a matching fragment get a page; setSubtags keeps no title or url for an
        // unknown url, so titles and pages stay in line.
        for (String url : this.urls) {
            switch (url) {
                case "fundamentals":
                    // Kept so that getFgAnalyse can reach the fundamentals page; it stays null if
                    // no fundamentals url was kept.
                    fgs.add(fgAnalyse = new AnalyseFramment());
                    break;
                case "pan":
                    break;
                case "lineup":
                    fgs.add(new LineupFragment());
                    break;
                case "skill":
                    fgs.add(new SkillFragment());
                    break;
                default:
                    break;
            }
        }
        return fgs;
    }

    PagerSlidingTabStrip indicator;
    String[] stringTitle;

    @Override
    protected void findView() {
        viewPager = (ViewPager) findViewById(R.id.vp_team);

        listFragments = createFragments();

        // Splits titlename into one title per page, in the same order as listFragments.
        stringTitle = getTitleString().split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, Arrays.asList(stringTitle));
        viewPager.setAdapter(mFrameAdapter);
        // The limit equals the page count, so every page stays created while tabs switch.
        viewPager.setOffscreenPageLimit(urls.size());
        // Applies an index that setDelayIndex stored before the view existed.
        if(delayIndex!=-1){
            viewPager.setCurrentItem(delayIndex);
        }
        // Passes a strip stored earlier back through setIndicator, which binds it only if isInit()
        // is true and the strip is not null.
        setIndicator(indicator);
    }

    protected AnalyseFramment fgAnalyse;

    public AnalyseFramment getFgAnalyse() {
        return fgAnalyse;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }

    /**
     * Runs on a page change. The host must be a ScoreDeatilActivity, because its startGetMyData is
     * called first.
     */
    protected void onPagerSelected(int position) {

        ((ScoreDeatilActivity) mContext).startGetMyData();
        // currentIndex picks the fragment whose scrollable view getScrollableView returns.
        this.currentIndex = position;
        String url = this.urls.get(position);
        switch (url) {
            case "fundamentals":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-基本面");
                break;
            case "pan":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-盘面");
                break;
            case "lineup":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-阵容面");
                break;
            case "skill":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-技术面");
                break;
        }
    }

    @Override
    public void onClick_Child(View v) {

    }

    protected String getTitleString() {
        // Drops the leading '|', so "|A|B" becomes "A|B". titlename must not be empty, which means
        // setSubtags must have kept at least one subtag, or substring(1, 0) throws.
        return titlename.substring(1, titlename.length());
    }

    @Override
    public View getScrollableView() {
        // Null while isFirst is set; otherwise the current page must implement ScrollableContainer
        // for the cast.
        if (!isFirst) {
            ScrollableHelper.ScrollableContainer sc = (ScrollableHelper.ScrollableContainer) listFragments.get(currentIndex);
            return sc.getScrollableView();
        }
        return null;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    /**
     * Must be called before findView to take effect there.
     */
    public void setDelayIndex(int delay){
        this.delayIndex=delay;
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        // Until the fragment is initialised the strip is only stored; findView then passes it in
        // again.
        if (isInit() && indicator != null) {
            this.indicator.setViewPager(viewPager);
            this.indicator.setCurrentPosition(viewPager.getCurrentItem());
        }
    }
}
