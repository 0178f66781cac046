/*
 * One pager of the basketball score list, built on the pinned-header pull list with its rows bound
 * by BBallAdapter. Its title, click and request hooks do nothing. The chained setPagerIndex stores
 * the pager index, which isAttFragment checks against the attention pager.
 */
package com.ixvevel.qqsd.match.bball;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.match.score.ScoreTool;

import java.util.List;

public class BBallItemFragment extends IBasePullPHListViewFragment<BBallItem> {

    @Override
    protected void initTitleBarListView() {
    }

    @Override
    protected void onItemClickSafely(BBallItem item, int pos) {
    }

    @Override
    protected void setAPIRequest() {
    }
    protected int pagerIndex;
    public BBallItemFragment setPagerIndex(int type) {
        this.pagerIndex = type;
        return this;
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<BBallItem> list) {
        return new BBallAdapter(context, list);
    }

    public void doFilter() {
        // Only calls the base isInited and drops its result.
        isInited();
    }

    public boolean isAttFragment() {
        return ScoreTool.isPagerAttention(pagerIndex);
    }
}
