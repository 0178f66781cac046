/*
 * Shows the basketball league library as a view pager with one tab per area. Page setup is
 * deferred: onInitLaterInitViews posts a request. On success the response is split into per-area
 * lists, one LeagueBItemFragment is created for each area, and the area names become the tab
 * titles. initLaterByHand then builds the pager, which reads the fragments array through
 * setFragmentLists. The search icon in the title bar opens a SearchPPWindow filled with the merged
 * lists of all tabs.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球-联赛库List页面
 */

public class LeagueBFragmnet extends IBaseViewPagerFragment {
    LoadingView loadingView;
    LeagueBItemFragment[] fragments;

    SearchPPWindow ppWindow;

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("联赛库").setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().setDarkStyle();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // The search window is built once, on the first tap, from the lists the tabs hold
                // at that moment. Later taps reuse it, so its data is not rebuilt.
                if (ppWindow == null) {
                    ppWindow = new SearchPPWindow(mContext, bulidAllSearchDatas());
                }
                ppWindow.show();
                break;
        }
    }

    /**
     * Concatenates each tab's list in tab order into one new list for the search window.
     */
    private List<LeagueBItem> bulidAllSearchDatas() {
        List<LeagueBItem> list = new ArrayList<>();
        for (LeagueBItemFragment fragment : fragments) {
            list.addAll(fragment.getListDataOut());
        }
        return list;
    }

    /**
     * 标题由接口数据通过setArrayTitles设置，所以此方法返回null
     */
    @Override
    protected String setTitleString() {
        return null;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        super.onInitLaterInitViews();
        loadingView = new LoadingView(mContext, this);
        // The error button re-sends the same request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiRequest();
            }
        });
        apiRequest();
    }

    private void apiRequest() {
        // An empty response shows the empty state and leaves the pager unbuilt.
        loadingView.showLoading();
        NetRequest.post("43020", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (entity.isDataEmpty()) {
                    loadingView.showEmpty();
                    return;
                }

                loadingView.showNormal();

                LeagueDataBean bean = LeagueDataBean.parseData(entity);

                int size = bean.areas.size();
                // parseData gives areas and lists the same length, so index i pairs area i's title
                // with that area's leagues. For example, two areas give two tabs.
                fragments = new LeagueBItemFragment[size];
                for (int i = 0; i < size; i++) {
                    fragments[i] = new LeagueBItemFragment();
                    fragments[i].setListData(bean.lists[i]);
                }

                setArrayTitles(bean.areas);
                // Must run after fragments and titles are set, because building the pager reads
                // both.
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
            }
        });
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
