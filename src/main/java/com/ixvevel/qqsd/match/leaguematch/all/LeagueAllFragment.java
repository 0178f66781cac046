/*
 * Pager screen for the league library. After late init it shows a loading view and sends request
 * "50000". On success, the response is turned into a LeagueDataBean inside RxJavaUtils.doTask. On
 * completion, one LeagueItemFragment is made per list, the page titles are set, and
 * initLaterByHand builds the pager from setFragmentLists. The search button flattens every page's
 * items and hands them to a SearchPPWindow made on the first tap.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

@NameAnno(code = "P00087", name = "足球联赛库")
public class LeagueAllFragment extends IBaseViewPagerFragment {

    /**
     * Stays null until a successful load fills it; setFragmentLists hands it to the pager.
     */
    LeagueItemFragment[] fragments;

    protected LoadingView loadingView;

    /**
     * Created only when null, so it keeps the list it was first built with.
     */
    SearchPPWindow ppWindow;


    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("联赛库").setRightImageResource(R.drawable.ic_search_white);

    }

    @Override
    protected void onInitLaterInitViews() {
        super.onInitLaterInitViews();
        loadingView = new LoadingView(mContext, this);
        // The error button repeats the same request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiRequest();
            }
        });
        apiRequest();
    }

    /**
     * Flattens the pages for search. Group rows are replaced by their child leagues and plain rows
     * are kept as they are. Items on the hot page and on country pages are both added, with no
     * duplicate removal. This needs fragments filled by a successful load.
     */
    private List<LeagueItem> bulidAllSearchDatas() {
        List<LeagueItem> datas = new ArrayList<>();
        for (LeagueItemFragment fragment : fragments
                ) {
            for (LeagueItem item : fragment.getListDataOut()
                    ) {
                if (item.isGrouplist()) {
                    datas.addAll(item.dataLists);
                } else {
                    datas.add(item);
                }
            }
        }
        return datas;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            if (ppWindow == null) {
                ppWindow = new SearchPPWindow(mContext, bulidAllSearchDatas());
            }
            ppWindow.show();
        }
    }

    private void apiRequest() {
        loadingView.showLoading();
        NetBuilder.create(mContext).start("50000", new NetCallbackImpl() {
            @Override
            public void onSuccess(final NetEntity entity) throws Exception {
                // Empty data shows the empty state and no pages are built.
                if (entity.isDataEmpty()) {
                    loadingView.showEmpty();
                } else {
                    // onDoTask does the parsing. onTaskCompleted receives the parsed bean and
                    // updates the views.
                    RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<LeagueDataBean>() {
                        @Override
                        public LeagueDataBean onDoTask() throws Exception {
                            return new LeagueDataBean(entity);
                        }

                        @Override
                        public void onTaskCompleted(LeagueDataBean t) {
                            loadingView.showNormal();
                            // One page per parsed list, in the same order as listKeys, so page 0
                            // is the hot list.
                            fragments = new LeagueItemFragment[t.listDataArrays.length];
                            int index = 0;
                            for (List<LeagueItem> datas : t.listDataArrays
                                    ) {
                                fragments[index] = new LeagueItemFragment();
                                fragments[index].setListData(datas);
                                index++;
                            }
                            setArrayTitles(t.listKeys);
                            // Needed because isInitedLater returns true; the pager is only set up
                            // here.
                            initLaterByHand();
                        }
                    });
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
            }
        });
    }

    @Override
    protected void onPagerSelected(int pos) {
        // Logs the selected page's title as an analytics event.
        DataStatisticsUtils.onEvent(mContext, "联赛", "联赛库-" + getArrayTitles()[pos]);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    protected String setTitleString() {
        return null;
    }

    /**
     * True defers pager setup until initLaterByHand is called after data arrives.
     */
    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueallfragment;
    }
}
