/*
 * Pages the viewpoints for the cached match, either the selected ones only or all of them,
 * depending on isJinXuan. Each request sends the threadid of the last loaded item as a cursor. A
 * tapped item goes to the pay helper first, and the post opens only if the helper declines it.
 * Like events from the event bus update the support state of a matching item that is already
 * loaded.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionItem;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointAdapter;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GameViewPointItemFragment extends IBasePullListViewFragment<OpinionItem> {


    boolean isJinXuan = false;

    /**
     * Returns this so it can be chained at construction. It must be set before the view setup,
     * because the empty-view text and the isjx parameter depend on it.
     */
    public GameViewPointItemFragment setJinxuan(boolean isJinXuan) {
        this.isJinXuan = isJinXuan;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDividerBigHeight();
        // The empty message differs between the selected list and the full list.
        listView.getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, isJinXuan ? "本场暂无精选观点" : "本场暂无球友观点", "期待大神达人解读"));
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        super.onSuccess(netEntity);
    }

    @Override
    protected void setAPIRequest() {
        // The last loaded item acts as the paging cursor. For example, a tail threadid of "123"
        // sends t=123, and when there is no tail item "0" is sent.
        OpinionItem nowItem = getTailItem();

        NetBuilder.create(mContext)
                .add("fid", ((GameCacheItem) GameCacheManager.getInstance().getItem(mContext)).fid)
                .add("t", nowItem == null ? "0" : nowItem.threadid)
                .add("isjx", isJinXuan ? "1" : "0")
                .add("iszq", "3")
                .add("tt", 1)
                .start("40042", this);
    }

    /**
     * Created on the first click and then reused, so activity results can be passed on to the same
     * helper.
     */
    ViewPointPayHelper viewPointPayHelper;

    @Override
    protected void onItemClickSafely(OpinionItem opinionItem, int i) {
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }
        // The helper gets first chance at the item; only when it returns false is the event logged
        // and the post opened.
        if (!viewPointPayHelper.onHandleViewPoint(opinionItem, i)) {
            DataStatisticsUtils.onEvent(mContext, "赛事", "赛事-观点");
            PostDetailManager.launch(mContext, opinionItem.threadid);
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        // Results are ignored until the helper exists, and super is not called here.
        if (viewPointPayHelper != null)
            viewPointPayHelper.onGetActivityResult(requestCode, data);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<OpinionItem> datas) {
        return new ViewPointAdapter(mContext, datas);
    }

    @Override
    protected boolean isEventBus() {
        // Returning true turns on event-bus use for this list, which onEventLove needs.
        return true;
    }


    public void refreshData(){

        // Does nothing before the list view exists.
        if (listView!=null)
            listView.doGetData();
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem eventItem) {
        LogUitls.print(eventItem);
        String threadId = eventItem.threadid;
        int isSupport = eventItem.issupport;
        int supportCount = eventItem.supportcount;
        for (OpinionItem t : getListData()) {
            // Only the first item with a matching threadid is updated; the adapter is notified and
            // the loop stops.
            if (threadId.equals(t.threadid)) {
                t.issupport = isSupport;
                t.supportcount = supportCount;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
