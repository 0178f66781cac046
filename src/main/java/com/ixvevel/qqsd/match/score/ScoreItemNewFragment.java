/*
 * Shows one pager's list of match score items and keeps it current. A request is chosen by pager
 * type: followed matches, or a pager's matches with an optional day. The response is parsed on a
 * worker thread, stored per pager in the database helper (except on the followed pager), filtered,
 * and handed to the UI thread through listTemp in refreshListView. Once data is shown, a
 * ScoreSocket callback patches scores and odds in place and throttles adapter refreshes.
 * setPagerIndex must run before initialization, since pagerIndex picks the request type, database
 * partition and header visibility.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeLimitDo;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.RTPullPinnedHeaderAAMListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreItemNewFragment extends IBasePullPHListViewFragment
        <ScoreNewItem> {
    /**
     * Only assigned on non-followed pagers (see initTitleBarListView), so it stays null on the
     * followed pager; the socket callbacks null-check it, while the filter and odds paths assume a
     * non-followed pager.
     */
    ScoreDBNewHelper helper;
    /**
     * Created and registered once, on the first startSocket call, and unregistered in onDestroy.
     */
    ScoreSocket.ScoreNewCallBack listener;
    protected int pagerIndex;
    /**
     * Built with 5 in initTitleBarListView; each request records the time, and checkDo may then
     * fire the callback that reloads the list.
     */
    CheckTimeDo checkTimeDo;
    /**
     * Handoff list built on a worker thread and consumed on the UI thread by refreshListView,
     * which nulls it after passing it to the list view.
     */
    List<ScoreNewItem> listTemp;
    /**
     * Match ids from the last condition-filter response; while non-empty, filterHandle reuses them
     * instead of asking the server again, until doFilter clears them.
     */
    List<String> listFidTemp;
    /**
     * When true, getMatchData sends t=5, filterHandle skips the condition filter, and startSocket
     * sends the all-config message on the now pager.
     */
    protected boolean isRBList = false;
    /**
     * Server time from the last list or odds response; getOdds(true) sends it back as utime.
     */
    long lastUpdateTime;
    CheckTimeLimitDo delayDo;
    /**
     * Set on each list response by comparing old database rows with new ones, and nulled once
     * checkIncreaceLids merges it, so the merge runs once per response.
     */
    List<String> increaceLids;//新增联赛id用于筛选时一起查
    /**
     * Only created for the now and followed pagers; every use null-checks it.
     */
    RefreshTimeHelper timeHelper;
    /**
     * Score animations and goal sounds only fire while this is true, between onResume and onPause.
     */
    boolean isOnResume = false;

    /**
     * Created on the first header tap and reused afterwards.
     */
    SelectDateDialog selectDateDialog;

    @Override
    protected void initTitleBarListView() {
        getListView().setDivider(R.color.lineColor, 1);
        // Scroll loading is off because each response replaces the whole list (refreshListView
        // resets to pager 1).
        setScrollLoadEnabledFalse();
        getListView().setPinnedHeaderView(R.layout.other_score_date);
        // The date-picker header is shown only on the end pager, which is also the only pager that
        // sends a day.
        setVisibility(R.id.tv_score_headdate, ScoreTool.isPagerEnd(pagerIndex) ? View.VISIBLE : View.GONE);

        if (this.isAttFragment()) {
            CharSequence c = ITextStyle.getTexts(ITextStyle.createDefaultText("请在赛事中点击"), ITextStyle.createDrawableText("11").setPxSize(Tools.getDimen750Px(32)).setResourceId(mContext, R.drawable.ic_bye_ring), ITextStyle.createDefaultText("关注后查看"));
            getListView().getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, "你还没有关注比赛", c));
        } else {
            getListView().getEmptyLayout().setEmptyMessage(getResources().getString(R.string.empty_msg_score_end));
        }
        // Only these two pagers get a refresh helper; startRefreshLight and stopRefreshLight do
        // nothing when it is null.
        if (this.isNowFragment() || this.isAttFragment()) {
            timeHelper = new RefreshTimeHelper(getListView().getRefreshableView(), getListData());
        }
        if (!this.isAttFragment()) {
            helper = ScoreDBNewHelper.getInstance();
        }
        // The callback reloads the list through the list view's doGetData whenever checkTimeDo
        // decides it is due.
        checkTimeDo = new CheckTimeDo(5);
        checkTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                ((RTPullPinnedHeaderAAMListView) listView).doGetData();
            }
        });
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_score_headdate};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_score_headdate) {
            if (selectDateDialog == null) {
                selectDateDialog = new SelectDateDialog(mContext);
                selectDateDialog.setCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The dialog's index is zero-based and the request is one-based, e.g.
                        // index 0 sends day "1".
                        curDate = "" + (integer + 1);
                        getMatchData();
                    }
                });
            }
            selectDateDialog.show();
        }
    }

    /**
     * Null until a date is picked; after that, every end-pager request sends it as day.
     */
    private String curDate;

    @Override
    protected void setAPIRequest() {
        // Marks data as requested; refreshListView resets it when the result is empty, so
        // onPageSelected requests again.
        isGetData = true;
        if (this.isAttFragment()) {
            getAttDatas();
        } else {
            getMatchData();
        }
        // Recorded after the request is sent, so the interval for checkDo counts from this load.
        checkTimeDo.recordCurTime();
    }

    /**
     * 关注的比赛
     */
    private void getAttDatas() {
        HashMap<String, String> params = new HashMap<>();
        // The followed list always sends t=1, whatever pagerIndex is.
        params.put("t", "1");
        params.put("cid", "" + FilterAllConfig.getConfig().getCompID());
        params.put("stid", "" + FilterAllConfig.getConfig().getOddTypeID());
        params.put("mytime", System.currentTimeMillis() + "");
        NetRequest.post("41004", params, this);
    }

    /**
     * 非关注的比赛
     */
    private void getMatchData() {
        HashMap<String, String> params = new HashMap<>();
        // Type is 5 for the live list, otherwise pagerIndex plus one, e.g. pager 0 sends "1".
        if (isRBList) {
            params.put("t", "5");
        } else {
            params.put("t", (pagerIndex + 1) + "");
        }
        if (ScoreTool.isPagerEnd(pagerIndex) && curDate != null) {
            params.put("day", curDate);
        }
        params.put("cid", "" + FilterAllConfig.getConfig().getCompID());
        params.put("stid", "" + FilterAllConfig.getConfig().getOddTypeID());
        params.put("mytime", System.currentTimeMillis() + "");
        NetRequest.post("41000", params, this);
    }

    @Override
    public void onSuccess(final NetEntity entity) throws Exception {
        // Parsing and database work run on a fresh thread per response, and UI updates are posted
        // back through runOnUiThread; two overlapping responses are not ordered against each
        // other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JSON.parseObject(entity.data);
                    List<ScoreNewItem> listData = JSON.parseArray(jsonObject.getString("list"), ScoreNewItem.class);
                    lastUpdateTime = jsonObject.getLong("time");//赔率最后更新时间用于请求更新赔率
                    AppSaveData.getAppConst().setDifferTime(lastUpdateTime);//时间保存

                    // Each item builds its title date and odds fields before it is shown or
                    // stored.
                    for (ScoreNewItem item : listData) {
                        item.buildTitleDate();
                        item.formatWPLData();
                    }

                    // Followed items are all marked followed and shown directly, without touching
                    // the database or filters.
                    if (isAttFragment()) {
                        for (ScoreNewItem item : listData) {
                            item.isfollow = 1;
                        }
                        listTemp = listData;
                        refreshListView();
                        return;
                    }
                    // New league ids must be computed against the old rows before they are
                    // deleted; the pager's rows are then replaced wholesale and the filter rerun
                    // from the database.
                    increaceLids = ScoreDBNewHelper.getIncreaceLidFidLists(helper.getAllData(pagerIndex), listData);
                    helper.deleteAllData(pagerIndex);
                    helper.insertAllData(listData, pagerIndex);
                    filterHandle();
                } catch (Exception e) {
                    // Any failure, including a missing list or time, ends in the error path, which
                    // clears the list view.
                    onReceiveError(e);
                }
            }
        }).start();
    }

    private void onReceiveError(Exception e) {
        // Reports the error, then clears the list on the UI thread, since callers may be on worker
        // threads.
        DataStatisticsUtils.reportError(mContext, e);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getListView().setDataFromNetWork(null);
            }
        });
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
    }


    /**
     * Rebuilds listTemp from the database under the current pager's filter. It is called from
     * worker threads and from doFilter, and each caller wraps it in try/catch. The condition
     * branch may finish later on a request thread; every other branch calls refreshListView at
     * once.
     */
    private void filterHandle() {
        FilterAllConfig fac = FilterAllConfig.getConfig();
        FilterItem filterItem = fac.getFilterItem(pagerIndex);
        LogUitls.print("筛选filterHandle", filterItem);
        // Condition filtering applies only when conditions are selected and this is not the live
        // list; otherwise only the league selection is applied.
        if (!filterItem.isSelectConditionEmpty() && !isRBList) {//条件筛选
            checkIncreaceLids(filterItem);
            if (listFidTemp == null || listFidTemp.isEmpty()) {//没有就获取新数据
                HashMap<String, String> params = new HashMap<>();
                params.put("cid", fac.getCompID() + "");
                params.put("t", pagerIndex + 1 + "");
                // Maps the filter's league-type index to the request value, e.g. filterPager 1
                // sends "2"; an index outside 0 to 3 throws, and the caller's catch reports it.
                int[] ltype = {0, 2, 4, 5};
                params.put("ltype", ltype[filterItem.filterPager] + "");
                // The odds type picks the parameter name for the conditions; any other type sends
                // no condition at all.
                switch (fac.getOddTypeID()) {
                    case 1://让球
                        params.put("pan", Tools.listString2String(filterItem.listConditions));
                        break;
                    case 3://大小
                        params.put("dx", Tools.listString2String(filterItem.listConditions));
                        break;
                    case 2://欧赔
                        params.put("op", Tools.listString2String(filterItem.listConditions));
                        break;
                }
                // The request lists the leagues left unchecked, taken from the database for this
                // league type, rather than the checked ones, and omits lid when none are
                // unchecked.
                if (!filterItem.isSelectLidEmpty()) {
                    List<LidCommonItem> lidList = helper.getMatchPorpertyItems(filterItem.filterPager, pagerIndex);
                    List<String> unCheckedItem = new ArrayList<>();
                    for (LidCommonItem item : lidList) {
                        if (!filterItem.listLids.contains(item.getLid())) {
                            unCheckedItem.add(item.getLid());
                        }
                    }
                    if (!unCheckedItem.isEmpty()) {
                        params.put("lid", Tools.listString2String(unCheckedItem));
                    }
                }
                NetRequest.post("41003", params, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(final NetEntity entity) throws Exception {
                        // The ids are looked up in the database off the UI thread, and cached only
                        // after listTemp is built from them.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(entity.data);
                                    List<String> fids = JSON.parseArray(jsonObject.getString("list"), String.class);
                                    listTemp = helper.getAllFidList(fids, pagerIndex);
                                    listFidTemp = fids;
                                    refreshListView();
                                } catch (Exception e) {
                                    onReceiveError(e);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        ScoreItemNewFragment.this.onError(entity);
                    }
                });
            } else {
                // Reuses the cached id list from an earlier condition request, so no network call
                // is made.
                listTemp = helper.getAllFidList(listFidTemp, pagerIndex);
                refreshListView();
            }
        } else {//联赛筛选
            // With no leagues selected the whole league type is shown; otherwise only the selected
            // leagues, passed as a copy of the filter's list.
            if (filterItem.isSelectLidEmpty()) {
                listTemp = helper.getListMatchSocketsByLeagueType(filterItem.filterPager, pagerIndex);
                LogUitls.print("筛选", "全部");
                refreshListView();
            } else {
                checkIncreaceLids(filterItem);
                listTemp = helper.getAllLidList(new ArrayList<>(filterItem.listLids), pagerIndex);
                LogUitls.print("筛选", "全部");
                refreshListView();
            }
        }
    }

    /**
     * Runs only when a league selection exists; with no selection every league is already shown.
     * New leagues are added so they stay visible, the second condition is cleared, and the config
     * is saved.
     */
    private void checkIncreaceLids(FilterItem filterItem) {
        if (increaceLids != null && !increaceLids.isEmpty() && !filterItem.isSelectLidEmpty()) {
            filterItem.listLids.addAll(increaceLids);
            filterItem.clearSecondCondition();
            increaceLids = null;
            FilterAllConfig.saveConfig();
        }
    }


    /**
     * Always runs on the UI thread: resets paging, replaces the data, recalculates the date flags
     * and redraws. The followed pager then posts its count, and the refresh light and socket
     * subscription are restarted for the new list.
     */
    protected void refreshListView() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RTPullPinnedHeaderAAMListView) listView).setPager(1);
                ((RTPullPinnedHeaderAAMListView) listView).setDataFromNetWork(listTemp, false);
                listTemp = null;
                ScoreTool.calcListDateFlag(getListData(), pagerIndex);
                getAdapter().notifyDataSetChanged();
                if (getListData().isEmpty()) {
                    isGetData = false;
                }
                if (isAttFragment()) {
                    EventBus.getDefault().post(new EventItem.AttEvent(getListData().size()));//赛事-关注数
                }
                startRefreshLight();
                startSocket();
            }
        });
    }


    @Override
    protected void onItemClickSafely(ScoreNewItem scoreItem, int position) {
        DCEventUtils.addClickEvent("A00090");
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛详情");
        ScoreDeatilActivity.launch(mContext, scoreItem.fid);
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ScoreNewItem> listData) {
        ScoreNewAdapter adapter = new ScoreNewAdapter(context, listData);
        // The adapter needs the pager index to render per pager.
        adapter.setPagerIndex(pagerIndex);
        return adapter;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_scoreitem;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        // Before lazy initialization there is no list to refresh yet.
        if (isInited()) {
            startRefreshLight();
        }
    }

    public void startRefreshLight() {
        // The refresh light runs only for the pager currently selected in the filter config.
        if (timeHelper != null && FilterAllConfig.getConfig().getMatchPager() == pagerIndex) {
            timeHelper.startRefreshLight();
        }
    }

    public void stopRefreshLight() {
        if (timeHelper != null) {
            timeHelper.stopRefreshLight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayDo != null) {
            delayDo.onDestory();
        }
        // The socket is a singleton, so it would keep calling into this fragment.
        if (listener != null) {
            ScoreSocket.getInstance().removeScoreNewCallBack(listener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshLight();
        isOnResume = false;
    }


    //    ------------------------外部调用--------------------------
    public ScoreItemNewFragment setPagerIndex(int pagerIndex) {
        // Returns this so the call can be chained where the fragment is created; it must come
        // before initialization.
        this.pagerIndex = pagerIndex;
        return this;
    }

    /**
     * 筛选
     */
    public void doFilter() {
        // Clearing the cached ids makes a condition filter ask the server again instead of reusing
        // old results.
        if (!isInited()) {
            return;
        }
        listFidTemp = null;
        try {
            filterHandle();
        } catch (Exception e) {
            onReceiveError(e);
        }
    }


    /**
     * Follow changes from the end pager are ignored. Non-followed pagers update their stored row
     * even when the change came from this pager, then stop, since that pager's list shows the
     * change already. The followed pager only marks itself stale so onPageSelected reloads it.
     * Other pagers patch the visible item only when the database row changed.
     */
    public void onAttChange(int isfollow, String fid, int pager) {
        if (!isInited()) {
            return;
        }
        if (ScoreTool.isPagerEnd(pager)) {
            return;
        }
        boolean update = false;
        if (!isAttFragment()) {
            update = helper.updateFollow(fid, isfollow, pagerIndex);
        }
        if (pager == pagerIndex) {
            return;
        }
        if (isAttFragment()) {
            isGetData = false;
        } else {
            if (!update) {
                return;
            }
            for (ScoreNewItem item : getListData()) {
                if (item.fid.equals(fid)) {
                    item.isfollow = isfollow;
                    break;
                }
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 更新赔率
     */
    public void doRefreshOdds() {
        if (!isInited()) {
            return;
        }
        // Clearing the flag first keeps onPageSelected from refreshing odds twice.
        isNeedRefeshOdds = false;
        if (isAttFragment()) {
            listView.doGetData();
        } else {
            getOdds(false);
        }

    }

    /**
     * 触发检查是否要刷新数据
     */
    public void checkDo() {
        if (!isInited()) {
            return;
        }
        checkTimeDo.checkDo();
    }

    private boolean isNeedRefeshOdds = false;

    public void onPageSelected() {
        if (!isInited()) {
            return;
        }
        // Odds refresh first, then either a full load if nothing was fetched yet or a time check,
        // and finally the socket subscription for this pager.
        if (isNeedRefeshOdds) {
            doRefreshOdds();
        }
        if (!isGetData()) {
            listView.doGetData();
        } else {
            checkDo();
        }
        startSocket();
    }

    public void setNeedRefeshOdds(boolean needRefeshOdds) {
        isNeedRefeshOdds = needRefeshOdds;
    }

    /**
     * http接口时间戳赔率
     */
    public void getOdds(boolean getOld) {
        // With getOld true the last server time is sent as utime; otherwise no time is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "" + (pagerIndex + 1));
        params.put("cid", "" + FilterAllConfig.getConfig().getCompID());
        params.put("stid", "" + FilterAllConfig.getConfig().getOddTypeID());
        if (getOld) {
            params.put("utime", "" + lastUpdateTime);
        }
        NetRequest.post("41001", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                JSONObject jsonData = JSON.parseObject(entity.data);
                lastUpdateTime = jsonData.getLong("time");
                Object obj = jsonData.get("list");
                String stid = jsonData.getString("stid");
                // A JSON object yields one Odds per key, read from its stid entry; any other
                // shape, and any failed request, passes null so the list is still refiltered.
                if (obj instanceof JSONObject) {
                    JSONObject list = (JSONObject) obj;
                    ArrayList<Odds> listOdds = new ArrayList<>(list.keySet().size());
                    for (String key : list.keySet()) {
                        JSONObject oddObj = list.getJSONObject(key).getJSONObject(stid);
                        listOdds.add(new Odds(key, stid, oddObj.getString("w"), oddObj.getString("p"), oddObj.getString("pshow"), oddObj.getString("l")));
                    }
                    updateDataAndFilter(listOdds);
                } else {
                    updateDataAndFilter(null);
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                updateDataAndFilter(null);
            }
        });
    }

    /**
     * The odds write and the refilter run together on one worker thread, so the filter reads the
     * updated rows.
     */
    private void updateDataAndFilter(final ArrayList<Odds> oddsList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                helper.updateOddsListData(oddsList, true, pagerIndex);
                try {
                    filterHandle();
                } catch (Exception e) {
                    onReceiveError(e);
                }
            }
        }).start();
    }

    public boolean isNowFragment() {
        return ScoreTool.isPagerNow(pagerIndex);
    }

    public boolean isAttFragment() {
        return ScoreTool.isPagerAttention(pagerIndex);
    }

    public void startSocket() {
        // The end pager never subscribes to live updates.
        if (ScoreTool.isPagerEnd(pagerIndex)) {
            return;
        }
        if (listener == null) {
            listener = new SocketDataCallBacks();
            ScoreSocket.getInstance().addScoreNewCallBack(listener);
        }
        ScoreSocket.getInstance().startSocket();
        if (isNowFragment() && isRBList) {//滚球
            ScoreSocket.getInstance().sendRBAllConfig();
        } else {
            String fids = null;
            if (isAttFragment()) {
                // An empty followed list sends no setting, since there are no match ids to
                // subscribe to.
                if (getListData().isEmpty()) {
                    return;
                }
                List<String> listFid = new ArrayList<>(getListData().size());
                for (ScoreNewItem item : getListData()) {
                    listFid.add(item.fid);
                }
                fids = Tools.listString2String(listFid);
            }
            ScoreSocket.getInstance().sendSetting(pagerIndex, fids);
        }
    }

    /**
     * Applies socket pushes to the shown items by matching fid, updating the database where there
     * is one, and refreshing the adapter through a throttle.
     */
    private class SocketDataCallBacks extends ScoreSocket.ScoreNewCallBack {
        private static final String TAG = "SocketDataCallBacks";

        @Override
        public void onGetMatchSocket(boolean isFirstLoad, List<ScoreNewItem> sockets) {//比分信息
            LogUitls.print("比分消息0" + isFirstLoad, sockets);
            boolean canUpdate = false;
            boolean isTrim = false;
            boolean sortUpdate = false;
            boolean needPlayScoreSound = false;
            // For each pushed item, only the first shown item with the same fid is updated, then
            // the inner loop breaks.
            for (ScoreNewItem socket : sockets) {
                for (ScoreNewItem item : getListData()) {
                    if (item.fid.equals(socket.fid)) {
                        if (item.status != socket.status) {
                            item.status = socket.status;
                            sortUpdate = true;
                        }
                        // Goal animations mark only items on screen, and never on the first load,
                        // so a snapshot is not shown as new goals.
                        if (isOnResume && !isFirstLoad && isScoreNewItemVisible(item.fid)) {
                            if (socket.hscore > item.hscore) {
                                item.isHomeAnim = true;
                            }
                            if (socket.ascore > item.ascore) {
                                item.isAwayAnim = true;
                            }
                        }
                        // At most one goal sound plays per push, even when several scores rise.
                        if (!needPlayScoreSound && isOnResume && !isFirstLoad && (socket.hscore > item.hscore || socket.ascore > item.ascore)) {
                            needPlayScoreSound = playSound(item);
                        }
                        item.hscore = socket.hscore;
                        item.hhalfscore = socket.hhalfscore;
                        item.hredcard = socket.hredcard;

                        item.ascore = socket.ascore;
                        item.ahalfscore = socket.ahalfscore;
                        item.aredcard = socket.aredcard;


                        item.halfstarttime = socket.halfstarttime;
                        if (helper != null) {
                            helper.updateData(item, pagerIndex);
                        }
                        canUpdate = true;
                        // On the now pager an ended match is removed. When a league selection
                        // exists in filter item 1, its league is added there and the config saved.
                        // Removing inside the for-each is followed at once by break, so iteration
                        // does not continue over the changed list.
                        if (isNowFragment() && item.isMatchEnd()) {
                            isTrim = true;
                            FilterItem filterItem = FilterAllConfig.getConfig().getFilterItem(1);
                            if (!filterItem.isSelectLidEmpty()) {
                                if (!filterItem.listLids.contains(item.lid)) {
                                    filterItem.listLids.add(item.lid);
                                    filterItem.clearSecondCondition();
                                    FilterAllConfig.saveConfig();
                                }
                            }
                            EventBus.getDefault().post(item);
                            getListData().remove(item);
                        }
                        break;
                    }
                }
            }
            if (sortUpdate) {
                Collections.sort(getListData());//有状态变更的时候排序
            }
            if (canUpdate) {
                if (isOnResume) {
                    startRefreshLight();
                }
                // A status change or removal forces an immediate redraw; a plain score change
                // waits for the throttle.
                updateUINotFrequencely(sortUpdate || isTrim);
            }
        }

        /**
         * Returns true only when a sound played. With the only_tips_my_attention setting on, only
         * followed items sound; with it off, every item the pager allows does.
         */
        public boolean playSound(ScoreNewItem item) {
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                boolean onlyAtt = ShareCacheUtil.getBoolean(mContext, "only_tips_my_attention", false);
                if (!onlyAtt || (item.isFollow() && onlyAtt)) {
                    MySoundPlayer.getInstance().playSound(2);
                    LogUitls.print(TAG, item.hname + item.aname + "进球");
                    return true;
                }
            }
            return false;
        }

        /**
         * Redraws at most once per 3000 ms through delayDo unless foceAdapter is set, which
         * redraws at once.
         */
        private void updateUINotFrequencely(boolean foceAdapter) {
            if (delayDo == null) {
                delayDo = new CheckTimeLimitDo();
                delayDo.setWaitMilliSeconds(3000L);
                delayDo.setComCallBacks(new IComCallBacks() {
                    @Override
                    public void call(Object o) {
                        getAdapter().notifyDataSetChanged();
                        LogUitls.print(TAG, "刷新适配器");
                    }
                });
            }
            if (foceAdapter) {
                delayDo.foceDo();
            } else {
                delayDo.checkDo();
            }
        }

        @Override
        public void onGetOddDataForScoreList(Odds otd) {
            for (ScoreNewItem item : getListData()) {
                if (item.fid.equals(otd.getFid())) {
                    item.isWinChanged = !otd.getW().equals(item.w);
                    item.isDrawChanged = !otd.getP().equals(item.p);
                    item.isLoseChanged = !otd.getL().equals(item.l);
                    item.w = otd.getW();
                    item.p = otd.getP();
                    item.l = otd.getL();
                    item.pshow = otd.getPshow();
                    if (helper != null) {
                        helper.updataOddsData(otd, pagerIndex);
                    }
                    if (isScoreNewItemVisible(otd.getFid())) {
                        updateUINotFrequencely(false);
                    }
                    return;
                }
            }
        }
    }

    /**
     * List positions include header views, so the header count is subtracted, e.g. first 1, last
     * 6, one header gives data indexes 0 to 5; out-of-range indexes such as footers are skipped.
     */
    private boolean isScoreNewItemVisible(String fid) {
        ListView lv = getListView().getRefreshableView();
        int lastP = lv.getLastVisiblePosition() - lv.getHeaderViewsCount();
        int firstP = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount();
        for (int i = firstP; i <= lastP; i++) {
            if (i >= 0 && i < getListData().size()) {
                if (fid.equals(getListData().get(i).fid)) {
                    return true;
                }
            }
        }
        return false;
    }

}
