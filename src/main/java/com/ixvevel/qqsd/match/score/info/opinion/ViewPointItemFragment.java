/*
 * Shows a pull-to-refresh, paged list of opinion posts for the current match, fetched with request
 * "40053". The request uses the match fid from ScoreItemManager and the last loaded item's thread
 * id as the paging cursor. Two flags choose the featured list and the basketball match type. A
 * tapped item goes first to ViewPointPayHelper, and the post detail opens only when the helper
 * declines it. Activity results go back to that same helper, and EventBus love events update the
 * support state of a matching item in place.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ViewPointItemFragment extends IBasePullListViewFragment<OpinionItem> {



    ViewPointPayHelper viewPointPayHelper;
    /**
     * Set through the chained setters before the list loads; it picks the "isjx" request value and
     * the empty-list text.
     */
    boolean isJinXuan = false;
    /**
     * When true, the request sends matchtype "2"; otherwise it sends "1".
     */
    boolean isBaskball = false;


    public ViewPointItemFragment setJinxuan(boolean flag) {
        this.isJinXuan = flag;
        return this;
    }

    public ViewPointItemFragment setBaskball(boolean flag) {
        this.isBaskball = flag;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDivider1pxHeight();
        // The first empty-view line depends on isJinXuan, so the featured and normal lists show
        // different empty messages.
        listView.getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, isJinXuan == true ? "本场暂无精选观点" : "本场暂无球友观点", "期待大神达人解读"));
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
    }

    @Override
    protected void setAPIRequest() {
        // On the first page there is no tail item, so tid is "0"; later pages continue from the
        // last loaded item's threadid.
        OpinionItem tmp = getTailItem();
        NetBuilder.create(mContext)
                .add("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid)
                .add("tid", tmp == null ? "0" : tmp.threadid)
                .add("isjx", isJinXuan ? "1" : "0")//isjx！=0时是观点精选  =0是 默认观点列表
                .add("matchtype", isBaskball ? "2" : "1")
                .start("40053", this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<OpinionItem> list) {
        return new ViewPointAdapter2(context, list);
    }

    @Override
    protected void onItemClickSafely(OpinionItem item, int position) {

        // The helper is created lazily on the first click, which is why onGetActivityResult checks
        // it for null.
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }

        // A false return means the helper did not take the click, so a statistics event is logged
        // and the post detail for the item's threadid opens.
        if (!viewPointPayHelper.onHandleViewPoint(item, position)) {
            DataStatisticsUtils.onEvent(mContext, "赛事", "赛事-观点");
            PostDetailManager.launch(mContext, item.threadid);
        }
    }


    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent data) {
        // Before any item has been clicked there is no helper, so results arriving then are
        // ignored.
        if (viewPointPayHelper != null)
            viewPointPayHelper.onGetActivityResult(requestCode, data);
    }

    @Override
    protected boolean isEventBus() {
        // Returning true opts this fragment into the base class's EventBus handling, which
        // onEventLove relies on.
        return true;
    }


    public void onSendSuccess() {
        // Reloads the list after a send; the null check covers a fragment whose list view does not
        // exist yet.
        if (listView != null)
            listView.doGetData();
    }

    /**
     * 点击赞同之后，按线程id同步更新列表中对应观点的赞同状态和数量
     */
    @Subscribe
    public void onEventLove(EventItem.LoveEventItem tmpItem) {
        LogUitls.print(tmpItem);
        String tid = tmpItem.threadid;
        int issupport = tmpItem.issupport;
        int supportcount = tmpItem.supportcount;
        // Only the first item with the same thread id is updated, and the adapter is refreshed
        // once before the loop stops.
        for (OpinionItem item : getListData()) {
            if (tid.equals(item.threadid)) {
                item.issupport = issupport;
                item.supportcount = supportcount;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
