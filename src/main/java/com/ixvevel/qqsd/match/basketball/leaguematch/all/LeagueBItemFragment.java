/*
 * Lists one area's leagues. The list can arrive before the view exists, so it is kept in
 * listDataOut and applied when the lazily initialised view is built, or applied at once if the
 * view is already built. Tapping a row opens that league's detail page with its lid and sid.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;

import java.util.List;

/**
 * 篮球联赛库
 */

public class LeagueBItemFragment extends IBaseTipsListViewFragment<LeagueBItem> {

    /**
     * The parent's search window also reads this list, so it holds data even for tabs that have
     * never been shown.
     */
    List<LeagueBItem> listDataOut;

    public List<LeagueBItem> getListDataOut() {
        return listDataOut;
    }

    @Override
    protected void initTitleBarListView() {
        getTipsView().setNoDivider();
        getTipsView().addHeaderLine();
        setListDataAndNotifyData(listDataOut);
    }

    @Override
    public void setListData(List<LeagueBItem> listData) {
        this.listDataOut = listData;
        if (isInited()) {
            setListDataAndNotifyData(listData);
        }
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LeagueBItem> list) {
        return new LeagueBAdapter(context, list);
    }

    @Override
    protected void onItemClickSafely(LeagueBItem item, int position) {
        LeagueBInfoFragment.launch(mContext, item.lid, item.sid);
    }

}
