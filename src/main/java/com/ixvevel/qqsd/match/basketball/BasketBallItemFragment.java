/*
 * Shows one tab of basketball matches, chosen by the integer page argument, in a pull-to-refresh
 * list with pinned headers. getVSList posts list request "43000", or "43001" for page 3.
 * getDataSuccess parses the reply, passes it through DataDelayerHelper with the user's league
 * filter for pages other than 3, and stores the result in list and the adapter. setSocketListener
 * then subscribes pages 0 and 3 to BasketBallSocket score and odds pushes, which patch rows of the
 * shared list in place, as does the odds reply "43003". On page 0, rows whose status turns "11" go
 * to a FinishListener and leave the list 30 seconds later.
 */
package com.ixvevel.qqsd.match.basketball;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.match.score.SelectDate;
import com.ixvevel.qqsd.model.face.EmojiconSpan;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.view.listview.RTPullPinnedHeaderListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketBallItemFragment extends BaseFragment{

    private BasketBallAdapter adapter;
    /**
     * Rows currently shown. Each load or filter callback replaces the whole list, while socket and
     * odds updates change it in place, so adapter.setList must follow every replacement.
     */
    private List<BasketBall>  list;
    /**
     * Tab index from the arguments. It stays 0 until initilizeViewAndData reads it, and it chooses
     * the request code, the t parameter (page+1), socket use and day picking.
     */
    private int               page         = 0;
    /**
     * Server "time" of the last list or odds reply; getOdds sends it back as utime for kind 2
     * requests.
     */
    private String            lastRequestTiem = "";

    @MyBindView(R.id.listView)
    RTPullPinnedHeaderListView lvScoreList;
    @MyBindView(R.id.tv_score_headdate)
    TextView      headView;
    private SelectDate        selectDateView;
    /**
     * Server time in milliseconds, passed to SelectDate when the picker is first built.
     */
    private long              serviceTime  = 0;

    /**
     * fids already queued as finished, so a repeated status "11" push for the same match is queued
     * only once. Entries leave in order when message 10087 removes their row.
     */
    private ArrayList<String> finishFids = new ArrayList<>();
    /**
     * Rows waiting to be passed to finishListener; each 10086 message takes the oldest.
     */
    private ArrayList<BasketBall> finishItems = new ArrayList<>();

    public static BasketBallItemFragment newInstance(int page) {
        BasketBallItemFragment fragmentFirst = new BasketBallItemFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private BasketBallAdapter.AttentionListener attentionListener;

    public void setAttentionListener(BasketBallAdapter.AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    @Override
    protected void findView() {

        MyBufferKnifeUtils.inject(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket is a singleton that outlives this view, so both listeners are removed here;
        // otherwise later pushes would still reach this fragment's list and views.
        BasketBallSocket.getSingletion().removeChangeListener(listener);
        BasketBallSocket.getSingletion().removeOddsChangeListener(oddsChangeListener);
    }

    @Override
    protected void initilizeViewAndData() {
        super.initilizeViewAndData();
        page = getArguments().getInt("page");
        // Only page 1 shows the date header that opens the day picker.
        headView.setVisibility(page == 1?View.VISIBLE:View.GONE);
        list = new ArrayList<>();
        adapter = new BasketBallAdapter(list,page,mContext);
        lvScoreList.setAdapter(adapter);
        lvScoreList.setPinnedHeaderView(R.layout.other_score_date);
        lvScoreList.setScrollLoadEnabled(false);
        if(page == 3){
            // The resource holds two parts split by "|". The first is the title, and the
            // one-character "@" in the second is covered by the drawable span.
            String[] strs = getResources().getString(R.string.empty_msg_score_attention).split("\\|");
            EmojiconSpan emojiconDrable = new EmojiconSpan(mContext, R.drawable.ic_bye_ring, Tools.getDimen750Px(mContext,33));
            SpannableString attentionContentText = new SpannableString(strs[1]);
            attentionContentText.setSpan(emojiconDrable, strs[1].indexOf("@"), strs[1].indexOf("@") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lvScoreList.getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, strs[0],attentionContentText));
        }else{
            lvScoreList.getEmptyLayout().setEmptyMessage(getResources().getString(R.string.empty_msg_score_end));
        }
        // Page 0 loads at once; other pages wait for setUserVisibleHint.
        if(page == 0){
           getVSList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until initilizeViewAndData runs, page is still 0, so an early hint loads nothing. After
        // that, a non-zero page loads when shown with no rows, and page 3 reloads every time it is
        // shown.
        if (page != 0 && isVisibleToUser) {
            if (list == null || list.size() == 0 || page == 3) {
               getVSList();
            }
        }
    }

    @Override
    protected void setOnListener() {
        super.setOnListener();
        headView.setOnClickListener(this);
        // Follow toggles from the adapter are forwarded to the listener set through
        // setAttentionListener, if one is set.
        adapter.setAttentionListener((fid, isFollow) -> {
            if(attentionListener != null){
                attentionListener.change(fid,isFollow);
            }
        });
        lvScoreList.setOnRefreshPulldownListener(new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                // A check status of -1 clears the picked day, so a pull-down refresh asks for the
                // default list.
                if(selectDateView != null){
                    selectDateView.setCheckStatus(-1);
                }
                getVSList();
            }
        });
        lvScoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, so the adapter must show rows in list order.
                BasketDetailActivity.launch(mContext,list.get(position).fid);
            }
        });
    }

    @Override
    public void onClick_Child(View v) {
        int i = -1;
        switch (v.getId()){
            case R.id.tv_score_headdate:
                if(list == null || list.size() == 0){
                    return;
                }
                if(selectDateView == null){
                    // Built only once, from serviceTime and the first row's vsdate at that moment;
                    // later loads don't rebuild it.
                    selectDateView = new SelectDate(mContext,this,serviceTime,list.get(0).vsdate);
                }
                selectDateView.showWindow(view);
                break;
            // rl_001 to rl_007 map to indexes 0 to 6, and the requested day is index+1; for
            // example, rl_003 gives i = 2 and day "3".
            case R.id.rl_001:
                i = 0;
                break;
            case R.id.rl_002:
                i = 1;
                break;
            case R.id.rl_003:
                i = 2;
                break;
            case R.id.rl_004:
                i = 3;
                break;
            case R.id.rl_005:
                i = 4;
                break;
            case R.id.rl_006:
                i = 5;
                break;
            case R.id.rl_007:
                i = 6;
                break;
        }
        // Any click other than the header closes an open picker, including ids outside the switch.
        // Only the seven day rows also start a reload.
        if(v.getId() != R.id.tv_score_headdate && selectDateView != null){
            if(i != -1){
                getVSList(""+(i+1));
                selectDateView.setCheckStatus(i);
            }
            selectDateView.dismiss();
        }

    }

    @Override
    protected void getDataSuccess(String requestUrl, String data, String extra) throws Exception {
        super.getDataSuccess(requestUrl, data, extra);
        if(requestUrl.equals("43000") || requestUrl.equals("43001")){
            // Any list reply ends the loading state and the pull spinner before the data is
            // parsed.
            lvScoreList.showNormal();
            lvScoreList.onPullDownRefreshComplete();
            JsonUtil jsonUtil = new JsonUtil(data);
            lastRequestTiem = jsonUtil.getString("time");
            // The reply time is in seconds; for example, a time of "90" gives 90000 ms.
            serviceTime = StringUtil.string2Long(jsonUtil.getString("time"))*1000;
            List<BasketBall>  jsonList = JSONObject.parseArray(jsonUtil.getString("list"), BasketBall.class);
            if(page != 3){
                for (BasketBall entuty : jsonList) {
                    // The first ten characters of vsdate, yyyy-MM-dd, become yyyy/MM/dd, followed
                    // by the text from Tools.getFidDate.
                    entuty.dateShow = entuty.vsdate.substring(0, 10).replace("-", "/")+" "+ Tools.getFidDate(entuty.vsdate);
                }
                // The helper applies this page's league list and returns the kept rows through the
                // callback. Only then are list, the adapter, the empty view and the socket
                // updated.
                DataDelayerHelper.getInstence().insertAllData(jsonList, page, UserMatchSettingItem_basket.getInstance().getUserMatchscreenItem(page).mLeagureList_basket, new DataDelayerHelper.CallBackImpl() {
                    @Override
                    public void onGetDataBasketBallItem(List<BasketBall> list) {
                        LogUitls.print("devtag-筛选", list.size());
                        if ( adapter != null) {
                            BasketBallItemFragment.this.list = list;
                            adapter.setList(BasketBallItemFragment.this.list);
                        }
                        if (list.size() == 0) {
                            if(lvScoreList != null){
                                lvScoreList.showEmpty();
                            }
                        } else {
                            setSocketListener();
                        }
                    }
                });
            }else{
                // Page 3 skips filtering. Every row is marked followed, and the first row of each
                // run of equal dateShow gets dateFirsrtAttention = 1; for example, dateShow values
                // A, A, B flag rows 0 and 2.
                String tempDateShow = "";
                int i = 0;
                for (BasketBall entuty : jsonList) {
                    entuty.dateShow = entuty.vsdate.substring(0, 10).replace("-", "/")+" "+ Tools.getFidDate(entuty.vsdate);
                    if (!tempDateShow.equals(entuty.dateShow)) {
                        tempDateShow = entuty.dateShow;
                        entuty.dateFirsrtAttention = 1;
                    }
                    entuty.setIsfollow("1");
                    if (i == 0) {
                        entuty.dateFirsrtAttention = 1;
                    }
                    i++;
                }
                list = jsonList;
                adapter.setList(list);
                if (list.size() == 0) {
                    lvScoreList.showEmpty();
                } else {
                    setSocketListener();
                }
            }

        } else if (requestUrl.equals("43003")) {
            BasketBallOdds odds = JSONObject.parseObject(data, BasketBallOdds.class);
            lastRequestTiem = odds.getTime();
            List<BasketBallOdds.OddsBean> oddsBeens = odds.getOdds();
            // When extra is "1", w, p and l are cleared on every row first, so matches missing
            // from the reply show no odds rather than old ones.
            if(extra.equals("1")){
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setW("");
                    list.get(i).setP("");
                    list.get(i).setL("");
                }
            }
            // Each odds entry copies its w, p and l into the first row with the same fid. Entries
            // without a matching row are ignored, and the work grows as entries times rows.
            for (int i = 0; i < oddsBeens.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getFid().equals(oddsBeens.get(i).getFid())) {
                        list.get(j).setW(oddsBeens.get(i).getW());
                        list.get(j).setP(oddsBeens.get(i).getP());
                        list.get(j).setL(oddsBeens.get(i).getL());
                        break;
                    }
                }
            }
            adapter.notifyData();
            if(page != 3){
                // Keeps the helper's stored rows in step, so a later filter pass returns rows
                // carrying these odds. The flag passes on whether this was a clearing reply.
                DataDelayerHelper.getInstence().updateOddsListData(oddsBeens, extra.equals("1"), page);
            }
        }
    }

    @Override
    protected void getDataFinish(String requestUrl, String errorMsg) throws Exception {
        super.getDataFinish(requestUrl, errorMsg);
        if(requestUrl.equals("43000") || requestUrl.equals("43001")){
            // For list requests, ends the pull spinner and shows the empty view.
            lvScoreList.showEmpty();
            lvScoreList.onPullDownRefreshComplete();
        }
    }

    @Override
    protected void getDataError(String requestUrl, String status, String errorMsg) throws Exception {
        super.getDataError(requestUrl, status, errorMsg);
        if(requestUrl.equals("43000") || requestUrl.equals("43001")){
            // A failed list request shows the error view and stops the pull spinner; odds failures
            // change nothing here.
            lvScoreList.showError();
            lvScoreList.onPullDownRefreshComplete();
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_scoreitem;
    }

    public BasketBallAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reapplies the league filter to the helper's stored rows without a network request. Unlike a
     * load, it leaves the empty view and socket subscriptions as they are.
     */
    public void screeningReLoadData() {
        ArrayList<String> temppList  = UserMatchSettingItem_basket.getInstance().getUserMatchscreenItem(page).mLeagureList_basket;
        DataDelayerHelper.getInstence().getAllLidList(temppList, page, new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> list) {
                super.onGetDataBasketBallItem(list);
                LogUitls.print("devtag-筛选", list.size());
                if ( adapter != null) {
                    BasketBallItemFragment.this.list = list;
                    adapter.setList(BasketBallItemFragment.this.list);
                }

            }
        });
    }

    private void setSocketListener() {
        // Only pages 0 and 3 get live pushes; other pages keep the data from their last load.
        if (page == 0 || page == 3) {
            BasketBallSocket.getSingletion().startSocket();//开启socket
            BasketBallSocket.getSingletion().addOnChangeListener(listener);
            setOddsListener();
        }
    }

    public void setOddsListener(){
        if(list==null){
            return;
        }
        StringBuilder fidStr = new StringBuilder();
        // Page 1 subscribes with an empty fid string. Other pages send all shown fids joined by
        // commas; for example, fids 7 and 9 give "7,9".
        if(page != 1){
            for (BasketBall entuty : list) {
                fidStr.append(entuty.getFid()).append(",");
            }
            if(fidStr.length()>0){
                // drop the trailing comma
                fidStr = new StringBuilder(fidStr.substring(0, fidStr.length() - 1));
            }

        }
        BasketBallSocket.getSingletion().addOnOddsChangeListener(BasketballFragment.stid,BasketballFragment.cid,fidStr.toString(),oddsChangeListener);
    }

    public void getOdds(int i){
        // Kind 2 odds are never requested for page 1, and nothing is sent while there are no rows
        // to update.
        if(page == 1 && i == 2){
            return;
        }
        if(list == null || list.size() == 0 || adapter == null){
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("cid", BasketballFragment.cid);
        map.put("stid",BasketballFragment.stid);
        map.put("t",""+(page+1));
        map.put("extraparams",""+i);
        // Only kind 2 adds utime, taken from lastRequestTiem of the last list or odds reply.
        if(i == 2){
            map.put("utime",lastRequestTiem);
        }
        postData("43003",map,true);
    }

    private BasketBallSocket.OddsChangeListener oddsChangeListener = new BasketBallSocket.OddsChangeListener() {//socket 监听
        @Override
        public void change(BasketBallOdds.OddsBean oddbean) {
            // The single entry is wrapped in a list to use the helper's batch update. The store is
            // updated even while list is null.
            List<BasketBallOdds.OddsBean> oddsBean = new ArrayList<BasketBallOdds.OddsBean>();
            oddsBean.add(oddbean);
            if(page != 3){
                DataDelayerHelper.getInstence().updateOddsListData(oddsBean,false, page);
            }
            if(list == null){
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getFid().equals(oddbean.getFid())){
                    list.get(i).setW(oddbean.getW());
                    list.get(i).setP(oddbean.getP());
                    list.get(i).setL(oddbean.getL());
                    // View.post queues the notify on the view's UI thread, so the adapter is
                    // refreshed there whichever thread delivers the push.
                    lvScoreList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyData();
                        }
                    });
                    break;
                }
            }
        }
    };

    public void refreshAttention() {
        // Reloads only when rows are already shown.
        if(list == null || list.size() == 0){
            return;
        }
        getVSList();
    }

    private void getVSList(){
        getVSList(null);
    }

    private void getVSList(String date){
        // The view may not be injected yet; the request is posted either way.
        if(lvScoreList != null){
            lvScoreList.showLoading();
        }
        HashMap<String,String> maps = new HashMap<>();
        maps.put("cid", BasketballFragment.cid);
        maps.put("stid",BasketballFragment.stid);
        maps.put("mytime",""+System.currentTimeMillis());
        if(page != 3){
            // Only page 1 sends a day. Page 3 always uses "43001" with t "1"; the others use
            // "43000" with t page+1, so page 2 sends t "3".
            if(page == 1 && date != null){
                maps.put("day",""+date);
            }
            maps.put("t",""+(page+1));
            postData("43000",maps,true);
        }else{
            maps.put("t","1");
            postData("43001",maps,true);
        }
    }

    private BasketBallSocket.BasketBallListener  listener = new BasketBallSocket.BasketBallListener() {//socket 监听
        public void change(BasketBall basketBall) {
            // Only the first row with a matching fid is updated; pushes for fids not shown are
            // ignored.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if(basketBall.getFid().equals(list.get(i).getFid())){
                    list.get(i).setStatus(basketBall.getStatus());
                    // The change flag is "1" only when the home score moves from a value other
                    // than "0". For example, "45" to "47" sets "1", while "0" to "2" and "45" to
                    // "45" set "0". The away score below follows the same rule.
                    if(!list.get(i).getHscore().equals(basketBall.getHscore()) && !list.get(i).getHscore().equals("0")){
                        list.get(i).setIfHChange("1");
                    }else{
                        list.get(i).setIfHChange("0");
                    }
                    list.get(i).setHscore(basketBall.getHscore());
                    list.get(i).setHscore1(basketBall.getHscore1());
                    list.get(i).setHscore2(basketBall.getHscore2());
                    list.get(i).setHscore3(basketBall.getHscore3());
                    list.get(i).setHscore4(basketBall.getHscore4());
                    list.get(i).setHscoreadd1(basketBall.getHscoreadd1());
                    list.get(i).setHscoreadd2(basketBall.getHscoreadd2());
                    list.get(i).setHscoreadd3(basketBall.getHscoreadd3());
                    list.get(i).setHscoreadd4(basketBall.getHscoreadd4());
                    if(!list.get(i).getAscore().equals(basketBall.getAscore()) && !list.get(i).getAscore().equals("0")){
                        list.get(i).setIfAHange("1");
                    }else{
                        list.get(i).setIfAHange("0");
                    }
                    list.get(i).setAscore(basketBall.getAscore());
                    list.get(i).setAscore1(basketBall.getAscore1());
                    list.get(i).setAscore2(basketBall.getAscore2());
                    list.get(i).setAscore3(basketBall.getAscore3());
                    list.get(i).setAscore4(basketBall.getAscore4());
                    list.get(i).setAscoreadd1(basketBall.getAscoreadd1());
                    list.get(i).setAscoreadd2(basketBall.getAscoreadd2());
                    list.get(i).setAscoreadd3(basketBall.getAscoreadd3());
                    list.get(i).setAscoreadd4(basketBall.getAscoreadd4());
                    list.get(i).setTime(basketBall.getTime());
                    if(page != 3){
                        // the row merged above: the socket's item carries only fid, status, scores and time
                        DataDelayerHelper.getInstence().updateData(list.get(i), page);
                    }
                    lvScoreList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyData();
                        }
                    });
                    // On page 0, a status of "11" queues the row once per fid and signals the
                    // handler.
                    if(basketBall.getStatus().equals("11") && page == 0 && !finishFids.contains(basketBall.getFid())){
                        finishFids.add(basketBall.getFid());
                        finishItems.add(list.get(i));
                        weakHandler.sendEmptyMessage(10086);
                    }
                    break;
                }
            }
        }
    };

    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 10086:
                    // Takes the oldest queued row; exactly one 10086 is sent for each queued row.
                    BasketBall finished = finishItems.remove(0);
                    if(finishListener != null){
                        finishListener.finish(finished);
                    }
                    // The row is removed 30 seconds after the finish listener has been told.
                    weakHandler.sendEmptyMessageDelayed(10087,30000);
                    break;
                case 10087:
                    // Removes the row whose fid is oldest in finishFids. The loop breaks right
                    // after list.remove, so the for-each iterator is never used after the change.
                    if(list != null && list.size() > 0 && finishFids.size() > 0){
                        for (BasketBall entuty : list) {
                            if(entuty.getFid().equals(finishFids.get(0))){
                                list.remove(entuty);
                                finishFids.remove(0);
                                adapter.notifyData();
                                break;
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    public interface FinishListener{
        void finish(BasketBall entuty);
    }

    private FinishListener finishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;

    }

    /**
     * Puts the given row in front of the shown rows and runs the same filter pass as a load, so
     * the result is whatever the helper keeps. Does nothing while no rows are shown.
     */
    public void addFinishItem(BasketBall type) {


        if(list == null || list.size() == 0 || adapter == null) return;

        List<BasketBall> lists = new ArrayList<>();
        lists.add(type);
        lists.addAll(list);
        DataDelayerHelper.getInstence().insertAllData(lists, page, UserMatchSettingItem_basket.getInstance().getUserMatchscreenItem(page).mLeagureList_basket, new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> list) {
                LogUitls.print("devtag-筛选", list.size());
                if ( adapter != null) {
                    BasketBallItemFragment.this.list = list;
                    adapter.setList(BasketBallItemFragment.this.list);
                }
                if (list.size() == 0) {
                    if(lvScoreList != null){
                        lvScoreList.showEmpty();
                    }
                } else {
                    setSocketListener();
                }
            }
        });
    }

    /**
     * Sets the follow flag to "1" or "0" on the first row with this fid and refreshes; if no row
     * matches, nothing happens.
     */
    public void setAttentionStatus(String fid, boolean attention) {
        if(list == null || adapter == null) return;
        for (BasketBall entuty : list) {
            if(entuty.getFid().equals(fid)){
                entuty.setIsfollow(attention?"1":"0");
                adapter.notifyData();
                break;
            }
        }

    }
}
