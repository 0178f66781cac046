/*
 * The basketball score screen with four tabs, for live, finished, schedule and followed games. It
 * positions and updates a followed-count badge on the fourth tab and keeps the filter label in
 * step with the current tab. Through EventBus, filter changes re-filter the current child list and
 * follow events redraw the badge. mType selects both the child fragment and the filter item.
 */
package com.ixvevel.qqsd.match.bball;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:<br>
 *     篮球 即时 完场 赛程 关注
 * <br>
 */
public class BBallNewFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.tv_match_attention)
    private TextView tvAttNum;
    @MyBindView(R.id.tv_label)
    private TextView tvFilterLable;


    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_pager_basketball;
    }

    @Override
    protected String setTitleString() {
        return "即时|完场|赛程|关注";
    }

    /**
     * Cleared after a successful count fetch, so later checkDo calls send no further request.
     */
    private boolean isNeedRefreshAttNum = true;


    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // The badge sits at 0.7 of a quarter into the fourth tab. For a width of 700, this is
        // 122.5 plus 525, which becomes 647. The integer expression W*3/4 is truncated before the
        // two parts are added.
        int wTitleTotal = AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(30);
        // 关注数角标放在第四个标签上
        ((RelativeLayout.LayoutParams) tvAttNum.getLayoutParams()).leftMargin = (int) (wTitleTotal * 0.7f / 4.0f + wTitleTotal * 3 / 4);
        /***
         * 未登录不能点击关注
         */
        getPstTabStip().setOnTabViewClickCallBacks((view, pos) ->
                pos == 3 && !LoginManager.isLoginAndRedict(mContext));
        updateFilterTextFlag();
    }


    private void requestAttNum() {
        // The count is fetched only when logged in and still flagged. The "count" field of the
        // "43001" response with t=2 fills the badge.
        if (Tools.isLogin() && isNeedRefreshAttNum) {
            NetBuilder.create(mContext)
                    .add("t", 2)
                    .start("43001", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    setAttNum(netEntity.getJSONObject().getIntValue("count"));
                    isNeedRefreshAttNum = false;
                }
            });
        }

    }

    public void checkDo() {
        if (isInited()) {
            requestAttNum();
        }
    }

    public void setAttNum(int num) {
        if (!isInited()) return;
        // Zero or negative values clear the badge, 7 shows "7", and 150 shows "99+". Calls made
        // before init are ignored.
        if (num <= 0) {
            tvAttNum.setText(null);
        } else {
            String s = num > 99 ? "99+" : (num + "");
            tvAttNum.setText(s);
        }
    }


    public int allAttNum = 0;

    @Subscribe
    public void onAttChange(EventItem.AttEvent event) {
        // The badge is redrawn from allAttNum and not from the event's contents.
        setAttNum(allAttNum);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
    }


    @Subscribe
    public void onEventFilterChange(EventItem.BBallFilterEvent event) {
        // The current child is re-filtered unless the tab is the isPagerOrderYue pager. The label
        // is updated in both cases.
        if (!ScoreTool.isPagerOrderYue(mType)) getCurFragment().doFilter();
        updateFilterTextFlag();
    }

    /**
     * 更新 赛事筛选字标签
     **/
    public void updateFilterTextFlag() {
        BBallFilterItem item = BBallFilterConfig.getConfig().getFilterItem(mType);
        // Only the first character of the filter pager's text is shown.
        tvFilterLable.setText(item.filterPagerToString().substring(0, 1));
    }

    private BBallItemFragment getCurFragment() {
        // The current tab index mType selects the child. Each entry is assumed to be a
        // BBallItemFragment.
        return (BBallItemFragment) fragments[mType];
    }


}
