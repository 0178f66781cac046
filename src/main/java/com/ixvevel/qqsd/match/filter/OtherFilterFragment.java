/*
 * Shows one page of match-property items, such as leagues, as a selectable grid inside the parent
 * filter screen. It loads lazily: on first display it reads the items from the local score
 * database for this filter page and the parent's score tab. The parent then marks which items are
 * selected. The parent also receives the adapter's callbacks. setFragment and setFilterPager must
 * be called before the first display.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * 筛选
 */

public class OtherFilterFragment extends IBaseTipsGirdViewFragment<LidCommonItem> {


    MatchFilterMainFragment fragment;

    /**
     * Index of the filter page. It picks which property items are queried from the database.
     */
    int filterPager;

    public OtherFilterFragment setFilterPager(int filterPager) {
        this.filterPager = filterPager;
        return this;
    }

    public OtherFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_item;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().getEmptyLayout().setEmptyMessage(getString(R.string.empty_msg_shaixuan));


        // The parent applies the saved selection state to the fresh items before they reach the
        // adapter, so the grid first renders with the correct checks.
        List<LidCommonItem> mDatas = ScoreDBNewHelper.getInstance().getMatchPorpertyItems(filterPager,fragment.getScoreItemPager());
        fragment.initListItemsSelectedStatus(mDatas,filterPager);

        setListDataAndNotifyData(mDatas);

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LidCommonItem> mListDatas) {
        HandicapAdapter result = new HandicapAdapter(context, mListDatas);
        // Item taps are reported to the parent fragment, which owns the overall filter state.
        result.setComCallBacks(fragment);
        return result;
    }

    /**
     * Sets every item to the same state, e.g. select all or clear all. The call does nothing
     * before lazy init because there are no list data yet.
     */
    public void setSelected(boolean isSelected){
        if(!isInited())return;
        for (LidCommonItem item:getListData()) {
            item.setSelected(isSelected);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Each item decides for itself whether its id is in lidList. The adapter is refreshed once
     * after the loop rather than per item.
     */
    public void setFiveBigMatchSelected(List<String> lidList){
        if(!isInited())return;
        for (LidCommonItem item:getListData()) {
            item.setFiveBigMatchSelected(lidList);
        }
        getAdapter().notifyDataSetChanged();
    }
}
