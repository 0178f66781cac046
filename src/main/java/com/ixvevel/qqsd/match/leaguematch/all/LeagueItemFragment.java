/*
 * One page of the league library, with lazy init. The list can arrive before the view exists, so
 * it is held in listDataOut and pushed to the adapter on init. Tapping a group row toggles it open
 * and redraws. Tapping a league opens LeagueInfoFragment and logs click event A00230.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;

import java.util.List;

public class LeagueItemFragment extends IBaseTipsListViewFragment<LeagueItem> {

    private List<LeagueItem> listDataOut;

    @Override
    protected void initTitleBarListView() {
        getTipsView().setNoDivider();
        getTipsView().addHeaderLine();
        // Applies any list that was set before the view was built.
        setListDataAndNotifyData(listDataOut);
    }

    @Override
    protected void onItemClickSafely(LeagueItem item, int pos) {
        if (item.isGrouplist()) {
            item.exchangeOpen();
            // Redraws so LeagueAdapter shows or hides the group's inline list for the new isOpen.
            getAdapter().notifyDataSetChanged();
        } else {
            LeagueInfoFragment.launch(mContext, item.MATCHID, item.SEASONID);
            DCEventUtils.addClickEvent("A00230");
        }
    }

    public List<LeagueItem> getListDataOut() {
        return listDataOut;
    }

    @Override
    public void setListData(List<LeagueItem> listData) {
        this.listDataOut = listData;
        // Before init the list is only stored; initTitleBarListView applies it later.
        if (isInited()) {
            setListDataAndNotifyData(listDataOut);
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LeagueItem> listData) {
        return new LeagueAdapter(context, listData);
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }
}
