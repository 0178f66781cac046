/*
 * Shows a date-headed, pull-to-refresh list of matches for one gameId. setAPIRequest sends "71000"
 * with either a target day ("d") or a paging direction ("dict") taken from the loaded rows.
 * onSuccess merges the result, syncs the sticky date header and scrolls to the index GameConstant
 * picks. The isRefreshData and firstVsdate fields carry state between the request and the
 * response. A CheckTimeDo timer, the refresh icon and the date-picker dialog all end in
 * refreshData. A GameDataRefreshHelper runs live updates only while the page is selected.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.OnPageSelEvent;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.ui.ILoadingLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class GameItemFragment extends IBasePullListViewFragment<GameItem> implements OnPageSelEvent {
    private static final String TAG = "GameItemFragment";
    /**
     * The yyyy-MM-dd pattern here matches GameItem.date and the "d" request value; todayDate and
     * curShowDate are compared to both as plain strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    CheckTimeDo checkTimeDo;
    GameDateSelDialog dateSelDialog;
    GameDataRefreshHelper helper;
    RotateAnimation animation;
    /**
     * The day sent as "d" on a full refresh. Null means no day is sent; the header, the timer, the
     * refresh icon and the date dialog all rewrite it.
     */
    private String firstVsdate;
    private String curShowDate;
    /**
     * True until the first response and after each refreshData call. It switches setAPIRequest
     * between a full refresh and paging, and onSuccess between replacing and merging.
     */
    boolean isRefreshData = true;
    private int gameId;
    private int pageIndex;
    private String todayDate;
    private String todayDateShow;

    @MyBindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @MyBindView(R.id.tv_score_headdate)
    TextView tvHeadDate;
    @MyBindView(R.id.llRefresh)
    View llRefresh;

    public GameItemFragment() {
    }

    public GameItemFragment setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameItemFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void initTitleBarListView() {

        // Views must be injected first because the listeners and the date setup below touch
        // llRefresh and tvHeadDate.
        MyBufferKnifeUtils.inject(this);

        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onConfigHeaderView(firstVisibleItem);
                if (firstVisibleItem > 0)
                    llRefresh.setVisibility(View.VISIBLE);
            }
        });

        // todayInfo must run before configShowDate, which compares todayDate with curShowDate.
        // configShowDate sets firstVsdate, so it is reset to null afterwards and the first request
        // carries no "d".
        todayInfo();
        configShowDate();
        firstVsdate = null;
        ((RotateLoadingLayout2)listView.getHeaderLoadingLayout()).setOnPullStateChangeCallback(new IComCallBacks<ILoadingLayout.State>() {
            @Override
            public void call(ILoadingLayout.State state) {
                // The floating refresh button is hidden while the pull header is active and shown
                // again once it resets.
                switch (state) {
                    case PULL_TO_REFRESH:
                    case RELEASE_TO_REFRESH:
                    case REFRESHING:
                        llRefresh.setVisibility(View.GONE);
                        break;
                    case RESET:
                        llRefresh.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //定时检查是否有新的比赛
        checkTimeDo = new CheckTimeDo(5);
        checkTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                firstVsdate = null;
                refreshData();
            }
        });

        helper = new GameDataRefreshHelper(mContext, gameId, listData, adapter);
        // Only in local-fun config, helper callbacks are shown in tvInfo with the received value
        // and the current second within the minute (0–59).
        if (AppConfigFactory.getConfig().isLocalFun()) {
            helper.setComCallBacks(new IComCallBacks() {
                TextView textView;

                @Override
                public void call(Object o) {
                    if(null == textView){
                        textView = (TextView) findViewById(R.id.tvInfo);
                        textView.setVisibility(View.VISIBLE);
                    }
                    textView.setText("test affect " + o +" 时间" + System.currentTimeMillis() / 1000 % 60);
                }
            });
        }

        listView.setDivider1pxHeight();
    }

    /**
     * Both todayDate and curShowDate start as the server-time day, and todayDateShow reformats
     * that day as "MM/dd" followed by the today label.
     */
    private void todayInfo() {
        try {
            curShowDate = todayDate = dateFormat.format(new Date(AppSaveData.getAppConst().getServerTimeMillis()));
            todayDateShow = new SimpleDateFormat("MM/dd 今天", Locale.getDefault()).format(dateFormat.parse(curShowDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the header in step with the first visible row. The row's date becomes firstVsdate, so
     * a later refresh reloads the day the user is looking at. With no rows it falls back to the
     * selected date.
     */
    private void onConfigHeaderView(int firstVisibleItem) {
        //配置头
        //第一个是否显示时间
        if (listData.size() > 0) {
            GameItem gameItem = listData.get(firstVisibleItem);
            if (todayDate.equals(gameItem.date))
                tvHeadDate.setText(todayDateShow);
            else
                tvHeadDate.setText(gameItem.sdate);
            firstVsdate = gameItem.date;
        } else {
            configShowDate();
        }
    }

    /**
     * Today shows todayDateShow; any other day shows "MM/dd" with the short weekday name for the
     * default locale.
     */
    private void configShowDate() {
        try {
            if (todayDate.equals(curShowDate)) {
                tvHeadDate.setText(todayDateShow);
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd E", Locale.getDefault());
                Date date = dateFormat.parse(curShowDate);
                tvHeadDate.setText(simpleDateFormat.format(date));
            }
            firstVsdate = curShowDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder builder = NetBuilder.create(mContext).add("gid", gameId);
        // Three cases are possible. A refresh with a known day sends only "d". Paging sends "dict"
        // -1 with the first row's date when listView reports a first request, otherwise "dict" 1
        // with the last row's date. A refresh without a day, or paging on an empty list, sends
        // only "gid".
        if (isRefreshData && null != firstVsdate) {
            builder.add("d", firstVsdate);
        } else if (!isRefreshData && listData.size() > 0) {
            if (listView.isFirstRequest()) {
                builder.add("dict", -1);
                builder.add("d", listData.get(0).date);
            } else {
                builder.add("dict", 1);
                builder.add("d", listData.get(listData.size() - 1).date);
            }
        }
        builder.start("71000", this);

        // Each request resets the timer's base time, so a manual or paged load also postpones the
        // next timed check.
        checkTimeDo.recordCurTime();
    }

    @Override
    protected void onItemClickSafely(GameItem gameItem, int position) {
        GameDetailFragment.launch(mContext, gameItem.fixtureid);

    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Must be set before setDataFromNetWork so that a refresh replaces the list while paging
        // keeps the existing rows.
        listView.setEnableRefreshClearData(isRefreshData);
        List<GameItem> gameItems = GameConstant.parseData(entity);
        boolean isFirstRequest = listView.isPullRefreshing();
        // The footer state is saved because setDataFromNetWork may reset it; it is restored after
        // a pull refresh so the footer's paging state survives.
        ILoadingLayout.State state = listView.getFooterLoadingLayout().getState();
        if (isFirstRequest) {
            if (gameItems.isEmpty()) {
                ToastUtils.makeTextAndShow("暂无更多");
            }
        }
        listView.setDataFromNetWork(gameItems, true, isFirstRequest);
        if (isFirstRequest)
            listView.getFooterLoadingLayout().setState(state);
        // Re-syncs the header with the top row of the new data before the helper reads the
        // first-date params.
        onConfigHeaderView(0);
        helper.handleFirstDateParams();
        if (isRefreshData && !listData.isEmpty()) {
            int mIndex = GameConstant.getRedictGameMatchIndex(listData);
            if (mIndex > 0) {
                int top = 0;
                // A row that does not draw its own date is scrolled down by the header height so
                // that the sticky header does not cover it.
                if (!listData.get(mIndex).isShowDate) top = tvHeadDate.getHeight();
                listView.getRefreshableView().setSelectionFromTop(mIndex, top);
            }
        }
        // Any later request, until the next refreshData, is treated as paging.
        isRefreshData = false;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<GameItem> gameItems) {
        return new GameAdapter(context, gameItems).setGameId(gameId);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_item;
    }

    /**
     * isRefreshData is set before doPullGetData so that setAPIRequest, reached through the pull,
     * builds a refresh request. The spin is 0 to 360 degrees about the centre over 500 ms, created
     * once and restarted on each call.
     */
    private void refreshData() {
        isRefreshData = true;
        listView.doPullGetData();
        ivRefresh.clearAnimation();
        if (null == animation) {
            animation = new RotateAnimation(0f,
                    360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
        }
        ivRefresh.startAnimation(animation);
    }

    @MyOnClick({R.id.ivRefresh, R.id.tv_score_headdate})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ivRefresh == id) {
            firstVsdate = null;
            refreshData();
        } else if (R.id.tv_score_headdate == id) {
            if (null == dateSelDialog) {
                dateSelDialog = new GameDateSelDialog(mContext);
                try {
                    // todayDate is split on "-" into year, month and day to preselect today; a
                    // parse failure leaves the dialog on its own default.
                    String[] split = todayDate.split("-");
                    dateSelDialog.setDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dateSelDialog.setOnConfirmClickCallBack(new IComCallBacks<GameDateView.ItemInfo>() {
                    @Override
                    public void call(GameDateView.ItemInfo info) {
                        // The picked day, for example month 3 and day 7, is zero-padded into the
                        // "yyyy-MM-dd" shape ("-03-07") and becomes both the shown date and the
                        // refresh target.
                        GameItemFragment.this.curShowDate = GameItemFragment.this.firstVsdate = String.format(Locale.getDefault(), "%d-%02d-%02d",
                                info.year,
                                info.month,
                                info.day
                        );
                        configShowDate();
                        refreshData();
                    }
                });
            }

            // The game id is set on every show, but the dialog and its confirm callback are
            // created only once.
            dateSelDialog.setGameId(gameId);
            dateSelDialog.show();
        }
    }

    //GameAdapter处理刷新变化
    @Subscribe
    public void onAttChange(EventItem.GameAttEvent event) {
        // Updates isfollow on the first row with the same fixture in this game's list and redraws
        // once; events for other games are ignored.
        if (isInited() && event.gameItem.gameid == gameId) {
            for (GameItem gameItem : listData)
                if (gameItem.fixtureid.equals(event.gameItem.fixtureid)) {
                    gameItem.isfollow = event.gameItem.isfollow;
                    adapter.notifyDataSetChanged();
                    break;
                }

        }
    }

    /**
     * Does nothing until the fragment is initialised, because checkTimeDo is created in
     * initTitleBarListView.
     */
    public void checkDo() {
        if (isInited())
            checkTimeDo.checkDo();
    }


    @Override
    public void onPageUnSelect() {
        helper.onPause();
    }

    @Override
    public void onPageSelect() {
        // With no data loaded yet the timer is forced to run at once; otherwise it goes through
        // checkDo.
        helper.onResume();
        if (!isGetData())
            checkTimeDo.foceDo();
        else
            checkDo();
    }
}
