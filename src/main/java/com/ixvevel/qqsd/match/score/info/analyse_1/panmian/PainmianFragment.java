/*
 * Shows three betting-line summaries for one match (European odds, Asian handicap and over/under)
 * inside a MyTipsScrollView, which this class switches between loading, empty, error and normal
 * states. startGetMyData posts request 41102 with the current match's fid, guarded by ifGetData so
 * only one request runs. The reply reaches getDataSuccess, which parses the payload on an IO
 * thread and fills the three sections on the main thread. Each section shows either its data frame
 * or a no-data notice, and the number of filled sections decides whether the whole page shows as
 * empty or normal. getDataError shows the error state and clears ifGetData so a later start can
 * request again.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.panmian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PainmianFragment extends ScrollAbleFragment {

    /**
     * Root views of the three included sections; each holds the same child ids (tv_panname,
     * tv_nulldata, rv_dataframe and so on), so every lookup must go through the right section
     * view.
     */
    private View eurView;
    private View asiaView;
    private View bigSmallView;

    MyTipsScrollView myTipsScrollView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll view is the fragment's root; the page body is only added to it later, in
        // findView.
        myTipsScrollView = new MyTipsScrollView(mContext);
        view = myTipsScrollView;
        return view;
    }

    @Override
    protected void findView() {
        // The section ids live in the body layout, so the body is added before the three lookups
        // below.
        myTipsScrollView.addScorllViewBody(R.layout.fragment_painmian);

        eurView = findViewById(R.id._eruoue);
        asiaView = findViewById(R.id._asia);
        bigSmallView = findViewById(R.id._bigsmall);
    }

    @Override
    protected void initilizeViewAndData() {
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    protected void setOnListener() {
        // Registers this fragment as the scroll view's error-data callback.
        myTipsScrollView.setErrorDataInterface(this);

    }

    /**
     * Shows each of the four percent-sign views only when the matching rate is non-null and
     * non-empty; percents must hold at least four entries in the order home rate, away rate, home
     * previous rate, away previous rate. For example, {"55", "", null, "40"} shows the first and
     * fourth signs and hides the other two.
     */
    private void setSimbleVisiable(View view, String[] percents) {
        View[] sView = new View[4];
        int[] simbleIds = {
                R.id.tv_mainWinPersentSimble,
                R.id.tv_keWinPersentSimble,
                R.id.tv_mainWinPersent2Simble,
                R.id.tv_keWinPersent2SimblePercent,
        };
        for (int i = 0; i < sView.length; i++) {
            sView[i] = view.findViewById(simbleIds[i]);
            sView[i].setVisibility(!("".equals(percents[i])) && percents[i] != null ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void getDataSuccess(String from, final String resultStr, String showMsg) throws Exception {
        // Only replies to request 41102, the code getData posts, are handled.
        if (from.equals("41102")) {
            // Parsing runs on an IO thread and the views are filled on the main thread; the
            // subscriber is unsubscribed right after the single onNext, so onCompleted is never
            // sent.
            Observable.create(new Observable.OnSubscribe<PanMianObject>() {
                @Override
                public void call(Subscriber<? super PanMianObject> subscriber) {
                    subscriber.onNext(JSON.parseObject(Tools.stringArray2Object(resultStr, PanMianObject.class), PanMianObject.class));
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PanMianObject>() {
                @Override
                public void call(PanMianObject panMianObject) {

                    // Returns without touching any view when the European section view is null.
                    if (eurView == null) {
                        return;
                    }
                    // Counts the sections that had data: for example, with European and Asian data
                    // missing but over/under present it ends at 1 and the page shows as normal.
                    int dataCount = 0;
                    ((TextView) eurView.findViewById(R.id.tv_panname)).setText("欧赔盘路");
                    // A section counts as empty when any of its three JSON strings is empty,
                    // since a missing part would parse to null and reading handy1 or hodds
                    // fields would throw inside this action.
                    if (Tools.isObjectEmpty(panMianObject.eodds) || Tools.isObjectEmpty(panMianObject.heuro) || Tools.isObjectEmpty(panMianObject.aeuro)) {
                        TextView danmianTextView = (TextView) eurView.findViewById(R.id.tv_nulldata);
                        danmianTextView.setVisibility(View.VISIBLE);
                        danmianTextView.setText("暂无数据");
                        ((RelativeLayout) eurView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
                        ((TextView) eurView.findViewById(R.id.tv_panOdds)).setText("- - -");
                    } else {
                        // The three JSON parts are parsed separately here, because the outer
                        // object keeps each one as a string.
                        dataCount++;
                        PanMianObject.Handy handy1 = JSON.parseObject(panMianObject.heuro, PanMianObject.Handy.class);
                        PanMianObject.Handy handy2 = JSON.parseObject(panMianObject.aeuro, PanMianObject.Handy.class);
                        PanMianObject.Hodds hodds = JSON.parseObject(panMianObject.eodds, PanMianObject.Hodds.class);
                        setSimbleVisiable(eurView, new String[]{handy1.winrate, handy2.winrate, handy1.prevwinrate, handy2.prevwinrate});
                        ((TextView) eurView.findViewById(R.id.tv_panOdds)).setText(hodds.w + "    " + hodds.d + "  " + hodds.l);
                        ((TextView) eurView.findViewById(R.id.tv_mainWinInfo)).setText(handy1.tname);
                        ((TextView) eurView.findViewById(R.id.tv_keWinOdds)).setText(handy2.tname);
                        ((TextView) eurView.findViewById(R.id.tv_mainWinPersent)).setText(nulldata(handy1.winrate));
                        ((TextView) eurView.findViewById(R.id.tv_mainWinPersentInfo)).setText(handy1.winnum + "胜" + handy1.drawnum + "平" + handy1.lostnum + "负");
                        ((TextView) eurView.findViewById(R.id.tv_keWinPersent)).setText(nulldata(handy2.winrate));
                        ((TextView) eurView.findViewById(R.id.tv_keWinPersentInfo)).setText(handy2.winnum + "胜" + handy2.drawnum + "平" + handy2.lostnum + "负");

                        ((TextView) eurView.findViewById(R.id.tv_mainWinPersent2)).setText(nulldata(handy1.prevwinrate));
                        ((TextView) eurView.findViewById(R.id.tv_mainWinPersentInfo2)).setText(handy1.prevwinnum + "胜" + handy1.prevdrawnum + "平" + handy1.prevlostnum + "负");
                        ((TextView) eurView.findViewById(R.id.tv_keWinPersent2)).setText(nulldata(handy2.prevwinrate));
                        ((TextView) eurView.findViewById(R.id.tv_keWinPersentInfo2)).setText(handy2.prevwinnum + "胜" + handy2.prevdrawnum + "平" + handy2.prevlostnum + "负");
                    }


                    ((TextView) asiaView.findViewById(R.id.tv_panname)).setText("亚盘盘路");
                    // Same test as the European section, using the Asian odds and the home and
                    // away handicap parts.
                    if (Tools.isObjectEmpty(panMianObject.hodds) || Tools.isObjectEmpty(panMianObject.hhandy) || Tools.isObjectEmpty(panMianObject.ahandy)) {
                        TextView danmianTextView = (TextView) asiaView.findViewById(R.id.tv_nulldata);
                        danmianTextView.setVisibility(View.VISIBLE);
                        danmianTextView.setText("暂无数据");
                        ((RelativeLayout) asiaView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
                        ((TextView) asiaView.findViewById(R.id.tv_panOdds)).setText("- - -");
                    } else {
                        dataCount++;
                        PanMianObject.Handy handy1 = JSON.parseObject(panMianObject.hhandy, PanMianObject.Handy.class);
                        PanMianObject.Handy handy2 = JSON.parseObject(panMianObject.ahandy, PanMianObject.Handy.class);
                        PanMianObject.Hodds hodds = JSON.parseObject(panMianObject.hodds, PanMianObject.Hodds.class);
                        setSimbleVisiable(asiaView, new String[]{handy1.winrate, handy2.winrate, handy1.prevwinrate, handy2.prevwinrate});
                        ((TextView) asiaView.findViewById(R.id.tv_panOdds)).setText(hodds.w + "    " + hodds.d + "  " + hodds.l);
                        ((TextView) asiaView.findViewById(R.id.tv_mainWinInfo)).setText("主同盘赢盘率");
                        ((TextView) asiaView.findViewById(R.id.tv_keWinOdds)).setText("客同盘赢盘率");
                        ((TextView) asiaView.findViewById(R.id.tv_mainWinPersent)).setText(nulldata(handy1.winrate));
                        ((TextView) asiaView.findViewById(R.id.tv_mainWinPersentInfo)).setText(handy1.winnum + "赢" + handy1.drawnum + "走" + handy1.lostnum + "输");
                        ((TextView) asiaView.findViewById(R.id.tv_keWinPersent)).setText(nulldata(handy2.winrate));
                        ((TextView) asiaView.findViewById(R.id.tv_keWinPersentInfo)).setText(handy2.winnum + "赢" + handy2.drawnum + "走" + handy2.lostnum + "输");

                        ((TextView) asiaView.findViewById(R.id.tv_mainWinPersent2)).setText(nulldata(handy1.prevwinrate));
                        ((TextView) asiaView.findViewById(R.id.tv_mainWinPersentInfo2)).setText(handy1.prevwinnum + "赢" + handy1.prevdrawnum + "走" + handy1.prevlostnum + "输");
                        ((TextView) asiaView.findViewById(R.id.tv_keWinPersent2)).setText(nulldata(handy2.prevwinrate));
                        ((TextView) asiaView.findViewById(R.id.tv_keWinPersentInfo2)).setText(handy2.prevwinnum + "赢" + handy2.prevdrawnum + "走" + handy2.prevlostnum + "输");
                    }

                    ((TextView) bigSmallView.findViewById(R.id.tv_panname)).setText("大小盘路");
                    // The over/under line is set before the data check, so it shows even when the
                    // team parts are missing; a non-empty value gets the ball unit appended, so
                    // "2.5" becomes "2.5球".
                    String danmianExpect = StringUtil.checkNullIfOrNot(panMianObject.bsodds);
                    String panOdds;
                    if (!danmianExpect.equals("")) {
                        panOdds = danmianExpect + "球";
                    } else {
                        panOdds = danmianExpect;
                    }
                    ((TextView) bigSmallView.findViewById(R.id.tv_panOdds)).setText(panOdds);

                    // Over/under needs only the two team parts, since the line was already written
                    // above; for that reason the no-data branch does not reset tv_panOdds.
                    if (Tools.isObjectEmpty(panMianObject.hbs) || Tools.isObjectEmpty(panMianObject.abs)) {
                        ((TextView) bigSmallView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
                        TextView danmianTextView = (TextView) bigSmallView.findViewById(R.id.tv_nulldata);
                        danmianTextView.setVisibility(View.VISIBLE);
                        danmianTextView.setText("暂无数据");
                        ((RelativeLayout) bigSmallView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
                    } else {
                        dataCount++;
                        PanMianObject.Handy handy1 = JSON.parseObject(panMianObject.hbs, PanMianObject.Handy.class);
                        PanMianObject.Handy handy2 = JSON.parseObject(panMianObject.abs, PanMianObject.Handy.class);
                        // The three count fields read as over, push and under in this section.
                        setSimbleVisiable(bigSmallView, new String[]{handy1.winrate, handy2.winrate, handy1.prevwinrate, handy2.prevwinrate});
                        ((TextView) bigSmallView.findViewById(R.id.tv_mainWinInfo)).setText("主同盘大球率");
                        ((TextView) bigSmallView.findViewById(R.id.tv_keWinOdds)).setText("客同盘大球率");
                        ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersent)).setText(nulldata(handy1.winrate));
                        ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersentInfo)).setText(handy1.winnum + "大" + handy1.drawnum + "走" + handy1.lostnum + "小");
                        ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersent)).setText(nulldata(handy2.winrate));
                        ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersentInfo)).setText(handy2.winnum + "大" + handy2.drawnum + "走" + handy2.lostnum + "小");

                        ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersent2)).setText(nulldata(handy1.prevwinrate));
                        ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersentInfo2)).setText(handy1.prevwinnum + "大" + handy1.prevdrawnum + "走" + handy1.prevlostnum + "小");
                        ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersent2)).setText(nulldata(handy2.prevwinrate));
                        ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersentInfo2)).setText(handy2.prevwinnum + "大" + handy2.prevdrawnum + "走" + handy2.prevlostnum + "小");
                    }

                    // The whole page shows as empty only when none of the three sections had data.
                    if (dataCount==0){
                        myTipsScrollView.showEmpty();
                    }else{
                        myTipsScrollView.showNormal();
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors from parsing or filling are only printed; no view state is changed
                    // for them.
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Returns "--" for null or for a string that is empty once spaces are removed, so "  " gives
     * "--"; any other value, for example " 55% ", is returned unchanged, spaces included.
     */
    private String nulldata(String num) {
        if (num == null || "".equals(num.replace(" ", ""))) {
            return "--";
        } else {
            return num;
        }
    }

    @Override
    protected void getDataError(String from, String errorMsg, String code) throws Exception {
        myTipsScrollView.showError();
        // Clearing the flag lets the next startGetMyData call send the request again.
        ifGetData = false;

    }

    @Override
    protected void getDataFinish(String from, String errorMsg) throws Exception {
        // Marks the page empty and hides every section's data frame behind its no-data notice;
        // tv_nulldata text is not set here, so it keeps whatever text it already has.
        myTipsScrollView.showEmpty();

        ((TextView) eurView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) eurView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);

        ((TextView) asiaView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) asiaView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);

        ((TextView) bigSmallView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) bigSmallView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The match id comes from the item ScoreItemManager holds for this context; the code
        // "41102" must match the check in getDataSuccess.
        map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        postData("41102", map, false);
    }

    @Override
    public void startGetMyData() {
        // ifGetData stays true after a successful reply, so repeated calls do not post again; in
        // this class only getDataError resets it.
        if (!ifGetData) {
            ifGetData = true;
            myTipsScrollView.showLoading();
            getData();
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public View getScrollableView() {
        // While isFirst is set, no scrollable view is returned.
        if (!isFirst) {
            return myTipsScrollView.getContentView();
        } else {
            return null;
        }
    }


}
