/*
 * Holds a match's opinion section as tabs. setSubtags turns each server subtag into a tab title
 * and a url key, and setFragmentLists maps the key "expert" to a ViewPointHolderFragment and
 * "normal" to an ExpertItemFragment. The expert page is kept in a field so that send and login
 * callbacks can be forwarded to it; while it is null those callbacks do nothing. The tab strip is
 * attached to the pager once init has run.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.model.match.MatchInfo;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class OpinionHolderFragment extends IBaseViewPagerFragment implements Indicator {

    List<String> urls = new ArrayList<>();
    ViewPointHolderFragment fragment;
    String titlename = "";
    PagerSlidingTabStrip indicator;
    List<MatchInfo.Subtags> subtags;
    TextView viewSend;
    /**
     * Call this before the pager builds its pages and title. Each subtag appends "|title" and its
     * url in the same order, so tab i and page i match; titles "A" and "B" give "|A|B".
     */
    public OpinionHolderFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        this.subtags = subtags;
        for (MatchInfo.Subtags s: subtags) {
            titlename += "|" + s.title;
            urls.add(s.url);
        }
        return this;
    }


    @Override
    protected void initViewPagerView() {
        setIndicator(indicator);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        int size = urls.size();
        Fragment[] fragments = new Fragment[size];
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            switch (url) {
                case "expert":
                    fragment = new ViewPointHolderFragment();
                    fragments[i] = fragment;
                    break;

                case "normal":
                    fragments[i] = new ExpertItemFragment();
                    break;
            }

        }
        return fragments;
    }


    public void onSendSuccess() {
        if(fragment!=null)
        {
            fragment.onSendSuccess();
        }
    }

    public void onLoginSuccess() {
        if(fragment!=null)
        {
            fragment.onLoginSuccess();
        }
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion;
    }

    @Override
    protected String setTitleString() {
        // Drops the leading "|" added per subtag, so "|A|B" becomes "A|B".
        return titlename.substring(1, titlename.length());
    }

    public void onPageChecked(boolean isLogin) {

    }
    @Override
    protected void onPagerSelected(int position) {
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator= indicator;
        // The strip can arrive before or after init. It is stored either way but bound to
        // viewPager only when init has run and it is non-null.
        if(isInited()&&indicator!=null)indicator.setViewPager(viewPager);
    }
}
