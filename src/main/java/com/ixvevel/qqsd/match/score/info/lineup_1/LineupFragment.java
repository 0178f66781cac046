/*
 * Shows a match's lineup tab: starting players, shangbing lists and jiaodian cards, all keyed by
 * the current match's fid from ScoreItemManager. Loading runs as a chain: startGetMyData calls
 * getDatadetail, which asks request 41106 whether each team has detail data and records that in
 * isHaveHome and isHaveAway, then always calls getDatas for request 41111. getDatas parses that
 * response into lineupItem on an io thread and fills every section on the main thread, choosing a
 * split list layout or a pitch layout by the response's type. The flags and istype set during
 * loading later decide whether onClick opens the detail screen for a side.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.lineup_1.detail.LineupdetailActivty;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineupPeople;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 阵容
 */
public class LineupFragment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Set to true only in getDatadetail when the team's detail value is not an empty array, and
     * never set back to false in this class; onClick and the empty-response branch of getDatas
     * read these flags.
     */
    private boolean isHaveHome=false;
    private boolean isHaveAway =false;
    /**
     * Set from the response type in getDatas: true for types 1, 3 and 4, false for 0 and 2, and
     * left unchanged for any other value; both sides' clicks need it to be true.
     */
    private boolean istype =false;
    /**
     * Written on the io thread inside getDatas and read afterwards on the main thread by the
     * subscriber and initJiaodianData.
     */
    LineupItem lineupItem;
    TextView textViewLeft,textViewRight;
    ShangtingView shangtingViewHome;
    ShangtingView shangtingViewAway;
    LinearLayout jiaodiaoframe;//角叠框
    LinearLayout mlvframevs2;
    RelativeLayout all;
    LinearLayout left,right;
    /**
     * Holds four columns in the order home first, home second, away first, away second; the split
     * list layout for types 2 and 4 fills them.
     */
    private LinearLayout[] lvVS;
    private MyTipsScrollView loadStatusView;
    @Override
    protected
    View setLayoutView(Context context) {
        // The scroll view doubles as the loading, empty and error holder; initView later adds the
        // real body into it.
        loadStatusView = new MyTipsScrollView(context);
        return loadStatusView;
    }

    @Override
    public void onClick(View v) {
        // The two home list columns and the whole left area share one branch, and likewise for
        // away. Each branch passes type 0 or 1 plus the match fid as "id1".
        switch (v.getId()) {
            case R.id.lv_lineup_home001:
            case R.id.lv_lineup_home002:
            case R.id.ll_left://主队
                if(istype&&isHaveHome) {
                    Intent intent = new Intent(mContext, LineupdetailActivty.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("id1", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
                    startActivity(intent);
                }
                break;
            case R.id.lv_lineup_away001:
            case R.id.lv_lineup_away002:
            case R.id.ll_right://客队
                if(istype&&isHaveAway) {
                    Intent intent2=new Intent(mContext, LineupdetailActivty.class);
                    intent2.putExtra("type",1);
                    intent2.putExtra("id1", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
                    startActivity(intent2);
                }
                break;
        }
    }
    @Override
    protected void initView() {
        loadStatusView.addScorllViewBody(R.layout.fragment_analyse_lineup_1);
        textViewLeft=findViewById(R.id.textViewTitle1);
        textViewRight=findViewById(R.id.textViewTitle2);
        shangtingViewHome = findViewById(R.id.ll_shangting1);
        shangtingViewAway=findViewById(R.id.ll_shangting2);
        jiaodiaoframe=findViewById(R.id.ll_jiaodian);
        mlvframevs2=findViewById(R.id.lv_linepu_sv2);
        all=findViewById(R.id.lineup_vs_view);
        left = findViewById(R.id.ll_left);
        right = findViewById(R.id.ll_right);
        // The order of these ids fixes the lvVS indices that getDatas relies on, so reordering
        // them would send players to the wrong column.
        int[] arraysVs = {R.id.lv_lineup_home001, R.id.lv_lineup_home002, R.id.lv_lineup_away001, R.id.lv_lineup_away002};
        lvVS = new LinearLayout[arraysVs.length];
        for (int a = 0; a < arraysVs.length; a++) {
            lvVS[a] = (LinearLayout) findViewById(arraysVs[a]);
            lvVS[a].setOnClickListener(this);
        }
        loadStatusView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        loadStatusView.setErrorDataInterface(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // Loading starts as soon as the views exist, because getDatas writes straight into the
        // fields found above.
        startGetMyData();
    }
    private void getDatas(){
        NetBuilder.create(mContext)
                .add("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid).start("41111", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(final NetEntity entity) throws Exception {
                        // An empty lineup response still shows the normal body when getDatadetail
                        // found detail data for either team; otherwise the error view is shown.
                        // isGetData stays true on this path.
                        if(entity.isDataEmpty()){
                            if(isHaveHome||isHaveAway){
                                loadStatusView.showNormal();
                            }else {
                                loadStatusView.showError();
                            }

                            return;
                        }
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // Parsing runs on Schedulers.io, and the empty string emitted next
                                // only triggers the UI step on the main thread; the parsed data
                                // travels through the lineupItem field, not through the emitted
                                // value.
                                lineupItem = JSON.parseObject(Tools.stringArray2Object(entity.data,LineupItem.class),LineupItem.class);
                                subscriber.onNext("");
                                subscriber.unsubscribe();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                int boollean=0;//空数据项的个数，6表示所有都没数据
                                if(lineupItem.home.shoufa==null||lineupItem.home.shoufa.size()==0) boollean++;
                                if(lineupItem.away.shoufa==null||lineupItem.away.shoufa.size()==0) boollean++;
                                // shangbing has no null check, unlike the other lists; a null
                                // value throws inside the subscriber and is handled by the
                                // error action.
                                if(lineupItem.home.shangbing.size()==0) boollean++;
                                if(lineupItem.away.shangbing.size()==0) boollean++;
                                if(lineupItem.home.jiaodian==null||lineupItem.home.jiaodian.size()==0) boollean++;
                                if(lineupItem.away.jiaodian==null||lineupItem.away.jiaodian.size()==0) boollean++;
                                if(boollean==6){
                                    // The three per-section no-data texts are hidden so that only
                                    // the whole-page empty view shows.
                                    findViewById(R.id.tv_shangting1nulldata).setVisibility(View.GONE);
                                    findViewById(R.id.tv_shangting2nulldata).setVisibility(View.GONE);
                                    findViewById(R.id.tv_jiaodiannulldata).setVisibility(View.GONE);
                                    loadStatusView.showEmpty();
                                    return;
                                }
                                loadStatusView.showNormal();
                                // The title colours are changed only for a non-zero type; with
                                // type 0 the titles keep their layout colours and text.
                                int type = StringUtil.string2Int(lineupItem.type);
                                if (type != 0) {
                                    textViewLeft.setTextColor(getResources().getColor(R.color._DD4A4A));
                                    textViewRight.setTextColor(getResources().getColor(R.color._4470AB));
                                }
                                // Types 4 and 3 fall through to case 1, so they set the formation
                                // titles and istype exactly as type 1 does. Type 2 sets the same
                                // titles but leaves clicks disabled.
                                switch (type) {
                                    case 2:
                                        if(!"".equals(lineupItem.home.zhenxing)){
                                            textViewLeft.setText(lineupItem.home.zhenxing);
                                        }
                                        if(!"".equals(lineupItem.away.zhenxing)){
                                            textViewRight.setText(lineupItem.away.zhenxing);
                                        }
                                        istype = false;
                                        break;
                                    case 4:
                                    case 3:

                                    case 1:
                                        if(!"".equals(lineupItem.home.zhenxing)){
                                            textViewLeft.setText(lineupItem.home.zhenxing);
                                        }
                                        if(!"".equals(lineupItem.away.zhenxing)){
                                            textViewRight.setText(lineupItem.away.zhenxing);
                                        }
                                        istype = true;
                                        break;
                                    case 0:
                                        istype = false;
                                        break;
                                }
                                // Types 2 and 4 list players in the four lvVS columns instead of
                                // on the pitch. The columns are cleared first so a reload does not
                                // stack new rows under old ones.
                                if (type ==2||type==4) {
                                    //清空后添加到2个框
                                    for (int n = 0; n < 4; n++) {
                                        lvVS[n].removeAllViews();
                                    }
                                    List<LineupItem.Shoufa> list1 = lineupItem.home.shoufa;
                                    List<LineupItem.Shoufa> list2 = lineupItem.away.shoufa;
                                    if(list1!=null&&list1.size()!=0){
                                        for(int i=0;i<list1.size();i++){
                                            LineupItem.Shoufa sf = list1.get(i);
                                            LineupVSView view=new LineupVSView(mContext);
                                            view.setNameNum(sf.name,sf.teamnum,sf.role,true);
                                            // The first eight starters go in the first column and
                                            // the rest in the second; with eleven starters that
                                            // gives eight and three.
                                            if (i<8) {
                                                lvVS[0].addView(view);
                                            }else{
                                                lvVS[1].addView(view);
                                            }
                                        }
                                    }
                                    if(list2!=null&&list2.size()!=0){
                                        for(int j=0;j<list2.size();j++){
                                            LineupItem.Shoufa sf=list2.get(j);
                                            LineupVSView view=new LineupVSView(mContext);
                                            view.setNameNum(sf.name,sf.teamnum,sf.role,false);
                                            if (j<8) {
                                                lvVS[2].addView(view);
                                            }else {
                                                lvVS[3].addView(view);
                                            }
                                        }
                                    }
                                    // setDatas is called here only when both lists count as empty,
                                    // so that it can show its no-lineup message in place of the
                                    // empty columns.
                                    if(Tools.isObjectEmpty(list2)&&Tools.isObjectEmpty(list1)){
                                        setDatas(lineupItem.home.shoufa,lineupItem.away.shoufa,isHaveHome,isHaveAway,istype
                                                ,((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).status);
                                    }
                                }else {
                                    // Every other type draws both sides on the pitch through
                                    // setDatas, passing the match status so an empty lineup can
                                    // show the right message.
                                    setDatas(lineupItem.home.shoufa,lineupItem.away.shoufa,isHaveHome,isHaveAway,istype
                                            ,((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).status);
                                }
                                //伤停
                                shangtingViewHome.setDatas(lineupItem.home.shangbing);
                                ((TextView)findViewById(R.id.tv_shangting1nulldata)).setVisibility(lineupItem.home.shangbing.size()==0?View.VISIBLE:View.GONE);
                                // When a team's shangbing list is empty, its view is hidden and
                                // its no-data text is shown instead; otherwise the reverse.
                                shangtingViewHome.setVisibility(lineupItem.home.shangbing.size()==0?View.GONE:View.VISIBLE);
                                shangtingViewAway.setDatas(lineupItem.away.shangbing);
                                ((TextView)findViewById(R.id.tv_shangting2nulldata)).setVisibility(lineupItem.away.shangbing.size()==0?View.VISIBLE:View.GONE);
                                shangtingViewAway.setVisibility(lineupItem.away.shangbing.size()==0?View.GONE:View.VISIBLE);
                                //角叠
                                initJiaodianData();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Exceptions from the parse or UI steps also arrive here.
                                // Resetting isGetData lets a later startGetMyData call fetch
                                // again.
                                throwable.printStackTrace();
                                isGetData=false;
                                loadStatusView.showError();
                            }
                        });
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // A network failure resets the guard as well, so the fetch can be retried.
                        isGetData=false;
                        loadStatusView.showError();
                    }
                });
    }

    private void getDatadetail(){
        HashMap<String, String> headers = new HashMap<>();
        // The match fid is passed in the map that NetWorkUtils takes as its headers argument.
        headers.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int id, String headers, String bodys) throws JSONException {
                // A body must be longer than two characters, so a bare "{}" or "[]" is skipped and
                // both flags keep their current values.
                if (id > 0 && bodys.length() > 2) {
                    JsonUtil jsdata = new JsonUtil(bodys);
                    String lv1 = jsdata.getString("home");
                    String lv2 = jsdata.getString("away");
                    // A team counts as having detail data whenever its value is not exactly the
                    // text "[]".
                    if(!"[]".equals(lv1)){
                        isHaveHome=true;
                    }
                    if(!"[]".equals(lv2)){
                        isHaveAway=true;
                    }
                }
                // getDatas runs after every result, including failures, so the lineup still loads.
                // Because it runs after the flag checks, the flags are set before its response is
                // handled.
                getDatas();
            }
        }, "41106",headers, false);
    }
    //角叠数据
    private void initJiaodianData(){
        // The frame is cleared first because this runs on every successful load; otherwise the
        // cards would be added twice.
        jiaodiaoframe.removeAllViews();
        int[] tvS12 = {R.id.tv_title,R.id.tv_text2,R.id.tv_text3};
        int[] llvS12={R.id.ll_001,R.id.ll_002,R.id.ll_003};
        for(LineupItem.Jiaodian jiaodian1:lineupItem.home.jiaodian) {
            // The card is inflated with attachToRoot false so the frame's layout params apply,
            // then added to the frame by hand.
            View jiaodianview = LayoutInflater.from(mContext).inflate(R.layout.item_analyse_shangting_body2, jiaodiaoframe, false);
            jiaodiaoframe.addView(jiaodianview);
            for (int i=0;i<tvS12.length;i++) {
                // Only the first three news lines are shown. Rows beyond the news count become
                // INVISIBLE, so they keep their height; for example, one news line fills tv_title
                // and hides ll_002 and ll_003.
                if(i<jiaodian1.news.size()) {
                    TextView item1 = jiaodianview.findViewById(tvS12[i]);
                    item1.setText(jiaodian1.news.get(i));
                }else {
                    jiaodianview.findViewById(llvS12[i]).setVisibility(View.INVISIBLE);
                }
            }
            // The home card hides its right half, and the away loop below hides the left half, so
            // each card shows one side only.
            jiaodianview.findViewById(R.id.llv_rightframe).setVisibility(View.GONE);
            ImageView imageViewHome = jiaodianview.findViewById(R.id.imageViewHome);
            LoaderFactory.getLoader().loadImage(imageViewHome, jiaodian1.playerimg);
            TextView textViewHome = jiaodianview.findViewById(R.id.textViewNameHome);
            textViewHome.setText(jiaodian1.player);
        }
        for(LineupItem.Jiaodian jiaodian2:lineupItem.away.jiaodian) {
            View jiaodianview = LayoutInflater.from(mContext).inflate(R.layout.item_analyse_shangting_body2, jiaodiaoframe, false);
            jiaodiaoframe.addView(jiaodianview);
            for (int i=0;i<tvS12.length;i++) {
                if(i<jiaodian2.news.size()) {
                    TextView item2 = jiaodianview.findViewById(tvS12[i]);
                    item2.setText(jiaodian2.news.get(i));
                }else {
                    jiaodianview.findViewById(llvS12[i]).setVisibility(View.INVISIBLE);
                }
            }
            jiaodianview.findViewById(R.id.llv_left).setVisibility(View.GONE);
            ImageView imageViewAway = jiaodianview.findViewById(R.id.imageViewAway);
            LoaderFactory.getLoader().loadImage(imageViewAway, jiaodian2.playerimg);
            TextView textViewAway = jiaodianview.findViewById(R.id.textViewNameAway);
            textViewAway.setText(jiaodian2.player);
        }
        ((TextView)findViewById(R.id.tv_jiaodiannulldata)).setVisibility(jiaodiaoframe.getChildCount()==0?View.VISIBLE:View.GONE);
        jiaodiaoframe.setVisibility(jiaodiaoframe.getChildCount()==0?View.GONE:View.VISIBLE);
    }
    /**
     * 设置两队阵型数据
     * @param list1 Home 首发
     * @param list2 Away 首发
     * @param is1main Home 是否有阵型数据
     * @param is2main Away 是否有阵型数据
     */
    public void setDatas(List<LineupItem.Shoufa> list1, List<LineupItem.Shoufa> list2, boolean is1main, boolean is2main, boolean isType,int status) {
        // A null list is treated like an empty one here, as in setShouFaData.
        if ((list1==null||list1.size()==0)&&(list2==null||list2.size()==0)) {
            if (status == 0) {//赛前没有阵容
                TextView tv = new TextView(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(layoutParams);
                tv.setText("阵容将于赛前半小时公布，\n请稍后查看");
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color._AAAAAA));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(getActivity(), 20));
                // The message is added on top of the pitch container `all` and is not removed by
                // this class, so each call adds another one.
                all.addView(tv);
            }else {
                // After kickoff an empty lineup switches the whole pitch block to its no-data
                // view.
                findViewById(R.id.lineup_vs_data).setVisibility(View.GONE);
                findViewById(R.id.lineup_vs_nulldata).setVisibility(View.VISIBLE);
            }
            return;
        }
        // Home is drawn into the left container with its goalkeeper column first, and away into
        // the right container mirrored.
        setShouFaData(list1, is1main, true, left);
        setShouFaData(list2, is2main, false, right);
    }

    private void setShouFaData(List<LineupItem.Shoufa> list1, boolean is1main, boolean isLeft, LinearLayout shoufa) {
        if(list1==null||list1.size()==0){
            TextView textView=new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            // The first text is used when the team has detail data, and the second line is added
            // to it; both flags come from getDatadetail.
            String str=is1main?"本场暂无对阵数据"+"\n查看球员名单":"本场暂无对阵数据";
            textView.setText(str);
            textView.setTextColor(getResources().getColor(R.color._AAAAAA));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(getActivity(),20));
            shoufa.addView(textView);
            return;
        }

        // These are the six row codes, in goalkeeper-to-attack order, that index the pitch
        // columns.
        String[] veritcals = {"GK", "D1", "DM", "M", "AM", "A"};

        // tanzi10 and tanzi12 hold the same lateral codes in opposite order, so the same code
        // lands in mirrored slots for home and away. tanzi11 is veritcals reversed and matches the
        // away column order.
        String[] tanzi10 = {"L", "CL", "C", "CR", "R"};
        String[] tanzi11 = {"A", "AM", "M", "DM", "D1", "GK"};
        String[] tanzi12 = {"R", "CR", "C", "CL", "L"};
        int lineheight=436;
        int height = Tools.getDimen750Px(mContext,lineheight);
        // Each side has six columns, so the two containers together hold twelve. For a 1080-pixel
        // screen width, 1080/12 = 90 and 90 × 0.95 gives 85 pixels per column.
        int width = (int) ((AppDeviceInfo.mScreenWidth/12)*0.95);
        LinearLayout[] lineAll = new LinearLayout[6];
        LineupPeople[] people = new LineupPeople[26];
        for (int i = 0; i < 6; i++) {
            lineAll[i] = new LinearLayout(getActivity());
            lineAll[i].setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
            lineAll[i].setLayoutParams(parms);
            shoufa.addView(lineAll[i]);
            // The columns are added in index order, so column 0 is leftmost in this container.
            shoufa.setGravity(Gravity.CENTER);
        }
        // The sa table mirrors the column index (0 to 5, 1 to 4 and so on), which puts the away
        // goalkeeper in the rightmost column.
        int[] sa = {5, 4, 3, 2, 1, 0};
        for (int i = 0; i < 26; i++) {
            people[i] = new LineupPeople(mContext);
            // (i + 4) / 5 puts slot 0 alone in column 0 and five slots in each later column: slots
            // 1–5 go to column 1, slots 6–10 to column 2, up to 21–25 in column 5.
            int a = (i + 4) / 5;
            if(isLeft){
                lineAll[a].addView(people[i]);
            }else {
                lineAll[sa[a]].addView(people[i]);
            }
            // addView has already given each slot LinearLayout params from its column, which is
            // why this cast is valid. A weight of 1 with a height of 0 makes the slots split the
            // column height equally.
            LinearLayout.LayoutParams viewlay = (LinearLayout.LayoutParams) people[i].getLayoutParams();
            viewlay.weight = 1;
            viewlay.height=0;
            viewlay.gravity = Gravity.CENTER;
            people[i].setLayoutParams(viewlay);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // This list starts with all six row codes; each starter below removes its own row, so the
        // rows left at the end have no players.
        for (String ve : veritcals) arrayList.add(ve);
        //判断是否有对应人员
        for (LineupItem.Shoufa shoufa1 : list1) {
            int a = 0;
            for (; a < 6; a++) {
                if (shoufa1.x.equals(veritcals[a])) break;
            }
            // A starter whose x matches no row code is treated as the goalkeeper and placed in
            // slot 0.
            if (a == 6) a = 0;
            if (a != 0) {
                int b;
                for (b = 1; b < 6; b++) {
                    if (isLeft) {
                        if (shoufa1.y.equals(tanzi10[b - 1])) break;
                    } else {
                        if (shoufa1.y.equals(tanzi12[b - 1])) break;
                    }
                }
                if (b == 6) b = 0;
                // The row index a and lateral index b give the slot. For example, home x "DM"
                // gives a = 2 and y "C" gives b = 3, so the slot is 2*5+3-5 = 8, which is in
                // column (8+4)/5 = 2.
                people[a * 5 + b - 5].setNameNum(shoufa1.name, shoufa1.teamnum, isLeft);
            } else {
                people[0].setNameNum(shoufa1.name, shoufa1.teamnum, isLeft);
            }
            // remove(Object) drops only one copy of the row code, and does nothing if the code is
            // not in the list.
            arrayList.remove(shoufa1.x);
        }
        //判断隐藏没有的行显示
        if (arrayList.size() > 0) {
            // i2 scales the kept middle columns so they fill the width of the hidden ones. For
            // example, if only AM is missing, size is 1 and i2 = 3/2 = 1.5: DM and M get 1.5
            // widths each and AM gets 0, keeping three widths in total.
            float i2 = (float) 3 / (3 - arrayList.size());
            if (isLeft) {
                // On the home side only columns 2 to 4 (DM, M, AM) are resized. A column is
                // widened when no leftover code matches its row, and collapsed to width 0
                // otherwise.
                for (int i = 2; i < 5; i++) {
                    int a1 = 0;
                    for (String string1 : arrayList) {
                        if (!string1.equals(veritcals[i])) a1++;
                    }
                    if (a1 == arrayList.size()) {
                        lineAll[i].setLayoutParams(new LinearLayout.LayoutParams((int) (width * i2), height));
                    } else {
                        lineAll[i].setLayoutParams(new LinearLayout.LayoutParams(0, height));
                    }
                }
            } else {
                // In this away branch the choice always resolves to tanzi11, whose entries 1 to 3
                // (AM, M, DM) match the mirrored columns 1 to 3.
                String[] veritcalAway = isLeft ? veritcals : tanzi11;
                for (int i = 1; i < 4; i++) {
                    int a1 = 0;
                    for (String string2 : arrayList) {
                        if (!string2.equals(veritcalAway[i])) a1++;
                    }
                    if (a1 == arrayList.size()) {
                        lineAll[i].setLayoutParams(new LinearLayout.LayoutParams((int) (width * i2), height));
                    } else {
                        lineAll[i].setLayoutParams(new LinearLayout.LayoutParams(0, height));
                    }
                }
            }
        }
    }

    @Override
    public void startGetMyData() {
        // isGetData stays true after a successful load, so later calls do nothing; only the error
        // paths reset it and allow a new fetch.
        if(!isGetData){
            isGetData=true;
            loadStatusView.showLoading();
            getDatadetail();
        }
    }

    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public View getScrollableView() {
        // Before the fragment is initialised there is no content view, so null is returned.
        if (isInited()) {
            return loadStatusView.getContentView();
        }
        return null;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

}
