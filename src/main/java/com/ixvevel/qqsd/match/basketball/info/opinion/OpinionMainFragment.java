/*
 * Hosts a pager of basketball opinion tabs built from a list of subtags. setSubtags must run
 * first: it collects each subtag's url and joins the titles with "|" into the title string.
 * setFragmentLists turns each url into a page. The "normal" page is kept so that send and login
 * callbacks can be forwarded to it.
 */
package com.ixvevel.qqsd.match.basketball.info.opinion;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.opinion.ExpertItemFragment;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointHolderFragment;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class OpinionMainFragment extends IBaseViewPagerFragment implements Indicator {
    PagerSlidingTabStrip indicator;
    List<BasketBall.Subtags> subtags;
    List<String> urls=new ArrayList<>();
    String titlename="";
    ViewPointHolderFragment fragment;

    public OpinionMainFragment setSubtags(List<BasketBall.Subtags> subtags) {
        this.subtags = subtags;
        for (BasketBall.Subtags subtags1:subtags){
            // Each call appends, so calling twice repeats every tab; titles A and B give "|A|B".
            titlename+="|"+subtags1.title;
            urls.add(subtags1.url);
        }
        return this;
    }

    @Override
    protected void initViewPagerView() {
        setIndicator(indicator);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        Fragment[] fragments=new Fragment[urls.size()];
        for (int i=0;i<urls.size();i++) {
            // Only "normal" and "expert" create a page, and any other url leaves its slot null; if
            // several are "normal", the field keeps the last one.
            switch (urls.get(i)){
                case "normal":
                    fragments[i]= fragment = new ViewPointHolderFragment().setIsBaskball(true);
                    break;
                case "expert":
                    fragments[i]= new ExpertItemFragment().setIsBaskball(true);
                    break;
            }
        }
        return fragments;
    }


    public void onSendSuccess() {
        if(fragment!=null)
            fragment.onSendSuccess();
    }
    public void onLoginSuccess() {
        if(fragment!=null)
            fragment.onLoginSuccess();
    }

    @Override
    protected String setTitleString() {
        // Drops the leading separator, so "|A|B" becomes "A|B"; at least one subtag is needed,
        // since substring(1) on an empty string throws.
        return titlename.substring(1,titlename.length());
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator=indicator;
        // Before init only the reference is stored; initViewPagerView passes the stored strip in
        // again so it can be bound to the pager and synced to its current position.
        if(isInited()&&indicator!=null) {
            indicator.setViewPager(viewPager);
            viewPager.setCurrentItem(indicator.getCurrentPosition());
        }
    }

    public void onPageChecked(boolean checked) {

    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }
}
