/*
 * Shows one entry's detail in one of three modes chosen by `type` (0, 1 or 2). The mode picks the
 * title, the column labels, the request parameter and which percentage fields are shown.
 * `initTitleBarView` reads the extras and binds the views, then `initData` fills the header holder
 * and the left list from the passed `MasterData`. The right tab's data is fetched only when that
 * tab is first selected: `startGetMyData` posts the request, and `onSuccess` rewrites and parses
 * the reply into a `MasterDetailItem`. `addRightViewData` then builds the rows and the line chart.
 * `isGetData` stops repeat requests and is cleared on error, so a later switch to the right tab
 * retries.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MasterDetailFragment extends IBaseTitleBarFragment implements RadioGroup.OnCheckedChangeListener,NetCallback{

    /**
     * Mode index used to pick from `titleArray`, `urlArray` and the label arrays, so it must stay
     * within 0..2 or those lookups throw.
     */
    int type=0;
    String fid;
    MasterItem.MasterData masterData;
    MasterFragment.MasterViewHolder masterViewHolder;

    LineGraphicView lineGraphicViewLeft;
    LineGraphicView lineGraphicViewRight;
    LinearLayout linearLayout1;
    LinearLayout linearLayout2;
    View viewLeft;
    View viewRight;
    MasterDetailItem masterDetailItem;
    @Override
    protected void initTitleBarView() {
        // The extras are cast without checks; "id1" must hold an Integer, because casting a
        // missing value to int throws.
        type = (int)getSerializableExtra("id1");
        fid = (String)getSerializableExtra("id2");
        masterData = (MasterItem.MasterData)getSerializableExtra("id3");

        View v1 = findViewById(R.id.ll_001);
        // The reused row layout has a head section that is hidden here, leaving only the three
        // number/symbol/info columns.
        v1.findViewById(R.id.ll_head).setVisibility(View.GONE);
        // The holder's three-slot arrays must be filled here, before `initData` calls `setDatas`
        // on it, so this method has to run first.
        masterViewHolder = new MasterFragment.MasterViewHolder();
        masterViewHolder.tvNum[0] = (TextView)v1.findViewById(R.id.textViewNum1);
        masterViewHolder.tvNum[1] = (TextView)v1.findViewById(R.id.textViewNum2);
        masterViewHolder.tvNum[2] = (TextView)v1.findViewById(R.id.textViewNum3);
        masterViewHolder.tvSimbol[0] = (TextView)v1.findViewById(R.id.textViewSimbol1);
        masterViewHolder.tvSimbol[1] = (TextView)v1.findViewById(R.id.textViewSimbol2);
        masterViewHolder.tvSimbol[2] = (TextView)v1.findViewById(R.id.textViewSimbol3);
        masterViewHolder.tvInfor[0] = (TextView)v1.findViewById(R.id.textViewInfo1);
        masterViewHolder.tvInfor[1] = (TextView)v1.findViewById(R.id.textViewInfo2);
        masterViewHolder.tvInfor[2] = (TextView)v1.findViewById(R.id.textViewInfo3);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        viewLeft = findViewById(R.id.llv_left);
        viewRight = findViewById(R.id.llv_rightframe);

        String[] titleArray = {"胜平负","亚盘","大小球"};
        getTitleBar().setTitleText(titleArray[type]);

        lineGraphicViewLeft = (LineGraphicView) findViewById(R.id.line_001);
        lineGraphicViewRight= (LineGraphicView) findViewById(R.id.line_002);
        linearLayout1 = (LinearLayout) findViewById(R.id.ll_content);
        linearLayout2 = (LinearLayout) findViewById(R.id.ll_content2);
        // Type 0 keeps the layout's default labels. Types 1 and 2 write their outcome names into
        // two sets of three label views, so type 1 gives 主赢/走盘/客赢 in both sets.
        if (type>=1){
            String[] array = type==1?new String[]{"主赢","走盘","客赢"}:new String[]{"大球","走盘","小球"};
            int[] ids = {R.id.tv_001,R.id.tv_002,R.id.tv_003};
            int[] ids2 = {R.id.textView001,R.id.textView002,R.id.textView003};
            for (int i = 0; i < ids.length; i++) {
                ((TextView)findViewById(ids[i])).setText(array[i]);
                ((TextView)findViewById(ids2[i])).setText(array[i]);
            }
        }

    }

    @Override
    protected void initData() {
        // `addRightViewData` reads these color fields, so they must be set before any network
        // reply is handled.
        colorRed = getResources().getColor(R.color._DD4A4A);
        colorZhong = getResources().getColor(R.color._CD9987);
        colorGreen = getResources().getColor(R.color._18BC4E);
        colorBlue = getResources().getColor(R.color._3465A6);

        masterViewHolder.setDatas(masterData,type,lineGraphicViewLeft);

        // Only the left list is filled at start; the right side waits for its tab to be chosen.
        List<MasterItem.ListData> list = masterData.list;
        addLeftViewData(list);

    }

    @Override
    public void startGetMyData() {
        // The "t" value is picked by the same index as `titleArray`, so the three arrays must stay
        // in the same order.
        String[] urlArray = {"getwdl", "getasi", "getbs"};
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("t",urlArray[type]);//wdl or asi or bs
        map1.put("fid",fid);
        // The reply comes back to this fragment through `onSuccess` or `onError`.
        NetRequest.post("30002",map1,this);
    }

    int colorRed;
    int colorZhong;
    int colorGreen;
    int colorBlue;
    /**
     * Rebuilds the left list with one inflated row per `ListData`, each holding the three
     * mode-specific percentages plus the change time. A null or empty list returns before
     * clearing, so any earlier rows stay.
     */
    private void addLeftViewData(List<MasterItem.ListData> list){
        if (list==null || list.size()==0)return;
        linearLayout1.removeAllViews();
        int[] ids1 = {R.id.textView001,R.id.textView002,R.id.textView003,R.id.textView004};
        String[] strArr;
        TextView[] textViews;
        for (MasterItem.ListData listData:list) {
            // Inflated without attaching, then added by hand so the row takes `linearLayout1`'s
            // layout params.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_master_001, linearLayout1,false);
            linearLayout1.addView(itemView);
            strArr = null;
            // Type picks which three percentage fields fill the first cells; `drawper` is shared
            // by all modes and any unknown type falls back to the type 0 fields.
            switch (type){
                case 2:
                    strArr = new String[]{listData.bigper, listData.drawper, listData.smallper, listData.changetime};
                    break;
                case 1:
                    strArr = new String[]{listData.upper, listData.drawper, listData.downper, listData.changetime};
                    break;
                case 0:
                default:
                    strArr = new String[]{listData.winper, listData.drawper, listData.lostper, listData.changetime};
                    break;
            }
            
            textViews = new TextView[ids1.length];
            for (int j = 0; j < ids1.length; j++) {
                // The first three cells get "%" appended, e.g. `winper` "45" shows as "45%". The
                // fourth replaces the raw `changetime` with its "MM-dd HH:mm" form.
                if (j<ids1.length-1){
                    strArr[j] = strArr[j]+"%";
                }else{
                    strArr[j] = Tools.getDateFormatString(listData.changetime,"MM-dd HH:mm");
                }
                textViews[j] = (TextView)itemView.findViewById(ids1[j]);
                textViews[j].setText(strArr[j]);
            }
        }
    }

    /**
     * Builds one six-cell row per history entry that has a match rate: date plus league, home,
     * score, away, rate with "%", and result text. Entries with an empty `matching` get no row but
     * still get a chart line, and `index` ends up at the last such entry.
     */
    private void addRightViewData(List<MasterDetailItem.Historydetail> list){
        if (list==null || list.size()==0)return;
        linearLayout2.removeAllViews();
        // position of the entry without a match rate; its line is highlighted in the chart
        int index=-1;
        int color = colorGreen;
        String[] strArr;
        String tempStr;
        TextView[] textViews;int[] ids1 = {R.id.tv_name,R.id.textViewHome,R.id.tv_score,R.id.textViewAway,R.id.textViewRate,R.id.textViewResult};
        for (int i = 0; i < list.size(); i++) {
            MasterDetailItem.Historydetail historydetail = list.get(i);
            // Skipping here does not change `i`, so `index` stays a position in the full list and
            // lines up with the series from `getDoubles`.
            if (TextUtils.isEmpty(historydetail.matching)){
                index = i;
                continue;
            }
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_master_002, linearLayout2,false);
            linearLayout2.addView(itemView);
            String d1 = Tools.getDateFormatString(historydetail.matchdatetime,"yy-MM-dd");
            switch (type){
                case 2:
                    //big small
                    tempStr = historydetail.handi+" "+historydetail.matchresult;
                    strArr = new String[]{d1 + " " +historydetail.leaguename,historydetail.homesxname,historydetail.score,historydetail.awaysxname,historydetail.matching+"%",tempStr};
                    // The color is reset on each row because the variable is shared across
                    // iterations. The red check comes first, so text containing both characters is
                    // red.
                    color = colorGreen;//默认
                    if (tempStr.contains("大"))color = colorRed;
                    else if (tempStr.contains("小"))color = colorBlue;
                    break;
                case 1:
                    //win or lose
                    tempStr = historydetail.handi+" "+historydetail.newmatchresult;
                    strArr = new String[]{d1 + " " +historydetail.leaguename,historydetail.homesxname,historydetail.score,historydetail.awaysxname,historydetail.matching+"%",tempStr};

                    color = colorGreen;//默认
                    if (tempStr.contains("主"))color = colorRed;
                    else if (tempStr.contains("客"))color = colorBlue;
                    break;
                case 0:
                default:
                    //win draw or lose
                    color = colorGreen;//默认
                    // In this mode the result text is used alone and may be null, hence the null
                    // check. In the other two modes it is concatenated with `handi` and is never
                    // null.
                    tempStr = historydetail.matchresult;
                    strArr = new String[]{d1 + " " +historydetail.leaguename,historydetail.homesxname,historydetail.score,historydetail.awaysxname,historydetail.matching+"%",tempStr};
                    if (tempStr!=null){
                        if (tempStr.contains("主"))color = colorRed;
                        else if (tempStr.contains("客"))color = colorBlue;
                    }
                    break;
            }
            textViews = new TextView[ids1.length];
            for (int j = 0; j < ids1.length; j++) {
                textViews[j] = (TextView)itemView.findViewById(ids1[j]);
                textViews[j].setText(strArr[j]);
            }
            // Only the result cell is colored; in types 1 and 2 it is also right-aligned with
            // right padding, since it holds the handicap plus result.
            textViews[ids1.length-1].setBackgroundColor(color);
            if (type!=0){
                textViews[ids1.length-1].setPadding(0,0,Tools.getDimen750Px(mContext,18),0);
                textViews[ids1.length-1].setGravity(Gravity.RIGHT);
            }
        }


        // Ten labels, one per slot of the ten-value order in `getDoubles`, from `first_sp` to
        // `fixture_sp`.
        String[] timeArr = {"初", "5h", "4h", "3h", "2.5h", "2h", "1.5h", "1h", "0.5h", "终"};

        {
            // `getDoubles` returns one series per list entry, including the skipped ones, so
            // series positions match list positions.
            List<double[]> datas = MasterDetailItem.getDoubles(list);
            if (datas.size()==0)return;
            List<LineGraphicView.MyData> datas2 = new ArrayList<>();
            int i=0;
            for (double[] oneData :
                    datas) {
                LineGraphicView.MyData myData = new LineGraphicView.MyData();
                datas2.add(myData);
                myData.doubles = oneData;
                // Only the entry without a match rate gets the other line width type and red. For
                // example, with five entries where entry 0 lacks `matching`, series 0 is red and
                // series 1 to 4 use `colorZhong`.
                myData.setLineWidthType(i==index);
                myData.color = i==index?colorRed:colorZhong;
                i++;
            }

            lineGraphicViewRight.setYNumStyle(LineGraphicView.YNumStyle.Decimal);
            lineGraphicViewRight.setDataAutoCalcMaxMin(datas2, timeArr, 2);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // `rb_001` shows the left view; any other checked id shows the right view and triggers the
        // fetch only once.
        if (i==R.id.rb_001){
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
        }else{
            viewRight.setVisibility(View.VISIBLE);
            viewLeft.setVisibility(View.GONE);
            if (!isGetData){
                startGetMyData();
                isGetData = true;
            }
        }
    }
    @Override
    public void onSuccess(NetEntity backData) throws Exception {
        String data = backData.getData();
        // Keys are renamed first because fastjson maps the reply's keys onto `Historydetail`'s
        // field names.
        data = MasterDetailItem.chaneJSONFormat(data);
        masterDetailItem = JSON.parseObject(data, MasterDetailItem.class);
        List<MasterDetailItem.Historydetail> list = masterDetailItem.historydetail;
        addRightViewData(list);
    }

    @Override
    public void onError(NetEntity backData) throws Exception {
        // Clearing the flag lets the next switch to the right tab send the request again.
        isGetData = false;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_master_detail;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
