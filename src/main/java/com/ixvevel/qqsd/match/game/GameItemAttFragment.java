/*
 * Shows the list of followed matches. It loads the list with request "71003" and opens the match
 * detail when a row is tapped. A GameDataRefreshHelper created with game id 0 runs live updates
 * while the page is visible; it is resumed or paused by the lifecycle and by page-select events. A
 * follow change arriving over EventBus only sets a flag, and the next page select reloads the
 * list.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.OnPageSelEvent;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GameItemAttFragment extends IBasePullListViewFragment<GameItem> implements OnPageSelEvent {
    GameDataRefreshHelper helper;
    private int pageIndex;
    private boolean isSelectRefresh;

    public GameItemAttFragment() {
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setScrollLoadEnabled(false);
        // The empty-state hint is built as default text, then an inline ring drawable sized from
        // 32, then more default text.
        CharSequence createText = ITextStyle.getTexts(ITextStyle.createDefaultText("请在赛事中点击"),
                ITextStyle.createDrawableText("11").setPxSize(Tools.getDimen750Px(32)).setResourceId(
                        mContext, R.drawable.ic_bye_ring), ITextStyle.createDefaultText("关注后查看")
        );
        getListView().getEmptyLayout().setEmptyView(
                Tools.getEmptyViewOfDoubleLine(mContext, "你还没有关注比赛", createText));
        // The helper is created here, after the list and adapter exist; onPageSelect and onSuccess
        // call it without a null check, so they rely on this having run.
        helper = new GameDataRefreshHelper(mContext, 0, listData, adapter);
        listView.setDivider1pxHeight();
    }


    public GameItemAttFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On resume, live updates restart only if this page is the one currently selected; pause
        // and destroy always reach the helper.
        if (null != helper && pageIndex == GameConstant.mCurrentPageIndex)
            helper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != helper)
            helper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != helper)
            helper.onDestory();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).start("71003", this);
    }

    @Override
    protected void onItemClickSafely(GameItem gameItem, int position) {
        GameDetailFragment.launch(mContext, gameItem.fixtureid);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Sets the parsed list first so that handleFirstDateParams and the redirect index both see
        // the new listData.
        List<GameItem> gameItems = GameConstant.parseData(entity);
        listView.setDataFromNetWork(gameItems);
        helper.handleFirstDateParams();
        if (!listData.isEmpty()) {
            int mIndex = GameConstant.getRedictGameMatchIndex(listData);
            // Index 0 is already at the top, so the list scrolls only for a positive index.
            if (mIndex > 0)
                listView.getRefreshableView().setSelection(mIndex);
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<GameItem> listData) {
        return new GameAdapter(context, listData).setGameId(0);
    }

    @Subscribe
    public void onAttChange(EventItem.GameAttEvent event) {
        // Only events with a non-zero gameid mark the list stale. The reload is deferred to
        // onPageSelect rather than done while the page may be hidden.
        if (isInited() && 0 != event.gameItem.gameid) {
            isSelectRefresh = true;
        }
    }

    @Override
    public void onPageSelect() {
        // The flag is cleared before reloading so that one follow change causes only one reload.
        if (isSelectRefresh) {
            isSelectRefresh = false;
            listView.doGetData();
        }
        helper.onResume();
    }

    @Override
    public void onPageUnSelect() {
        helper.onPause();
    }
}
