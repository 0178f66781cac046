/*
 * Shows a match's betting hot/cold analysis and large-trade breakdown inside a scrolling tips
 * view. startGetMyData sends two requests: 40030 for the hot/cold sections and 41107 for the
 * large-trade list. getDataSuccess handles the 40030 reply on an io thread, filling the shared
 * cItem section by section and counting the empty ones. On the main thread, setColdHotData then
 * fills the tables, pie charts and ViewPager pages from cItem. The 41107 reply replaces mbigObject
 * and goes to setBigData. Each ViewPager has a paired row of dots that makeNaviPointer rebuilds
 * and setCurrentPointPositon highlights as pages change.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.odds.ColdhotJsonItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.ExchangeButtonView;
import com.ixvevel.qqsd.view.ViewLimitBarchat;
import com.ixvevel.qqsd.view.ViewLimitLineBarchat;
import com.ixvevel.qqsd.view.ViewLimitPiechat;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * cItem is written by the background parse of reply 40030 and read on the main thread by
 * setColdHotData. mbigObject is replaced by every 41107 reply; setBigData and chooseBDShow read
 * it.
 */
@NameAnno(code = "P00064" ,name ="赛事赔率冷热页")
public class LimitFragment extends ScrollAbleFragment {

    /**
     * Twelve cells in win, draw and lose rows of four: price, amount, money, point. The helpers
     * colour and format these cells by index in this layout.
     */
    private TextView[] tvViewsA;
    private TextView[] tvViewsB;
    /**
     * Nine distribution rate cells in win, draw and lose rows, then the two tip lines at indices 9
     * and 10.
     */
    private TextView[] tvViewsC;
    private ColdhotJsonItem cItem = new ColdhotJsonItem();
    private ViewLimitPiechat pvcJcpie;

    private TextView tvNoDatabig;

    private ShowAllListViewContent SlvBiglist;

    private bigObject mbigObject;

    /**
     * Index 0 is the bifa table and index 1 is the jincai table.
     */
    private TableLayout[] viewTable;

    private LinearLayout mLvbdframe;
    private LinearLayout mLvBfframe;
    private LinearLayout mLvJCframe;
    private LinearLayout mLvDeframe;

    private RelativeLayout mrelQQframe;

    private LinearLayout lvBfpoint;
    private LinearLayout lvDepoint;
    private ColdhotbigAdapter mbigAdapter;

    /**
     * Starts as the list handed to ColdhotbigAdapter; setBigData later points it at
     * mbigObject.toptrade and passes that to the adapter.
     */
    private ArrayList<bigObject.Toptrade> biglist = new ArrayList<>();

    private ViewPager mvpBfAd, mvpDeAd,mvpQqAd;
    private LinearLayout lvQqpoint;

    /**
     * These lists back the three MyPagerAdapters. They are cleared and refilled in place, so they
     * must stay the same instances the adapters were built with.
     */
    private List<View> mViewBfList = new ArrayList<>();
    private List<View> mViewDeList = new ArrayList<>();
    private List<View> mViewQqList = new ArrayList<>();
    private MyPagerAdapter mBfdapter,mDedapter,mQqdapter;
    private ExchangeButtonView ebvNotall;

    //整体的
    private View viewLl;

    /**
     * Read only in chooseBDShow; while it is 0 the large-trade frame stays hidden whichever button
     * is chosen.
     */
    float tt = 1F;
    MyTipsScrollView myTipsScrollView;

    private int colorBlue,colorRed,colorDefault;
    public static LimitFragment newInstance() {
        LimitFragment limitFragment = new LimitFragment();
        return limitFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll view is the fragment's root; the real layout body is added to it in findView.
        myTipsScrollView = new MyTipsScrollView(mContext);
        view = myTipsScrollView;
        return view;
    }



    @Override
    protected void findView() {

        DataCountTools.addPathEvent(this, true);

        // The body must be inflated into the scroll view before any of the findViewById calls
        // below can resolve.
        myTipsScrollView.addScorllViewBody(R.layout.fragment_limitmian);

        mvpQqAd = (ViewPager) findViewById(R.id.vp_limitmain_qqbfad);

        lvQqpoint = (LinearLayout) findViewById(R.id.lv_limitmain_qqfpoint);
        mvpBfAd = (ViewPager) findViewById(R.id.vp_limitmain_bfad);
        lvBfpoint = (LinearLayout) findViewById(R.id.lv_limitmain_bfpoint);
        mvpDeAd = (ViewPager) findViewById(R.id.vp_limitmain_dead);
        lvDepoint = (LinearLayout) findViewById(R.id.lv_limitmain_depoint);

        mLvbdframe = (LinearLayout) findViewById(R.id.ll_limitmain_bdframe);
        mLvBfframe = (LinearLayout) findViewById(R.id.lv_limitmain_bfframe);
        mLvDeframe = (LinearLayout) findViewById(R.id.lv_limitmain_deframe);
        mLvJCframe = (LinearLayout) findViewById(R.id.lv_limitmain_jcframe);
        mrelQQframe = (RelativeLayout) findViewById(R.id.rel_limitmain_qqframe);

        // The order of these ids fixes the index meaning used by setWinLoseTextViewColor,
        // setColdHotTextViewColor and setTextNumFormat.
        int[] tvviewsA = {
                R.id.tv_win_price, R.id.tv_win_amount, R.id.tv_win_money, R.id.tv_win_point,
                R.id.tv_draw_price, R.id.tv_draw_amount, R.id.tv_draw_money, R.id.tv_draw_point,
                R.id.tv_lose_price, R.id.tv_lose_amount, R.id.tv_lose_money, R.id.tv_lose_point,};

        tvViewsA = new TextView[tvviewsA.length];
        for (int i = 0; i < tvviewsA.length; i++)
            tvViewsA[i] = (TextView) findViewById(tvviewsA[i]);

        ebvNotall = (ExchangeButtonView) findViewById(R.id.ebt_limitmain_notall);

        int[] tvviewsB = {
                R.id.tv_win_price2, R.id.tv_win_amount2, R.id.tv_win_money2, R.id.tv_win_point2,
                R.id.tv_draw_price2, R.id.tv_draw_amount2, R.id.tv_draw_money2, R.id.tv_draw_point2,
                R.id.tv_lose_price2, R.id.tv_lose_amount2, R.id.tv_lose_money2, R.id.tv_lose_point2,};

        tvViewsB = new TextView[tvviewsB.length];
        for (int i = 0; i < tvviewsB.length; i++)
            tvViewsB[i] = (TextView) findViewById(tvviewsB[i]);

        int[] viewsTable = {R.id.tableA, R.id.tableB};

        viewTable = new TableLayout[viewsTable.length];
        for (int i = 0; i < viewsTable.length; i++) viewTable[i] = (TableLayout) findViewById(viewsTable[i]);

        pvcJcpie = (ViewLimitPiechat) findViewById(R.id.pvc_limitmain_jcpie);

        tvNoDatabig = (TextView) findViewById(R.id.tv_nodatabig);
        SlvBiglist = (ShowAllListViewContent) findViewById(R.id.slv_limitmain_biglist);
        viewLl = findViewById(R.id.lv_pointframe);

        int[] tvviewsC = {
                R.id.tv_win_ou, R.id.tv_win_bf, R.id.tv_win_jc,
                R.id.tv_draw_ou, R.id.tv_draw_bf, R.id.tv_draw_jc,
                R.id.tv_lose_ou, R.id.tv_lose_bf, R.id.tv_lose_jc,
                R.id.tv_point1, R.id.tv_point2,};

        tvViewsC = new TextView[tvviewsC.length];
        for (int i = 0; i < tvviewsC.length; i++)
            tvViewsC[i] = (TextView) findViewById(tvviewsC[i]);

        // The scroll view reports error-state actions back to this fragment and shows a two-line
        // empty message when told to show empty.
        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);

    }

    @Override
    protected void initilizeViewAndData() {

        colorRed = getResources().getColor(R.color._F12F2F);
        colorBlue = getResources().getColor(R.color._75ACDA);
        colorDefault = getResources().getColor(R.color._666666);

        // Starts non-null, so chooseBDShow can show the large-trade frame before any 41107 reply
        // arrives.
        mbigObject = new bigObject();
        // Each adapter wraps a page list that is refilled later, so notifyDataSetChanged is called
        // after each refill.
        mBfdapter = new MyPagerAdapter(mViewBfList);
        mvpBfAd.setAdapter(mBfdapter);

        mDedapter = new MyPagerAdapter(mViewDeList);
        mvpDeAd.setAdapter(mDedapter);

        mQqdapter = new MyPagerAdapter(mViewQqList);
        mvpQqAd.setAdapter(mQqdapter);

        mbigAdapter = new ColdhotbigAdapter(mContext, biglist);
        SlvBiglist.setAdapter(mbigAdapter);
    }

    @Override
    public void onClick_Child(View v) {


    }
    /**
     *  冷热榜单
     */
    private void getColdHotList() {
        // The match id comes from the current ScoreItem. Request code 40030 sends the reply to the
        // 40030 branch of getDataSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        map.put("t", "2");
        postData("40030",map,false);
        myTipsScrollView.showLoading();
    }
    /*
     *大额交易列表
      */
    private void getBigList(){
        // Code 41107 sends the reply to the branch that rebuilds mbigObject and calls setBigData.
        HashMap<String, String> map = new HashMap<>();
        map.put("fid",((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        postData("41107", map, false);
    }

    @Override
    protected void setOnListener() {

        // The left button shows the bifa frame (true); the right button shows the large-trade
        // frame (false).
        ebvNotall.initDatas("必发交易", "大额交易", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                chooseBDShow(true);
            }

            @Override
            public void clickButtonRight() {
                chooseBDShow(false);
            }
        });

        // Each pager moves the highlighted dot only within its own dot row, so the three
        // indicators stay independent.
        mvpBfAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCurrentPointPositon(i,lvBfpoint);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mvpDeAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCurrentPointPositon(i,lvDepoint);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mvpQqAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPointPositon(position,lvQqpoint);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置数据
     */
    private void setColdHotData() {

        //必发交易
        mViewBfList.clear();
        // With no bifa section, the whole bifa block is hidden and its page list stays empty.
        ColdhotJsonItem.BifaItem bItem = cItem.bifa;
        if (Tools.isObjectEmpty(bItem)){
            /*必发总量*/
            mLvbdframe.setVisibility(View.GONE);
        }else {
            mLvbdframe.setVisibility(View.VISIBLE);
            viewTable[0].setVisibility(View.VISIBLE);

            String[] aItems = {
                    bItem.win, bItem.winamount, bItem.winyk, bItem.winlrindex,
                    bItem.draw, bItem.drawamount, bItem.drawyk, bItem.drawlrindex,
                    bItem.lost, bItem.lostamount, bItem.lostyk, bItem.lostlrindex};
            for (int i = 0; i < aItems.length; i++) {
                // Indices 1, 2, 5, 6, 9 and 10 are the amount and money cells, which go through
                // StringUtil.fromatValue; price and point cells are shown as received.
                if (i==1 || i==2 || i==5 || i==6 || i==9 || i==10 ) {
                    tvViewsA[i].setText(StringUtil.fromatValue(aItems[i]));
                }else {
                    tvViewsA[i].setText(aItems[i]);
                }
            }
            // The colour helpers read the cell text with commas stripped. setTextNumFormat then
            // rewrites the money and point cells with delimiters.
            setWinLoseTextViewColor(tvViewsA);
            setColdHotTextViewColor(tvViewsA);
            setTextNumFormat(tvViewsA);
            String winamount = bItem.winamount;
            String loseamount = bItem.lostamount;
            String drawamount = bItem.drawamount;

            // Sum of the three amounts as a float string, e.g. 100, 50 and 50 give "200.0".
            // Float.valueOf throws NumberFormatException on a non-numeric amount.
            String drawCount = String.valueOf(Float.valueOf(drawamount) + Float.valueOf(winamount) + Float.valueOf(loseamount));
            ViewLimitPiechat exBfpieChart = new ViewLimitPiechat(mContext);
            // Each slice label is its amount over the sum, e.g. a draw amount of 50 over "200.0"
            // gives "25.00%".
            exBfpieChart.setDrawrate(getRate(bItem.drawamount, drawCount) + "%", bItem.drawamount);
            exBfpieChart.setWinrate(getRate(bItem.winamount, drawCount) + "%", bItem.winamount);
            exBfpieChart.setLostrate(getRate(bItem.lostamount,drawCount) + "%",bItem.lostamount);

            exBfpieChart.setTitle("必发总交易");
            exBfpieChart.setTvAlllabler(bItem.amount, "交易量(港币)");

            ArrayList<String> listAll = new ArrayList<>();
            listAll.add(bItem.winamount);
            listAll.add(bItem.drawamount);
            listAll.add(bItem.lostamount);

            exBfpieChart.showChart(listAll);
            mViewBfList.add(exBfpieChart);

            // The trend line page is added only when both the parsed tendarr2 and its amount2
            // exist; amount2 is left unset when the amount string was "[]".
            if (bItem.tendarr2!=null) {
                ColdhotJsonItem.Tendarr m2Month = bItem.tendarr2;
                ColdhotJsonItem.Amount amount = m2Month.amount2;
                if (amount!=null) {
                View infateLineview = LayoutInflater.from(mContext).inflate(R.layout.view_item_linechart, null);
                TextView tvTime1 = (TextView) infateLineview.findViewById(R.id.tv_linechat_firsttime);
                tvTime1.setText(amount.firsttime);
                TextView tvTime2 = (TextView) infateLineview.findViewById(R.id.tv_linechat_lasttime);
                tvTime2.setText(amount.lasttime);
                LineChart lcv = (LineChart) infateLineview.findViewById(R.id.lcv_linechar_line);
                int[] ids = {R.id.tv004, R.id.tv003, R.id.tv002, R.id.tv001};
                TextView[] tvs = new TextView[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    tvs[i] = (TextView) infateLineview.findViewById(ids[i]);
                }

                // 设置高亮无变化
                lcv.setHighlightIndicatorEnabled(false);
                // The chart is display-only. All axes and the legend are off, and the four
                // TextViews below stand in for the left axis labels.
                lcv.setTouchEnabled(false);
                lcv.setDrawGridBackground(false);
                lcv.setDescription("");
                lcv.getAxisRight().setEnabled(false);
                lcv.getAxisLeft().setEnabled(false);
                lcv.getXAxis().setEnabled(false);
                lcv.getLegend().setEnabled(false);
                ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
                // Row j of amount.data is drawn in colors[j], in order red, green, blue.
                int[] colors = {R.color._DD4A4A, R.color._18BC4E, R.color._3465A6};
                // 1E18F marks that no point has been seen yet; if it survives all rows, the
                // minimum falls back to 0.
                float getMaxValue = 0f;
                float getMinValue = 1E18F;
                float distance = 0f;

                for (int j = 0; j < amount.data.size(); j++) {
                    ArrayList<Entry> entries = new ArrayList<Entry>();
                    int lastValue = amount.data.get(j).length - 1;
                    int mValue2 = amount.data.get(j).length;
                    float fValue1 = 0;
                    // 从末尾向前扫描，截掉末尾的零值
                    for (int z = lastValue; z > -1; z--) {
                        float fSubValue = StringUtil.string2Float(amount.data.get(j)[z]);
                        // Stops at the first non-zero value from the end, so mValue2 is how many
                        // values are kept. For ["5","3","0","0"], index 3 and 2 are zero, giving
                        // mValue2 = 2. For ["5","3"], it breaks at once with 2. A row of all zeros
                        // keeps none.
                        if ((fValue1 == 0) && (fSubValue != 0)) break;
                        fValue1 = fSubValue;
                        mValue2 = z;
                    }
                    // Only the kept prefix becomes entries. The min and max are taken across all
                    // rows, so every line shares one scale.
                    for (int z = 0; z < mValue2; z++) {
                        double subValue = StringUtil.string2Float(amount.data.get(j)[z]);
                        float fsubValue = (float) subValue;
                        entries.add(new BarEntry(fsubValue, z));
                        getMaxValue = Math.max(getMaxValue, (float) subValue);
                        getMinValue = Math.min(getMinValue, (float) subValue);
                    }
                    LineDataSet dataSet = new LineDataSet(entries, "DataSet 1");
                    dataSet.setLineWidth(2.5f);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCubic(true);
                    dataSet.setColor(getResources().getColor(colors[j]));
                    dataSets.add(dataSet);
                    // The widest raw row length, trailing zeros included, sets how many blank x
                    // labels the LineData gets.
                    distance = Math.max(distance, amount.data.get(j).length);
                }
                if (getMinValue==1E18F){
                    getMinValue = 0;
                }
                // The axis spans 0.7 times the minimum to 1.02 times the maximum, cut into three
                // steps. With min 50 and max 100 this gives 35 to 102, step about 22.33.
                getMinValue = (float) (getMinValue * 0.7);
                float step = (float) ((getMaxValue * 1.02 - getMinValue) / 3);
                lcv.getAxisLeft().setAxisMinValue(getMinValue); // 与刻度标签起点一致
                lcv.getAxisLeft().setAxisMaxValue((float) (getMaxValue * 1.02)); // 与刻度标签终点一致

                // tvs[0] (tv004) shows the bottom value and tvs[3] (tv001) the top value, so with
                // the example above the labels read 35, 57.33, 79.67, 102.
                for (int i = 0; i < ids.length; i++) {
                    tvs[i].setText(Tools.tranString(getMinValue + step * i));
                }

                ArrayList<String> sets = new ArrayList<>();
                for (int z = 0; z < distance; z++) sets.add("");

                LineData lineData = new LineData(sets, dataSets);
                lineData.setDrawValues(false);

                lcv.setData(lineData);
                lcv.invalidate();

                mViewBfList.add(infateLineview);

                // The trend page is followed by one bar-and-line page each for win, draw and lose.
                // getlineBarchat shows the given empty message when a side has no records.
                ViewLimitLineBarchat chatHost = getlineBarchat(R.color._DD4A4A, m2Month.win, "本场暂无主胜交易","主胜交易趋势", R.color._80DD4A4A);
                mViewBfList.add(chatHost);

                ViewLimitLineBarchat chatDraw = getlineBarchat(R.color._18BC4E, m2Month.draw, "本场暂无平局交易", "平局交易趋势", R.color._8018BC4E);
                mViewBfList.add(chatDraw);

                ViewLimitLineBarchat chatLost = getlineBarchat(R.color._3465A6, m2Month.lost,"本场暂无客胜交易", "客胜交易趋势", R.color._803465A6);
                mViewBfList.add(chatLost);
                }
            }
                // Dots are rebuilt for the new page count and the first dot highlighted. The
                // pager's own position is not reset here.
                mBfdapter.notifyDataSetChanged();
            makeNaviPointer(mViewBfList.size(),lvBfpoint);
            setCurrentPointPositon(0,lvBfpoint);

        }
        /*球球竞猜投注*/
        if (!Tools.isObjectEmpty(cItem.qqtouzhu)) {
            // notData counts the three bet types that have no betnum. When all three lack it, the
            // frame is hidden.
            int notData  = 0;
            mViewQqList.clear();
            ColdhotJsonItem.QqtouzhuData[] qItems = {cItem.qqtouzhu.spf, cItem.qqtouzhu.asian, cItem.qqtouzhu.bigsmall};
            for (int i = 0; i < 3; i++) {
                if (Tools.isObjectEmpty(qItems[i].betnum)) {
                    notData++;
                    continue;
                }
                // Each flag and label pairs with a slice. Only spf (index 0) keeps a draw slot;
                // asian and bigsmall clear the middle label and flag.
                Boolean[] isStep = {true, true, true};
                String[] strArr = new String[]{"主胜", "平局", "客胜"};
                ViewLimitPiechat qpieChart = new ViewLimitPiechat(mContext);
                qpieChart.setWinrate(qItems[i].w + "%", "" + qItems[i].betwin);
                // The draw rate view shows only for spf, matching the two-value lists built below
                // for the other types.
                qpieChart.setDrawrateViable(i == 0);
                if (i == 0) {
                    qpieChart.setDrawrate(qItems[i].d + "%", "" + qItems[i].betdraw);
                } else {
                    strArr[1] = "";
                    isStep[1] = false;
                    if (i == 2) {
                        strArr[0] = "大球";
                        strArr[2] = "小球";
                    } else {
                        strArr[0] = "主赢";
                        strArr[2] = "客赢";
                    }
                }
                qpieChart.showTitleView(strArr, isStep);
                qpieChart.setLostrate(qItems[i].l + "%", "" + qItems[i].betlost);
                qpieChart.setTitle("球球竞猜投注比例");
                qpieChart.setTvAlllabler(qItems[i].betnum, "本场投注总量");
                ArrayList<String> qList = new ArrayList<>();
                qList.add(qItems[i].betwin);
                // For asian and bigsmall the chart gets two values, win then lose.
                if (i == 0) qList.add(qItems[i].betdraw);
                qList.add(qItems[i].betlost);
                qpieChart.showChart(qList);

                mViewQqList.add(qpieChart);
            }
            // All three bet types empty, so no page was added and the frame is hidden rather than
            // showing empty dots.
            if (3==notData){
                mrelQQframe.setVisibility(View.GONE);

            }else {
                mQqdapter.notifyDataSetChanged();
                makeNaviPointer(mViewQqList.size(),lvQqpoint);
                mrelQQframe.setVisibility(View.VISIBLE);
                setCurrentPointPositon(0,lvQqpoint);
            }

        }else {
            mrelQQframe.setVisibility(View.GONE);
        }

        /*竞彩*/
        ColdhotJsonItem.BifaItem jcItem = cItem.jincai;
        // The jincai block reuses the fixed pie from the layout and the second table instead of
        // making new pages.
        if (Tools.isObjectEmpty(jcItem)) {
            mLvJCframe.setVisibility(View.GONE);
        }else {
            mLvJCframe.setVisibility(View.VISIBLE);
            viewTable[1].setVisibility(View.VISIBLE);

            String[] bItems = {
                    jcItem.win, jcItem.winamount, jcItem.winyk, jcItem.winlrindex,
                    jcItem.draw, jcItem.drawamount, jcItem.drawyk, jcItem.drawlrindex,
                    jcItem.lost, jcItem.lostamount, jcItem.lostyk, jcItem.lostlrindex};
            for (int i = 0; i < bItems.length; i++) {
                tvViewsB[i].setText(bItems[i]);
            }
            setWinLoseTextViewColor(tvViewsB);
            setColdHotTextViewColor(tvViewsB);
            setTextNumFormat(tvViewsB);
            // Same sum as the bifa block, used as the denominator for the three slice labels.
            String drawCount = String.valueOf(Float.valueOf(jcItem.drawamount) + Float.valueOf(jcItem.winamount) + Float.valueOf(jcItem.lostamount));
            ColdhotJsonItem.Fenbu fItem = cItem.fenbu;

            pvcJcpie.setDrawrate(getRate(jcItem.drawamount,drawCount)+"%",""+jcItem.drawamount);
            pvcJcpie.setWinrate(getRate(jcItem.winamount,drawCount)+"%",""+jcItem.winamount);
            pvcJcpie.setLostrate(getRate(jcItem.lostamount,drawCount)+"%",""+jcItem.lostamount);
            pvcJcpie.setTitle("竞彩模拟交易量");
            pvcJcpie.setTvAlllabler(jcItem.amount,"模拟交易量(元)");

            // The Jingcai pie is drawn from the fenbu rates, while its labels use the jincai
            // amounts, so the chart is drawn only when fenbu is present.
            if (fItem != null) {
            ArrayList<String> jList = new ArrayList<String>();
            jList.add(fItem.jcwinrate);
            jList.add(fItem.jcdrawrate);
            jList.add(fItem.jclostrate);
            pvcJcpie.showChart(jList);
            }
        }

        /*分布*/
       ColdhotJsonItem.Fenbu fbItem = cItem.fenbu;

        // The distribution layout is looked up on each call rather than kept in a field.
        if (Tools.isObjectEmpty(fbItem)) {
            ((LinearLayout) findViewById(R.id.lv_limitmain_fbframe)).setVisibility(View.GONE);
        }else {
            ((LinearLayout) findViewById(R.id.lv_limitmain_fbframe)).setVisibility(View.VISIBLE);

            String[] cItems = {fbItem.avgwinrate, fbItem.bfwinrate, fbItem.jcwinrate, fbItem.avgdrawrate, fbItem.bfdrawrate, fbItem.jcdrawrate, fbItem.avglostrate, fbItem.bflostrate, fbItem.jclostrate};
            for (int i = 0; i < cItems.length; i++) {
                tvViewsC[i].setText(cItems[i]+"%");
            }

        // The tip lines sit inside the distribution branch, so they appear only when fenbu and
        // tend are both present.
        if (Tools.isObjectEmpty(cItem.tend)){
            viewLl.setVisibility(View.GONE);
        }else {
            viewLl.setVisibility(View.VISIBLE);
            String tempStr;
            tempStr = getResources().getString(R.string.score_bifa_tips) ;
            // The trade rank is appended in orange font markup and rendered by Html.fromHtml.
            tempStr+=getFontRedColor(cItem.tend.traderank);
            tvViewsC[9].setText(Html.fromHtml(tempStr));

            // With a trend, the "#" in the trends string is replaced by the coloured trend text;
            // without one, the no-trends string is used. The coloured compare text is appended in
            // either case.
            String nocolor = TextUtils.isEmpty(cItem.tend.tradetend) ?
                    getResources().getString(R.string.score_bifa_tips_notrends):
                    getResources().getString(R.string.score_bifa_tips_trends).replace("#",getFontRedColor(cItem.tend.tradetend));
            tempStr = nocolor + getFontRedColor(cItem.tend.compare);
            tvViewsC[10].setText(Html.fromHtml(tempStr));
            }
        }
    }


    /**
     * Money and point cells (2, 3, 6, 7, 10, 11) have commas removed and are reformatted by
     * StringUtil.numberWithDelimiter, so running this twice on the same cell does not double the
     * delimiters.
     */
    private void setTextNumFormat(TextView[] views){
        int[] numviewID = {2,3,6,7,10,11};
        for (int i = 0; i < numviewID.length; i++) {
            TextView textView = views[numviewID[i]];
            textView.setText(StringUtil.numberWithDelimiter(textView.getText().toString().replace(",","")));
        }
    }
    /**
     * Wraps the value in an HTML font tag coloured #FA612B. The value is not escaped before
     * Html.fromHtml.
     */
    private String getFontRedColor(String value){
        String className = "<font color=\"#FA612B\">";
        String value2 = value + "</font>";
        return className+value2;
    }
    /**
     * 设置胜率大于50的的颜色
     * @param textView
     */
    private void setRateTextViewColor(TextView textView){
        // A rate of 50 or more, after removing "%", turns red; anything lower uses the default
        // grey.
        int value = StringUtil.string2Float(textView.getText().toString().replace("%","")) >= 50 ?
                colorRed:colorDefault;
        textView.setTextColor(value);
    }
    /**
      * 设置冷热分布颜色
      * @param tvViews
      */
    private void setColdHotTextViewColor(TextView[] tvViews){
        // Point cells at 3, 7 and 11 are parsed as ints. At or below -50 they turn blue, at or
        // above 50 red, and anything between uses the default.
        int[] tvWLs = {3,7,11};
        for (int i = 0; i < tvWLs.length; i++) {
            TextView textView = tvViews[tvWLs[i]];
            int winvalue = StringUtil.string2Int(textView.getText().toString().replace(",",""));
            if (winvalue<=-50){
                textView.setTextColor(colorBlue);
            }else if (winvalue >= 50){
                textView.setTextColor(colorRed);
            }else {
                textView.setTextColor(colorDefault);
            }
        }
    }

    /**
     * 设置必发 胜负 涨跌 颜色
     * @param tvViews
     */
    private void setWinLoseTextViewColor(TextView[] tvViews){
        // Money cells at 2, 6 and 10 turn red when positive, blue when negative and default when
        // zero.
        int[] tvWLs = {2,6,10};
        for (int i = 0; i < tvWLs.length; i++) {
            TextView textView = tvViews[tvWLs[i]];
            Double winvalue = StringUtil.string2Double(textView.getText().toString().replace(",",""));
            if (winvalue>0){
                textView.setTextColor(colorRed);
            }else if (winvalue < 0){
                textView.setTextColor(colorBlue);
            }else {
                textView.setTextColor(colorDefault);
            }
        }
    }

    /**
     * records.get(0) becomes the bar values and records.get(1) the line values. A non-empty list
     * must hold at least two rows, and a null or empty one yields the empty-message view.
     */
    private ViewLimitLineBarchat getlineBarchat(int color, List<String[]> records, String notMessage, String infoMessage,int fullcolor) {
        ViewLimitLineBarchat lineBarchat = new ViewLimitLineBarchat(mContext);
        if (records != null && records.size() > 0) {
            String[] selles = records.get(0);
            ArrayList<String> barList = new ArrayList<>();
            for (int i = 0; i < selles.length; i++) barList.add(selles[i]);

            String[] buyes = records.get(1);
            ArrayList<String> lineList = new ArrayList<>();
            for (int i = 0; i < buyes.length; i++) lineList.add(buyes[i]);

            lineBarchat.setView(lineList, color, barList, notMessage,infoMessage,fullcolor);
        } else {
            lineBarchat.setNulldata(notMessage);
        }
        return lineBarchat;
    }

    /**
     * 切换显示必发交易或大额交易
     * @param isChooseMaxBigger
     */
    private void chooseBDShow(boolean isChooseMaxBigger) {
        // The bifa frame simply follows the choice.
        mLvBfframe.setVisibility(isChooseMaxBigger? View.VISIBLE:View.GONE);

        // The large-trade frame stays hidden when mbigObject is null or tt is 0. Otherwise it is
        // the opposite of the bifa frame.
        if (mbigObject == null || tt == 0) mLvDeframe.setVisibility(View.GONE);
        else mLvDeframe.setVisibility(isChooseMaxBigger? View.GONE:View.VISIBLE);
    }

    private void setBigData() {

        mViewDeList.clear();
        bigObject.Amount amount = mbigObject.amount;
        if (amount != null) {
            // Pages, list and dots are built only when win plus draw plus lose is above zero.
            // Otherwise the page list stays cleared and nothing else is touched.
            if (StringUtil.string2Float(amount.win) + StringUtil.string2Float(amount.draw) + StringUtil.string2Float(amount.lost) > 0f) {
                ViewLimitPiechat pieChartView = new ViewLimitPiechat(mContext);
                pieChartView.setTitle("大额总交易");
                pieChartView.setTvAlllabler(amount.total, "总交易量(港币)");
                // Slice rates use amount.total as the denominator, not the sum of the three parts.
                // For example, win 30 over total 120 shows "25.00%".
                pieChartView.setWinrate(getRate(amount.win,amount.total)+"%",amount.win);
                pieChartView.setDrawrate(getRate(amount.draw,amount.total)+"%",amount.draw);
                pieChartView.setLostrate(getRate(amount.lost,amount.total)+"%",amount.lost);

                ArrayList<String> all = new ArrayList<String>();
                all.add(amount.win);
                all.add(amount.draw);
                all.add(amount.lost);
                pieChartView.showChart(all);
                mViewDeList.add(pieChartView);

                // One bar chart compares buy and sell amounts for each outcome, in win, draw, lose
                // order.
                ViewLimitBarchat barChart = new ViewLimitBarchat(mContext);
                bigObject.Trade trade = mbigObject.trade;
                ArrayList<String> buyList = new ArrayList<String>();
                buyList.add(trade.buywin);
                buyList.add(trade.buydraw);
                buyList.add(trade.buylost);
                ArrayList<String> saleList = new ArrayList<String>();
                saleList.add(trade.salewin);
                saleList.add(trade.saledraw);
                saleList.add(trade.salelost);
                ArrayList<String> xValue = new ArrayList<String>();
                xValue.add("主胜");
                xValue.add("平局");
                xValue.add("客胜");
                barChart.setBar(null, xValue, buyList, saleList);
                mViewDeList.add(barChart);
                mDedapter.notifyDataSetChanged();
                // The fields now refer to the reply's toptrade list, which the adapter receives
                // directly.
                biglist = (ArrayList<bigObject.Toptrade>) mbigObject.toptrade;
                mbigAdapter.setColdhot(biglist);
                // The list is given an explicit height of 50dp per row, e.g. 4 rows give 200dp, so
                // it shows all rows without scrolling inside the scroll view.
                int hightDP = Tools.dip2px(mContext, (biglist == null ? 0 : biglist.size()) * 50);
                SlvBiglist.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hightDP));
                if (biglist==null || biglist.size()==0) tvNoDatabig.setVisibility(View.VISIBLE);
                else tvNoDatabig.setVisibility(View.GONE);
                makeNaviPointer(mViewDeList.size(),lvDepoint);
                setCurrentPointPositon(0,lvDepoint);
            }
        }
    }

    private String getRate(String total, String distance) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The first value times 100 is divided by the second, with 1F passed as the fallback for
        // the divisor; for "30" and "120" this gives 25.00. A zero or negative result returns
        // "0.00".
        double value = StringUtil.string2Float(total) * 100 / (NumberUtil.convertTofloat(distance,1F));
        return value > 0 ? df.format(value) : "0.00";
    }

    @Override
    protected void getDataSuccess(String requestCode, String message, String rspcod) throws Exception {
        // The loading state is replaced before parsing starts, and onNext then picks normal or
        // empty.
        if (requestCode.equals("40030")) {
            myTipsScrollView.showNormal();
            // The argument to just is evaluated at once on the calling thread. Only the map step
            // runs on the io scheduler.
            Observable.just(Tools.stringArray2Object(message,ColdhotJsonItem.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Integer>() {
                        @Override
                        public Integer call(String message) {
                            // Parses the reply as a JSON object and reads each section as a raw
                            // string, so each part is checked for emptiness before fastjson parses
                            // it.
                            JsonUtil mJsonUtilQq = null;
                            try {
                                mJsonUtilQq = new JsonUtil(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // j counts empty sections: one each for bifa, jincai, fenbu and tend,
                            // plus one for each of the three bet types. The most it can reach is
                            // 7.
                            int j = 0;
                            //必发
                            String cbifa = mJsonUtilQq.getString("bifa");
                            if (!Tools.isObjectEmpty(cbifa)) {
                                cItem.bifa = JSON.parseObject(cbifa, ColdhotJsonItem.BifaItem.class);
                                if (!Tools.isObjectEmpty(cItem.bifa.tendarr)) {
                                    cItem.bifa.tendarr2= JSON.parseObject(cItem.bifa.tendarr, ColdhotJsonItem.Tendarr.class);
                                    // Spaces are stripped before comparing with "[]", so "[ ]"
                                    // also counts as an empty amount array and amount2 is not
                                    // parsed.
                                    if (!"[]".equals(cItem.bifa.tendarr2.amount.replace(" ","")))
                                        cItem.bifa.tendarr2.amount2 = JSON.parseObject(cItem.bifa.tendarr2.amount, ColdhotJsonItem.Amount.class);
                                }
                            }else
                                j=j+1;
                            //球球竞猜投注
                            String cQqtouzhu = mJsonUtilQq.getString("qqtouzhu");
                                // qqtouzhu is parsed with no emptiness check, because the bet-type
                                // loop below reads its three parts directly.
                                cItem.qqtouzhu = JSON.parseObject(Tools.stringArray2Object(cQqtouzhu,ColdhotJsonItem.Qqtouzhu.class), ColdhotJsonItem.Qqtouzhu.class);

                            ColdhotJsonItem.QqtouzhuData[] qItems = {cItem.qqtouzhu.spf, cItem.qqtouzhu.asian, cItem.qqtouzhu.bigsmall};
                            for (int i = 0; i < 3; i++) {
                                if (Tools.isObjectEmpty(qItems[i].betnum))
                                    j=j+1;
                            }
                            //竞彩
                            String cjincai = mJsonUtilQq.getString("jincai");
                            if (!Tools.isObjectEmpty(cjincai)) {
                                cItem.jincai = JSON.parseObject(cjincai, ColdhotJsonItem.BifaItem.class);
                            }else
                                j=j+1;
                            //分布
                            String cfenbu = mJsonUtilQq.getString("fenbu");
                            if (!Tools.isObjectEmpty(cfenbu)) {
                                cItem.fenbu = JSON.parseObject(cfenbu, ColdhotJsonItem.Fenbu.class);
                            }else
                                j=j+1;
                            //交易概述
                            String ctend = mJsonUtilQq.getString("tend");
                            if (!Tools.isObjectEmpty(ctend)) {
                                cItem.tend = JSON.parseObject(ctend, ColdhotJsonItem.Tend.class);
                            }else
                                j=j+1;
                            // Runs on the io thread and writes cItem fields. setColdHotData reads
                            // them only after this value reaches onNext on the main thread.
                            return j;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            myTipsScrollView.showError();
                            ifGetData = false;
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // 7 means every section counted as empty, so the empty view is shown.
                            // Any smaller count renders the data.
                            if (integer!=7){
                                myTipsScrollView.showNormal();
                                setColdHotData();
                            }else {
                                myTipsScrollView.showEmpty();
                            }

                        }
                    });

        }else if (requestCode.equals("41107")){
            // The 41107 reply replaces mbigObject outright. Any exception from setBigData is
            // caught here, so a bad reply leaves the list section partly updated rather than
            // failing the callback.
            mbigObject = JSON.parseObject(Tools.stringArray2Object(message,bigObject.class), bigObject.class);
            try {
                setBigData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void getDataError(String requestCode, String message, String errorCode) throws Exception {
        // Resetting ifGetData lets the next startGetMyData call send both requests again.
        myTipsScrollView.showError();
        ifGetData = false;
    }

    @Override
    protected void getDataFinish(String requestCode, String rspcod) throws Exception {
        // Only the hot/cold request changes the page state on finish; the large-trade request does
        // not.
        if (requestCode.equals("40030")) {
            myTipsScrollView.showEmpty();
        }
    }

    @Override
    public View getScrollableView() {
        // No scrollable view is reported while isFirst is set.
        if (isFirst) return null;
        return myTipsScrollView.getContentView();
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public void startGetMyData() {
        // ifGetData makes repeated calls send the two requests only once. The error paths clear it
        // so a retry is possible.
        if (!ifGetData) {
            ifGetData = true;
            myTipsScrollView.showLoading();
            getColdHotList();
            getBigList();
        }
    }

    /**
     * Each dot is an ImageView in its own weight-1 wrapper, so the dots share the row width
     * evenly. The image is assigned later by setCurrentPointPositon.
     */
    private final void makeNaviPointer(int size, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        int weig = linearLayout.getWidth() / size;
        int heig = linearLayout.getHeight();
        for (int i = 0; i < size; i++) {
            LinearLayout lin_per_point = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            lin_per_point.setLayoutParams(params);
            ImageView nav_guide = new ImageView(mContext);
            LinearLayout.LayoutParams cutLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            cutLayout.gravity = Gravity.CENTER;
            float valueN = 8.45f;
            // The 8.45dp right margin is converted to pixels for the current display density.
            float weig2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueN, getResources().getDisplayMetrics());
            cutLayout.setMargins(0, 0, (int)weig2, 0);
            nav_guide.setLayoutParams(cutLayout);
            lin_per_point.addView(nav_guide);
            linearLayout.addView(lin_per_point);
        }
    }

    /**
     * 设置当前指示点位置
     *
     * @param postion
     */
    private void setCurrentPointPositon(int postion,LinearLayout linearLayout) {
        // Relies on the structure makeNaviPointer builds: each child is a LinearLayout whose first
        // child is the dot ImageView.
        if (linearLayout == null) {
            return;
        }
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // 取出子LinearLayout
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(i);
            // The selected dot gets cold_dot2 and every other dot cold_dot, so exactly one dot is
            // highlighted when the position is within range.
            if (postion == i) {
                ((ImageView) linearLayout2.getChildAt(0)).setImageResource(R.drawable.cold_dot2);
            } else {
                ((ImageView) linearLayout2.getChildAt(0)).setImageResource(R.drawable.cold_dot);
            }
        }
    }

}
