/*
 * Builds a basketball match's statistics page inside a scrolling container that has loading, error
 * and empty states. The page has a fixed three-row quarter-score table (header, away, home) and a
 * player table with a header row, in which the player-name column and the stat columns are two
 * adapters over one shared list. findView builds the views and adapters and then applies any match
 * already passed to setBallData. startGetMyData sends request "43006" once, and a successful reply
 * is parsed into countItem, which enables the away/home tab strip. Each tab switch then rebuilds
 * the player rows from that cached countItem.
 */
package com.ixvevel.qqsd.match.basketball.info.count;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  统计
 *
 */
public class CountFragment extends ScrollAbleFragment {

    /**
     * Container that hosts the page body; created in setContentView, which runs before findView
     * uses it.
     */
    MyTipsScrollView scrollView;
    /**
     * Tab strip whose index 0 is the away team and index 1 the home team; disabled until
     * statistics arrive.
     */
    PagerSlidingTabStrip strip;
    /**
     * Default labels used until setHomeAwayName supplies real team names.
     */
    private String hname="主队",aname="客队";
    /**
     * Last match passed to setBallData, kept so findView can fill the score table once the views
     * exist.
     */
    BasketBall mBall;

    /**
     * ll001 hosts the score table, ll002 the stat columns and llLeft the player-name column.
     */
    LinearLayout ll001,ll002,llLeft;
    View viewNodata,llContent;
    @Override
    protected void findView() {
        scrollView.addScorllViewBody(R.layout.fragment_basket_count);
        scrollView.setErrorDataInterface(this);
        scrollView.setBackgroundColor(getResources().getColor(R.color._new_bg_color));

        ll001 = (LinearLayout) findViewById(R.id.ll_001);
        ll002 = (LinearLayout) findViewById(R.id.ll_002);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llContent = findViewById(R.id.ll_content);
        viewNodata = findViewById(R.id.llNoData);

        strip = (PagerSlidingTabStrip) findViewById(R.id.pst_tabstrip);
        // Stays disabled until getDataSuccess, so switching tabs cannot ask setDatas to draw rows
        // before countItem exists.
        strip.setEnabled(false);
        // Away comes first to match the page-selection switch below and the score-table row order.
        strip.initButtons(new String[]{aname, hname});
        strip.setOnPageChangeListener(new PagerChangerListenerImpl(){
            @Override
            public void onPageSelected(int position) {
                // Position 0 redraws the away players and position 1 the home players, both from
                // the cached countItem.
                switch (position) {
                    case 0:
                        setDatas(countItem,false);
                        break;
                    case 1:
                        setDatas(countItem,true);
                        break;
                }
            }
        });
        setTabMargins();

        {
            //初始化比分表
            VSDatas vsDatas = new VSDatas();
            // Six columns: team name, four quarters and overtime, matching the six text ids in the
            // adapter below.
            vsDatas.strings = new String[]{"球队", "1th", "2th", "3th", "4th", "OT"};
            listVSDatas.add(vsDatas);
            // Rows 1 and 2 are placeholders for away and home; setBallData overwrites them by
            // index, so this order must be kept.
            listVSDatas.add(new VSDatas());
            listVSDatas.add(new VSDatas());
        }

        fullVSAdapter = new FullListViewAdapter<VSDatas>(ll001,listVSDatas,R.layout.item_analyse_basket_cout_001) {

            int[] ids ;
            @Override
            protected void initDatas() {
                ids = new int[]{
                        R.id.tv001,R.id.tv002,R.id.tv003,R.id.tv004,R.id.tv005,R.id.tv006,
                };
            }
            @Override
            public void onBind(BaseViewHolder holder, VSDatas datas, int position) {
                TextView[] tvs = Tools.getTextViewsByIds(holder.getItemView(),ids);
                Tools.setTextViewsArrayDatas(tvs,datas.strings);
                // Row 0 is the header and is drawn smaller and in grey.
                if(position == 0){
                    for (TextView textView : tvs) {
                        Tools.setTextSize(textView,R.dimen.n22px);
                        textView.setTextColor(0xffaaaaaa);
                    }
                }
            }
        };
        // Header row whose 14 labels follow the same column order as
        // CountItem.CountDataItem.getDatas.
        CountDatas countDatas = new CountDatas();
        countDatas.strings =new String[]{
                "球员","时间","得分","投篮",
                "三分","罚球","前篮板","后篮板","总篮板",
                "助攻","抢断","盖帽","失误","犯规"
        };

        listCountDatas.add(countDatas);
        fullCountAdapter = new FullListViewAdapter<CountDatas>(ll002,listCountDatas,R.layout.item_analyse_basket_cout_002) {

            int[] ids ;
            @Override
            protected void initDatas() {
                ids = new int[]{
                        R.id.tv001,R.id.tv002,R.id.tv003,R.id.tv004,R.id.tv005,R.id.tv006,R.id.tv007,
                        R.id.tv008,R.id.tv009,R.id.tv010,R.id.tv011,R.id.tv012,R.id.tv013,R.id.tv014
                };
            }
            @Override
            public void onBind(BaseViewHolder holder, CountDatas datas, int position) {

                TextView[] tvs = Tools.getTextViewsByIds(holder.getItemView(),ids);
                // Shows the bench divider above the first substitute row only.
                holder.setVisibility(R.id.ll_tibu,datas.isFirstTb ? View.VISIBLE : View.GONE);
                Tools.setTextViewsArrayDatas(tvs,datas.strings);
                if(position == 0){
                    for (TextView textView : tvs) {
                        Tools.setTextSize(textView,R.dimen.n22px);
                        textView.setTextColor(0xffaaaaaa);
                    }
                }
            }
        };

        // Shares listCountDatas with fullCountAdapter, so both must be notified together whenever
        // the list changes; it shows only column 0, the player name.
        leftNameAdapter = new FullListViewAdapter<CountDatas>(llLeft,listCountDatas,R.layout.item_analyse_basket_cout_003) {
            @Override
            public void onBind(BaseViewHolder holder, CountDatas datas, int position) {
                holder.setVisibility(R.id.ll_tibu,datas.isFirstTb ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv001,datas.strings[0]);
                if(position == 0){
                    TextView tv = (TextView) holder.getView(R.id.tv001);
                    Tools.setTextSize(tv,R.dimen.n22px);
                    tv.setTextColor(0xffaaaaaa);
                }
            }
        };
        // Applies a match that was handed in before the views were built.
        setBallData(mBall);
    }

    /**
     * Adds a right margin of 30 (scaled by Tools.getDimen750Px) to the first tab, spacing the two
     * team labels.
     */
    private void setTabMargins() {
        TextView textView = strip.getTextViewOfIndex(0);
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.setMargins(0,0,Tools.getDimen750Px(30),0);
        textView.setLayoutParams(params);
    }

    @Override
    public void startGetMyData() {
        // ifGetData makes this send at most one request, however often the fragment asks for data.
        if(!ifGetData) {
            ifGetData = true;
            scrollView.showLoading();
            HashMap<String,String> params = new HashMap<>();
            // The match id comes from the ScoreItem held by ScoreItemManager; the order code must
            // match the one checked in getDataSuccess.
            params.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
            postData("43006",params,false);
            scrollView.showLoading();
        }

    }

    /**
     * Before the views exist, only the fields change, and findView later uses them for the tab
     * labels; afterwards, both tab texts are updated in place. Score-table names change only on
     * the next setBallData call.
     */
    public void setHomeAwayName(String home,String away){
        hname=home;
        aname=away;
        if(!isFirst){
            strip.getTextViewOfIndex(0).setText(aname);
            strip.getTextViewOfIndex(1).setText(hname);
        }
    }


    //加时比分, 返回 {客队, 主队}
    private String []getAddScore(BasketBall basketBall){
        // Both stay null for any status not listed below, so the overtime cell is left blank.
        String homeScoreAdd = null;
        String AwayScoreAdd = null;
        switch (basketBall.getStatus()) {
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
                // Overtime total is the sum of the four extra periods; for example, away periods
                // "5", "3", "0" and "0" give "8".
                int ScoreAS = StringUtil.string2Int( basketBall.getAscoreadd1())
                        + StringUtil.string2Int( basketBall.getAscoreadd2())
                        + StringUtil.string2Int( basketBall.getAscoreadd3())
                        + StringUtil.string2Int( basketBall.getAscoreadd4());
                int ScoreHo = StringUtil.string2Int( basketBall.getHscoreadd1())
                        + StringUtil.string2Int( basketBall.getHscoreadd2())
                        + StringUtil.string2Int( basketBall.getHscoreadd3())
                        + StringUtil.string2Int( basketBall.getHscoreadd4());
                // Status "11" with no overtime points on either side keeps both values null; the
                // other listed statuses show "0".
                if((ScoreAS+ScoreHo) == 0){
                    if(basketBall.getStatus().equals("11")){
                        break;
                    }
                }
                homeScoreAdd = ""+ScoreHo;
                AwayScoreAdd = ""+ScoreAS;
                break;
        }
        return new String[]{AwayScoreAdd,homeScoreAdd};
    }

    public void setBallData(BasketBall basketBall){
        mBall=basketBall;
        // Does nothing until the views are built and a match exists; findView calls it again so a
        // stored match is not lost.
        if(!isFirst&&fullVSAdapter!=null&&mBall!=null){
            final VSDatas vsDatasA  = listVSDatas.get(1);
            final VSDatas vsDatasH  = listVSDatas.get(2);
            // Index 0 is the away overtime total and index 1 the home one, matching rows 1 and 2.
            String[] obj = getAddScore(basketBall);
            vsDatasA.setData(aname,basketBall.getAscore1(),basketBall.getAscore2(),basketBall.getAscore3(),basketBall.getAscore4(),obj[0]);
            vsDatasH.setData(hname,basketBall.getHscore1(),basketBall.getHscore2(),basketBall.getHscore3(),basketBall.getHscore4(),obj[1]);
            fullVSAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View setContentView(Context inflater) {
        return scrollView = new MyTipsScrollView(inflater);
    }

    //全局变量

    private FullListViewAdapter<CountDatas> leftNameAdapter;
    private  FullListViewAdapter<CountDatas> fullCountAdapter;
    List<CountDatas> listCountDatas = new ArrayList<>();
    /**
     * Keeps only the header row, then appends starters followed by substitutes for the chosen team
     * and refreshes both player adapters. A null countItem returns early and leaves the table as
     * it was.
     */
    private void setDatas(CountItem countItem,boolean isHomeTeam){
        if(countItem == null) return;
        if(listCountDatas.size()!=1){
            CountDatas countDatas = listCountDatas.get(0);
            listCountDatas.clear();
            listCountDatas.add(countDatas);
        }
        // Local flag that marks only the first substitute row; it is separate from the field
        // isFirst checked elsewhere.
        boolean isFirst = true;
        List<CountItem.CountDataItem> listSF = countItem.homesf;
        List<CountItem.CountDataItem> listTB = countItem.hometb;
        if(!isHomeTeam){
            listSF = countItem.awaysf;
            listTB = countItem.awaytb;
        }

        for (CountItem.CountDataItem countDataItem : listSF) {
            CountDatas datas  = new CountDatas();
            datas.strings = countDataItem.getDatas();
            listCountDatas.add(datas);
        }
        for (CountItem.CountDataItem countDataItem : listTB) {
            CountDatas datas  = new CountDatas();
            if(isFirst){
                datas.isFirstTb = true;
                isFirst = false;
            }
            datas.strings = countDataItem.getDatas();
            listCountDatas.add(datas);
        }
        fullCountAdapter.notifyDataSetChanged();
        leftNameAdapter.notifyDataSetChanged();
        // Only the header row left means neither list had players, so the no-data view replaces
        // the table.
        if(listCountDatas.size() <= 1){
            viewNodata.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }else {
            viewNodata.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    //全局变量
    CountItem countItem;
    private FullListViewAdapter<VSDatas> fullVSAdapter;
    List<VSDatas> listVSDatas = new ArrayList<>();
    class VSDatas {
        /**
         * Six cells matching the score-table columns; setData replaces the whole array.
         */
        public String[] strings = new String[6];

        /**
         * Called with name, four quarter scores and overtime in that order.
         */
        public void setData(String ...stringA){
            strings=stringA;
            LogUitls.print(""+stringA.length);
        }
    }
    class CountDatas {
        /**
         * True only on the first substitute row, where the bench divider is shown.
         */
        public boolean isFirstTb ;
        /**
         * Fourteen cells matching the header labels and the stat-column ids.
         */
        public String[] strings = new String[14];
    }


    @Override
    protected void getDataSuccess(String order, String result, String msg) throws Exception {
        if ("43006".equals(order)) {
            // The reply body is parsed straight into CountItem by fastjson field names.
            CountItem item= JSON.parseObject(result,CountItem.class);
            strip.setEnabled(true);
            countItem = item;
            // The first display after loading is the away team, matching tab index 0.
            setDatas(countItem,false);
            scrollView.showNormal();
        }
    }

    @Override
    protected void getDataFinish(String order, String msg) throws Exception {
        scrollView.showEmpty();
    }

    @Override
    protected void getDataError(String order, String result, String msg) throws Exception {
        scrollView.showError();
    }

    @Override
    public View getScrollableView() {
        // The scrollable view is exposed only after the views are built; before that it is null.
        if(!isFirst){
            return scrollView.getContentView();
        }else {
            return null;
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public void onClick_Child(View v) {
    }


}
