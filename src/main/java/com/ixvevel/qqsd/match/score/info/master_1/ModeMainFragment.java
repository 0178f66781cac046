/*
 * Hosts a tabbed ViewPager of model pages built from the match's subtags. setSubtags keeps only
 * the "master" and "panhelper" entries, recording their urls and a "|"-joined title string.
 * findView turns those into MasterFragment and AsianDetailFragment pages with matching tab titles,
 * so setSubtags must run before findView. Selecting a page triggers the host activity's data load,
 * records the index for getScrollableView and logs an event for that page. An outside tab strip
 * can be attached through setIndicator either before or after the views exist.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.model.match.MatchInfo;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModeMainFragment extends ScrollAbleFragment implements Indicator {
    protected PagerSlidingTabStrip pstTabStrip;
    protected ViewPager viewPager;
    protected List<ScrollAbleFragment> listFragments;
    protected MyFragmentPagerAdapter mFrameAdapter;

    /**
     * Page whose scrollable view getScrollableView returns; onPagerSelected updates it.
     */
    int currentIndex=0;

    List<MatchInfo.Subtags> subtags;
    List<String> urls=new ArrayList<>();
    PagerSlidingTabStrip indicator;
    /**
     * Each call appends to urls and titlename, so calling it twice repeats the pages. titlename is
     * built as "|title1|title2", and getTitleString drops the leading bar.
     */
    public ModeMainFragment setSubtags(List<MatchInfo.Subtags> subtags){
        this.subtags=subtags;
        for(MatchInfo.Subtags subtag:subtags){
            if(!"master".equals(subtag.url)&&!"panhelper".equals(subtag.url)) continue;
            titlename+="|"+subtag.title;
            urls.add(subtag.url);
        }
        return this;
    }
    protected List<ScrollAbleFragment> createFragments() {
        List<ScrollAbleFragment> maps=new ArrayList<>();
        // Only "master" and "panhelper" build pages; setSubtags keeps no title or url for any
        // other url, so titles and pages stay in line.
        for(String url:urls){
            switch (url){
                case "master":
                    maps.add(new MasterFragment());
                    break;
                case "panhelper":
                    maps.add(new AsianDetailFragment());
                    break;
            }
        }
        return maps;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }
    @Override
    public void onClick_Child(View v) {

    }
    @Override
    protected void findView() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments();
        // Splits the titles back out; their order matches listFragments because both come from the
        // same filtered subtags.
        String[] strings=getTitleString().split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, Arrays.asList(strings));
        viewPager.setAdapter(mFrameAdapter);
        // Keeps every page alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(listFragments.size());
        // Applies a start page stored by setDelayIndex before the views existed.
        if(delayIndex!=-1) {
            viewPager.setCurrentItem(delayIndex);
            pstTabStrip.setCurrentPosition(delayIndex);
        }
        // Binds a strip that was passed to setIndicator before the ViewPager was created.
        setIndicator(indicator);
    }

    public void onPagerSelected(int index) {
        ((ScoreDeatilActivity)mContext).startGetMyData();
        // getScrollableView delegates to the page at this index.
        currentIndex=index;
        // urls.get(index) lines up with the page at that index, so the logged event names the page
        // shown.
        switch (urls.get(index)){
            case "master":
                DataStatisticsUtils.onEvent(mContext,"模型","比赛详情-Master");
                break;
            case "panhelper":
                DataStatisticsUtils.onEvent(mContext,"模型","比赛详情-亚盘助手");
                break;
        }
    }

    protected String getTitleString(){
        // Requires at least one kept subtag: with titlename empty, substring(1, 0) throws
        // StringIndexOutOfBoundsException.
        return titlename.substring(1,titlename.length());
    }
    @Override
    public View getScrollableView() {
        // Before first init this returns null; afterwards it delegates to the current page, which
        // for a MasterFragment is null while that page's isFirst is set.
        if(isFirst)return null;
        return listFragments.get(currentIndex).getScrollableView();
    }
    public void onLogin() {
        LogUitls.print("回调","main"+isFirst);
        // Reloads the page at position 1 after login, only once both this fragment and that page
        // have been initialised; with fewer than two pages nothing is reloaded.
        if(!isFirst&&listFragments.size()>1&&!listFragments.get(1).isFirst) {
            listFragments.get(1).startGetMyData();
            LogUitls.print("回调","碎片"+isFirst);
        }
    }


    /**
     * -1 means no start page; otherwise findView selects it on both the pager and the tab strip.
     */
    int delayIndex=-1;
    public void setDelayIndex(int delayIndex){
        this.delayIndex=delayIndex;
    }


    String titlename="";

    @Override
    public void setIndicator(PagerSlidingTabStrip tabStrip) {
        indicator=tabStrip;
        // Binding waits until isInit() is true; findView calls this again with the stored strip so
        // that a strip set earlier is still bound.
        if(isInit()&&tabStrip!=null){
            tabStrip.setViewPager(viewPager);
        }
    }
    @Override
    public boolean isIfLacyInit() {
        return true;
    }
}
