/*
 * Hosts the football, basketball and e-sports score pages in a view pager and remembers the
 * selected page in AppSaveData. initViewPagerView restores the saved page, and each page selection
 * saves the new index. initPager lets a caller choose the outer page and an inner page index.
 * initChildPager passes that inner index to the current page when that page is itself a view pager
 * and this fragment is inited. onPageChecked asks the football or e-sports page to refresh through
 * checkDo.
 */
package com.ixvevel.qqsd.match.score;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.game.GameFragment;

public class ScoreHolder1Fragment extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match;
    }

    BasketballFragment basketballFragment;
    GameFragment gameFragment;
    ScoreNewFragment_c scoreNewFragment_c;

    @Override
    protected void initViewPagerView() {
        viewPager.setCurrentItem(AppSaveData.getAppConst().scorePageType);
        initChildPager();
    }

    @Override
    protected boolean isViewPagerTransAnimation() {
        return false;
    }

    @Override
    protected void onPagerSelected(int i) {
        // Only a switch to page 0 stops the basketball socket.
        if (i == 0) {
            if (basketballFragment != null) {
                basketballFragment.stopBasketBallSocket();
            }
        }
        AppSaveData.getAppConst().setScorePageType(i);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Page 0 is football, page 1 basketball and page 2 e-sports; the fields keep references for later calls.
        return new Fragment[]{scoreNewFragment_c = new ScoreNewFragment_c(), basketballFragment = new BasketballFragment(), gameFragment = new GameFragment()};
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球|电竞";
    }

    @Override
    public void onPageChecked() {
        if (isInited()) {
            // Page 1, basketball, gets no call here.
            if (getType() == 0) {
                scoreNewFragment_c.checkDo();
            } else if (getType() == 2) {
                gameFragment.checkDo();
            }
        }
    }

    @Override
    public void onPageUnChecked() {

    }

    @Override
    public int setBackgroundColor() {
        return super.setBackgroundColor();
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    // A main tab: the 足球|篮球|电竞 strip is its top; each page has its own title bar.
    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    /**
     * Inner page index saved by initPager, so that initChildPager can still apply it once this
     * fragment is inited.
     */
    int childPagerIndex;

    @Override
    public void initPager(int[] i) {
        // Stores the outer index, saves it, records the inner index and then calls initChildPager,
        // which acts only once isInited is true.
        super.setInitPagerIndex(i[0]);
        // the page asked for is what initViewPagerView restores
        AppSaveData.getAppConst().setScorePageType(i[0]);
        this.childPagerIndex = i[1];
        initChildPager();
    }

    private void initChildPager() {
        // Before init nothing is passed on; initViewPagerView calls this again after setup, so the
        // stored index still reaches the child page.
        if (isInited()) {
            Fragment baseFragment = getCurrentFragment();
            if (baseFragment instanceof IBaseViewPagerFragment) {
                ((IBaseViewPagerFragment) baseFragment).setInitPagerIndex(childPagerIndex);
            }
        }
    }
}
