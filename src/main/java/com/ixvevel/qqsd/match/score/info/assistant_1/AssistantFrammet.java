/*
 * A match-detail fragment that shows aggregated statistics for the current match at a chosen
 * minute, together with home and away event timelines. initView reads the "time" argument and
 * turns it into a step count in 5-minute units based on match status. It then sets the progress
 * bar and the header text and fires two requests: "40035" (fid, cid, t) and "40037" (fid, cid).
 * onSuccess dispatches on reb.api. A 40035 reply refills the list rows shared with the adapter,
 * while a 40037 reply and any pushed message from runBallChanger pass through setEventData into
 * the two RBEventView timelines. The field time is the step that requests, header text and detail
 * launches all read.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.runningball.detail.RBDetailFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.MyProgressBar;
import com.ixvevel.qqsd.view.RBEventView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述:辅助页面
 */

public class AssistantFrammet extends IBaseFragment implements NetCallback {
    PullToRefreshListView mListView;
    private View v001, v002;
    private LinearLayout lvseek;
    private LinearLayout lvNullframe;
    private RBEventView rbAwayframe;
    private RBEventView arbHomeframe;
    private List<InitializeObject> mInitObject = new ArrayList<>();
    private ArrayList<AssistantObject.Data> mAssistObject;
    private AssistantAdapter mAssitantAdapter;
    /**
     * Placeholder only; initView replaces it with the competition id from FilterAllConfig before
     * any request is sent.
     */
    private String cid = "1055";
    /**
     * Current step in 5-minute units, so the shown minute is time * 5; getdata overwrites it on
     * every request.
     */
    private int time = 0;
    MyProgressBar sbTitle001;
    private TextView tvTime;
    /**
     * While true, setUpData only moves the progress bar and skips the request.
     */
    boolean ishowseek = false;
    /**
     * The position of a code in this array is the row index passed to arbHomeframe.addData; every
     * entry starts with "1", which is how setEventData routes to the home side.
     */
    final String[] homedata = {"1029", "1025", "1026", "1040", "1039", "1041", "1058"};
    /**
     * Same role as homedata for rbAwayframe; these codes do not start with "1", so they fall into
     * the away branch.
     */
    final String[] awaydata = {"2053", "2049", "2050", "2063", "2064", "2065", "2082"};
    /**
     * Maps each event's eid to its minute, both as strings, so that a later removal event can find
     * the minute of the event it cancels through rel_eid.
     */
    HashMap<String, String> myMinute = new HashMap<>();
    String showou = "近3年比赛进行到";
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    /**
     * Offset where the minute text starts inside ssb, which is the length of the fixed prefix (8
     * characters).
     */
    int start = showou.length();
    /**
     * Records whether the previous 40035 reply was accepted with data (0) or not (1); starting at
     * 1 lets the first all-empty reply through.
     */
    int nulldata = 1;

    /**
     * Converts a minute value into a step by integer division, e.g. pro 47 gives step 9, so t=9 is
     * requested and the header later reads 45.
     */
    public void setUpData(int pro) {
        if (sbTitle001 != null) {
            sbTitle001.setProgress(pro);
        }
        if (ishowseek == false) {
            getdata(pro / 5);
        }
    }

    /**
     * The time goes into the arguments because initView reads it with getArguments; a fragment
     * built without this factory has no "time" entry.
     */
    public static AssistantFrammet newInstence(int time) {
        AssistantFrammet mframent = new AssistantFrammet();
        Bundle mbruid = new Bundle();
        mbruid.putInt("time", time);
        mframent.setArguments(mbruid);
        return mframent;
    }

    /**
     * end is computed from start, so the blue span covers only the inserted text, e.g. text "45"
     * gives span 8..10 over "45", while "分钟时" stays uncoloured.
     */
    private void settime(String text) {
        int end = start + text.length();
        ssb.clear();
        ssb.append(showou + text + "分钟时");
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#6992C3")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(ssb);
    }

    /**
     * The parameter shadows the field, and it is copied into it before the request so that
     * pull-to-refresh, the header and launchDetail all use the step last requested; nothing is
     * sent while mContext is null.
     */
    private void getdata(int time) {

        if (mContext != null) {
            this.time = time;
            HashMap<String, String> innermap = new HashMap<>();
            innermap.put("fid", "" + ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
            innermap.put("cid", cid);
            innermap.put("t", "" + time);
            NetBuilder.create(mContext).addAll(innermap).start("40035", this);
        }
    }

    /**
     * Unlike getdata this has no null check on mContext, and it is only called from initView; its
     * reply is handled in the "40037" branch of onSuccess.
     */
    private void getdatainitialize() {

        HashMap<String, String> innermap = new HashMap<>();
        innermap.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        innermap.put("cid", cid);
        NetBuilder.create(mContext).addAll(innermap).start("40037", this);
    }

    /**
     * pos indexes mAssistObject, not the list view, so the caller must already have removed the
     * header offset; the step goes out as a string together with the row's label and its count.
     */
    public void launchDetail(int type, int pos) {
        AppLauncherUtils.startFragment(mContext, RBDetailFragment.class, ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid, type, "" + time, mAssistObject.get(pos).lable, String.format(" 比赛共%d场", mAssistObject.get(pos).count));
    }

    @Override
    protected void initView() {
        // 设置布局尺寸
        Loaders.configHeight(findViewById(R.id.ll_001), 233);
        Loaders.configHeight(findViewById(R.id.ll_002), 58);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_list);
        View headerframe = View.inflate(mContext, R.layout.fragment_cup_aidetitle, null);
        lvNullframe = (LinearLayout) findViewById(R.id.lv_nullframe);
        lvseek = (LinearLayout) findViewById(R.id.lvseekframe);
        v001 = findViewById(R.id.v001);
        v002 = findViewById(R.id.v002);
        // The header takes list position 0, which is why the click listener subtracts one.
        mListView.addHeaderView(headerframe);
        mListView.addFooterLine();
        tvTime = (TextView) headerframe.findViewById(R.id.tv_aide_time);
        sbTitle001 = (MyProgressBar) findViewById(R.id.seek_001);
        rbAwayframe = (RBEventView) findViewById(R.id.rb_awayframe);
        arbHomeframe = (RBEventView) findViewById(R.id.rb_homeframe);
        arbHomeframe.setDataType(true);
        rbAwayframe.setDataType(false);
        mListView.setOnRefreshPulldownListener(new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the request for the current step without changing it.
                getdata(time);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the header offset; a tap on the header gives -1 and is ignored.
                int pois = position - 1;
                if (pois >= 0) {
                    // Any failure while reading the row or launching is only logged, so a bad tap
                    // never crashes the fragment.
                    try {
                        if (pois <= mAssistObject.size()) {
                            // type is the group index that onSuccess assigns, and it picks both
                            // the analytics label and the detail type passed on.
                            switch (mAssistObject.get(pois).type) {
                                case 0:
                                    DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-欧盘");
                                    launchDetail(0, pois);
                                    break;
                                case 1:
                                    DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-亚盘");
                                    launchDetail(1, pois);
                                    break;
                                case 2:
                                    DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-大小球");
                                    launchDetail(2, pois);
                                    break;
                                case 3:
                                    DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-全场角球");
                                    launchDetail(3, pois);
                                    break;
                                case 4:
                                    DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-全场比分");
                                    launchDetail(4, pois);
                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // Raw minutes as given to newInstence; rawTime keeps this value for the progress bar.
        time = getArguments().getInt("time");
        cid = "" + FilterAllConfig.getConfig().getCompID();
        int progress = 0;
        int rawTime = time;
        // Integer division to a step, e.g. 47 minutes gives 9.
        time = time / 5;
        // Status overrides the step: 0 gives step 0; 4 gives step 18 (90 minutes) with the bar at
        // 90; 5 to 8 give step 1 with the bar at 0; any other status keeps the computed step and
        // puts the bar at the raw minute.
        switch (((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).status) {
            case 0:
                //没有开赛
                time = 0;
                break;
            case 4:
                //完场
                time = 18;
                progress = 90;
                break;
            case 8:
                time = 1;
                break;
            case 5:
                time = 1;
                break;
            case 6:
                time = 1;
                break;
            case 7:
                time = 1;
                break;
            default:
                // 进行中，按传入时间显示进度
                progress = rawTime;
                break;
        }
        // Step 0 gets a different empty-list message from every later step.
        if (time == 0) {
            mListView.setEmptyViewOfDoubleLine(R.string.empty_msg_score_detail1);
        } else {
            mListView.setEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        }
        // This one list instance is shared with the adapter; onSuccess clears and refills it
        // rather than replacing it.
        mAssistObject = new ArrayList<>();
        mAssitantAdapter = new AssistantAdapter(mContext, mAssistObject);
        mListView.setAdapter(mAssitantAdapter);
        sbTitle001.setProgress(progress);
        // For example, step 18 shows "90".
        settime("" + time * 5);
        // Both requests go out together and their replies are told apart in onSuccess by api name.
        getdata(time);
        getdatainitialize();
    }

    /**
     * Parses one pushed event on an io thread and applies it on the main thread, because
     * setEventData touches views.
     */
    public void runBallChanger(String msg) {
        final String data = msg;
        Observable.create(new Observable.OnSubscribe<InitializeObject>() {
            @Override
            public void call(Subscriber<? super InitializeObject> subscriber) {
                InitializeObject bmobject = JSON.parseObject(data, InitializeObject.class);
                // cpt is in milliseconds here; e.g. 2,730,000 gives 2730 s, which is 45.5 minutes
                // and cast to 45.
                bmobject.minute = (int) Math.abs((int) (bmobject.cpt / 1000) / 60.0);
                // stid 1 is capped at 45, stid 3 is capped at 90, and stid 2 is always forced to
                // 45.
                if (bmobject.minute > 45 && bmobject.stid == 1) {
                    bmobject.minute = 45;
                } else if (bmobject.minute > 90 && bmobject.stid == 3) {
                    bmobject.minute = 90;
                } else if (bmobject.stid == 2) {
                    bmobject.minute = 45;
                }
                subscriber.onNext(bmobject);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<InitializeObject>() {
            @Override
            public void call(InitializeObject event) {
                setEventData(event);
                // Both timelines are redrawn because setEventData may have changed either one.
                rbAwayframe.invalidate();
                arbHomeframe.invalidate();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Moves the bar only; unlike setUpData it never requests data.
     */
    public void setTime(int value) {
        if (sbTitle001 != null) {
            sbTitle001.setProgress(value);
        }
    }

    /**
     * The minute is stored under eid before routing so that a later event can refer back to it.
     */
    private void setEventData(InitializeObject bmobject) {
        myMinute.put("" + bmobject.eid, "" + bmobject.minute);
        // An etype that starts with "1" goes to the home timeline; everything else goes to the
        // away timeline.
        if (("" + bmobject.etype).indexOf("1") == 0) {
            if (bmobject.etype.equals("1030")) {
                try {
                    // Removal removes row 0 at the minute recorded for rel_eid, with -1 given to
                    // convertToint as the fallback when that id was never seen.
                    arbHomeframe.removeData(0, NumberUtil.convertToint(myMinute.get("" + bmobject.rel_eid), -1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // An etype missing from homedata is dropped without effect.
                for (int i = 0; i < homedata.length; i++) {
                    if (bmobject.etype.equals(homedata[i])) {
                        arbHomeframe.addData(i, bmobject.minute);
                        break;
                    }
                }
            }
        } else {
            if (bmobject.etype.equals("2054")) {
                try {
                    // The away counterpart of the home removal above, with the same minute lookup
                    // through myMinute.
                    rbAwayframe.removeData(0, NumberUtil.convertToint(myMinute.get("" + bmobject.rel_eid), -1));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                for (int i = 0; i < awaydata.length; i++) {
                    if (bmobject.etype.equals(awaydata[i])) {
                        rbAwayframe.addData(i, bmobject.minute);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(NetEntity reb) throws Exception {
        // An empty event reply ends the refresh and shows the empty state; an empty 40035 reply
        // still goes through the checks below.
        if (reb.isDataEmpty() && "40037".equals(reb.api)) {
            mListView.showEmpty();
            mListView.onPullDownRefreshComplete();
            return;
        }
        if ("40035".equals(reb.api)) {
            hideDialogForLoading();
            AssistantObject assistobject = JSON.parseObject(Tools.stringArray2Object(reb.data, AssistantObject.class), AssistantObject.class);
            // Only four groups are considered, so half never becomes a row, and the array index
            // becomes each row's type.
            AssistantObject.Data[] omm = {assistobject.spf, assistobject.yazhi, assistobject.daxiao, assistobject.corner};
            // Counts the groups that are null or have an empty win value.
            int output = 0;
            for (AssistantObject.Data bc : omm) {
                if (bc == null || Tools.isObjectEmpty(bc.win)) {
                    output += 1;
                }
            }
            // When all four are empty, such a reply arriving right after an accepted one is
            // dropped and nulldata becomes 1; a second empty reply in a row then passes and clears
            // the list.
            if (output == 4) {
                if (nulldata == 0) {
                    nulldata += 1;
                    return;
                }
            }
            nulldata = 0;

            // The header and refresh state are updated only for accepted replies.
            settime("" + time * 5);
            mListView.onPullDownRefreshComplete();
            mAssistObject.clear();
            for (int n = 0; n < omm.length; n++) {
                if (!Tools.isObjectEmpty(omm[n])) {
                    if (!"".equals(omm[n].win)) {
                        omm[n].type = n;
                        // For example, win "3", draw "1", lost "2" gives the label " 3 1 2".
                        omm[n].lable = " " + omm[n].win + " " + omm[n].draw + " " + omm[n].lost;
                        mAssistObject.add(omm[n]);
                    }
                }
            }
            // 通知
            mAssitantAdapter.setcallItems(mAssistObject);
            // With no rows, steps above 1 hide the list and show lvNullframe, while steps 0 and 1
            // keep the list with its empty view.
            if (mAssistObject.size() == 0) {
                if (time > 1) {
                    mListView.setVisibility(View.GONE);
                    lvNullframe.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    lvNullframe.setVisibility(View.GONE);
                    mListView.showEmpty();
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                lvNullframe.setVisibility(View.GONE);
            }
        } else if ("40037".equals(reb.api)) {
            // Replaces the stored events; here cpt is taken directly as the minute, whereas
            // runBallChanger converts it from milliseconds.
            mInitObject = JSON.parseArray(reb.data, InitializeObject.class);
            // 处理数据
            for (int n = 0; n < mInitObject.size(); n++) {
                mInitObject.get(n).minute = (int) mInitObject.get(n).cpt;
                setEventData(mInitObject.get(n));
            }
            // The views are redrawn once after all events are applied rather than once per event.
            rbAwayframe.invalidate();
            arbHomeframe.invalidate();

        }

    }

    @Override
    public void onError(NetEntity reb) throws Exception {
        // Only a failed event request shows the error state; a failed 40035 request changes
        // nothing here.
        if ("40037".equals(reb.api)) {
            mListView.showError();
            mListView.onPullDownRefreshComplete();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_cup_aide;
    }
}
