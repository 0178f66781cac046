/*
 * Hosts one tab per game plus a final follow tab in a view pager, with a badge above that last tab
 * showing the user's follow count. The tab list is loaded when deferred init starts. On success a
 * gameid-0 item is appended and initLaterByHand is called. setTitleString, setFragmentLists and
 * initViewPagerView all read gameHeadItems, which is filled just before that call. The badge count
 * comes from a separate request and from GameAttEvent updates, and logout resets the count, the
 * current tab and each page's data.
 */
package com.ixvevel.qqsd.match.game;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GameFragment extends IBaseViewPagerFragment {


    List<GameHeadItem> gameHeadItems;
    private TextView tvAttNum;
    int allAttNum;
    int attShowPosi;
    GameItemFragment fragmentFirst;
    /**
     * Gate for requestAttNum: cleared by a failed count request or by an event carrying an
     * absolute count, and set again on logout.
     */
    private boolean isNeedRefreshAttNum = true;

    @Override
    protected void initViewPagerView() {
        GameConstant.mCurrentPageIndex = 0;
        tvAttNum = (TextView) findViewByID(R.id.tv_match_attention);
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View view, int index) {
                // Only the gameid-0 follow tab checks login on click; every other tab returns
                // false.
                if (gameHeadItems.get(index).gameid == 0) {
                    return !LoginManager.isLoginAndRedict(mContext);
                }
                return false;
            }
        });
        int size = gameHeadItems.size();
        // The follow tab is the last entry, since requestData appends it after the server's list.
        attShowPosi = size - 1;
        int width = AppDeviceInfo.mScreenWidth;
        int leftm = Tools.getDimen750Px(30);
        int mTwidth = width - leftm;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvAttNum.getLayoutParams();
        // Tabs are equal shares of the screen width minus a margin, and the badge sits 70% across
        // the last one; with mTwidth 700 and 5 tabs, that is 4 * 700 / 5 + 98 = 658.
        int offsetLeft = (int) (0.7f * mTwidth / size);
        params.leftMargin = (int) (attShowPosi * mTwidth / size + offsetLeft);

        requestAttNum();
    }

    public void requestAttNum() {
        // Requests only when logged in and the gate is set.
        if (Tools.isLogin() && isNeedRefreshAttNum)
            NetBuilder.create(mContext).start("71006", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity reData) throws Exception {
                    // Non-numeric data falls back to 0, which clears the badge.
                    allAttNum = NumberUtil.convertToint(reData.data, 0);
                    setAttNum(allAttNum);
                }

                @Override
                public void onError(NetEntity netEntity) throws Exception {
                    isNeedRefreshAttNum = false;
                }
            });
    }

    public void checkDo() {
        // Does nothing before init. Otherwise it refreshes the count and forwards the call only
        // when the current page is a GameItemFragment, not the follow page.
        if (!isInited())
            return;
        requestAttNum();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof GameItemFragment) {
            GameItemFragment fragment = (GameItemFragment) currentFragment;
            fragment.checkDo();
        }
    }

    public void setAttNum(int num) {
        if (!isInited())
            return;
        // Zero or a negative count clears the badge, and anything over 99 shows "99+".
        if (num <= 0) {
            tvAttNum.setText(null);
        } else {
            String text=num>99?"99+":""+num;
            tvAttNum.setText(text);
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        if (!isInited())
            return;
        isNeedRefreshAttNum = true;
        viewPager.setCurrentItem(0);
        allAttNum = 0;
        setAttNum(allAttNum);

        // Each page is cast to IBaseFragment and marked as needing fresh data, then the first game
        // page is reloaded.
        Fragment[] fragmentLists = fragments;
        for (Fragment fragment : fragmentLists) {
            IBaseFragment baseFragment = (IBaseFragment) fragment;
            baseFragment.setGetData(false);
        }
        fragmentFirst.onPageSelect();
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        NetBuilder.create(mContext).start("71001", new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity val) throws Exception {
                gameHeadItems = val.getArrayData(GameHeadItem.class);
                // An empty list shows the empty view and builds no tabs; the retry listener runs
                // requestData again.
                if (gameHeadItems.size() == 0) {
                    showEmpty();
                } else {
                    GameHeadItem item = new GameHeadItem();
                    item.gameid = 0;
                    item.name = "关注";
                    gameHeadItems.add(item);
                    showNone();
                    initLaterByHand();
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                showError();
            }


        });

    }

    @Override
    protected String setTitleString() {
        List<String> allTitle = new ArrayList<>();
        // Names are joined in list order with "|", so games A and B give "A|B|关注".
        for (GameHeadItem item : gameHeadItems) {
            allTitle.add(item.name);
        }
        return TextUtils.join("|", allTitle);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        int length = gameHeadItems.size();
        Fragment[] fragments = new Fragment[length];

        int i = 0;
        // Game items get a GameItemFragment with their index, and the first one is kept in
        // fragmentFirst for logout; the loop stops at the gameid-0 item, which gets the follow
        // page.
        for (GameHeadItem item : gameHeadItems) {
            if (item.gameid == 0) {
                fragments[i] = new GameItemAttFragment().setPageIndex(i);
                break;
            }
            fragments[i] = new GameItemFragment().setGameId(item.gameid).setPageIndex(i);
            if (i == 0)
                fragmentFirst = (GameItemFragment) fragments[i];
            i++;
        }
        return fragments;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void onPagerSelected(int position) {
        super.onPagerSelected(position);
        // The badge copies the follow tab's current text colour on each page change.
        tvAttNum.setTextColor(pstTabStip.getTextViewOfIndex(attShowPosi).getCurrentTextColor());
        GameConstant.mCurrentPageIndex = position;
    }

    @Subscribe
    public void onAttChange(EventItem.GameAttEvent event) {
        if (!isInited())
            return;
        // A non-negative allNum replaces the count and stops further count requests; otherwise
        // each follow or unfollow moves the count by one.
        if (event.allNum >= 0) {
            allAttNum = event.allNum;
            isNeedRefreshAttNum = false;
        } else
            allAttNum += event.gameItem.isFollow() ? 1 : -1;

        setAttNum(allAttNum);
    }
}
