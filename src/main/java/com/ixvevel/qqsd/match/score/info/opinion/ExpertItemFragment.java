/*
 * Shows a pull-to-refresh list of paid expert opinions for the current match through
 * ExpertAdapter. The request takes its fid from the match held by ScoreItemManager, a tap opens
 * the post detail, and an empty result shows a two-line placeholder.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class ExpertItemFragment extends IBasePullListViewFragment<OpinionItem> {

    boolean isBaskball = false;
    @Override
    protected void initTitleBarListView() {
        setScrollLoadEnabledFalse();
        listView.setDividerBigHeight();
        listView.addHeaderLine();
        listView.getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, "本场暂无名人解读", "期待大神达人解读"));
    }

    public ExpertItemFragment setIsBaskball(boolean basketball) {
        isBaskball = basketball;
        return this;
    }

    @Override
    protected void setAPIRequest() {
        // The tail item acts as a cursor: tid is "0" while the list is empty and otherwise the
        // last item's threadid. For example, a list ending at threadid "987" sends tid "987".
        OpinionItem mLast = getTailItem();
        ScoreItem scoreItem = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);
        // iszq is "2" when the basketball flag is set and "1" otherwise; the response for call
        // 40054 comes back to this fragment as the callback.
        NetBuilder.create(mContext)
                .add("fid", scoreItem.fid)
                .add("tid", mLast == null ? "0" : mLast.threadid)
                .add("iszq", isBaskball ? "2" : "1")
                .start("40054", this);
    }

    @Override
    protected void onItemClickSafely(OpinionItem item, int rawPosition) {
        DataStatisticsUtils.onEvent(mContext, "赛事", "赛事-付费帖子详情");
        PostDetailManager.launch(mContext, item.threadid, true);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<OpinionItem> mData) {
        return new ExpertAdapter(mContext, mData);
    }
}
