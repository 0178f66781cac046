/*
 * Shows odds detail for one match across a list of companies, in one of four modes chosen by the
 * "type" extra: types 1 and 4 fill the European-style list, while types 2 and 3 fill a second list
 * with AsiaInfo or BigSmallInfo rows. initilizeViewAndData reads the extras, labels the header
 * columns for the mode, fills the company list and calls getDatas; clicking another company
 * changes index and calls getDatas again. Each list reply in getDataSuccess is parsed, and the
 * three values of its last row are posted as a follow-up statistics request. That second reply
 * passes through isEmptyData, which sets the statistics block's visibility, and then setFootData
 * fills the block. The fields type, index, fid, handi and listID are shared by every request
 * builder.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.model.match.odds.AsiaInfo;
import com.ixvevel.qqsd.model.match.odds.BigSmallInfo;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class OddsInfoActivity2 extends BaseActivity {

    /** 标题文字 */
    private TextView[] mtvtitle = new TextView[4];
    private TitleLayout top;

    /** 当前选中的公司位置 */
    private int index = 0;

    // 所有公司的列表
    public ArrayList<String> listCompany;
    // 公司id的列表
    public ArrayList<String> listID;

    /** 所有公司的适配器 */
    private CompanyAdapter adapterCompany;

    /** listview的显示公司的列表 */
    private ListView listViewCompany;
    /** 欧赔数据的listview */
    private ListView llContent;
    /** 亚盘、大小赔数据的listview */
    private ListView llContent2;

    /** 选中公司的位置 */
    public static final String POSITION = "index";
    /**
     * Extra keys read in initilizeViewAndData: the league name shown beside the same-league
     * statistics row, and the match id sent as "fid" with every request.
     */
    public static final String LNAME = "lname";
    public static final String FID = "fid";
    /**
     * Extra key for the company-name list; its entries line up by position with the ids stored
     * under E_KEY2, so one index selects both a name and an id.
     */
    public static final String E_KEY = "1";
    /** 公司id的列表 */
    public static final String E_KEY2 = "2";
    /**欧赔、亚盘、大小赔的类型*/
    public static final String TYPE = "type";
    /**
     * Extra key for the handicap string, which is sent only by type 4 requests, both the list
     * request and the statistics request.
     */
    public static final String HANDLINE = "handline";
    /**
     * Start time sent as "vsdate" with list requests for types 1 to 3. It is static, so whatever
     * value it holds when getDatas runs is used; nothing in this class assigns it.
     */
    public static String startTime;

    /**
     * Rows from the latest list reply; the European list serves both type 1 and type 4, and each
     * list is replaced whole on every reply.
     */
    private List<OddsObject> europeArrayList;
    private List<AsiaInfo> asiaArrayList;
    private List<BigSmallInfo> bigSmallArrayList;

    /** 1:欧赔，2：亚盘，3：大小赔 */
    private int type = 1;
    private String lid = "";
    private String lname = "";
    private String fid;
    /**盘口*/
    private String handi = "";

    /**
     * Supplies the background color resource to BaseActivity.
     */
    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_oddsinfo);
        listViewCompany = (ListView)findViewById(R.id.lv_oddsinfo_company);
        // The header for the type 2 and 3 list is inflated without a parent, so its title views
        // can be relabelled in initilizeViewAndData before getDatas attaches it to llContent2.
        headerViewTitle = View.inflate(OddsInfoActivity2.this, R.layout.view_odd_detail_header, null);
        mtvtitle[0] = (TextView)headerViewTitle.findViewById(R.id.title001);
        mtvtitle[1] = (TextView)headerViewTitle.findViewById(R.id.title002);
        mtvtitle[2] = (TextView)headerViewTitle.findViewById(R.id.title003);
        mtvtitle[3] = (TextView)headerViewTitle.findViewById(R.id.title004);
        llContent = (ListView)findViewById(R.id.ll_content);
        llContent2 = (ListView)findViewById(R.id.ll_content2);
        // Placeholder shown by getDataFinish after a list request; getDatas hides it again before
        // each new request.
        viewDataNull = findViewById(R.id.textViewDataNull);
    }

    private View headerView;
    private View headerViewTitle;
    private View viewDataNull;

    @Override
    @SuppressWarnings({"unchecked"})
    protected void initilizeViewAndData() {

        // Only colorBlue is applied in this class, to the two draw-rate labels in type 3.
        colorBlue = getResources().getColor(R.color._75ACDA);
        colorRed = getResources().getColor(R.color._EC764D);
        colorGreen = getResources().getColor(R.color._5CD07D);

        // Without extras, type keeps its default of 1 and the company lists stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 matches none of the branches below.
            type = extras.getInt(TYPE);// 类型（欧赔，亚盘，大小赔）
            // Types 1 and 4 only reveal the horizontal scroller; types 2 and 3 relabel the first
            // three header titles from string resources, and the fourth title keeps the text from
            // its layout.
            if (type == 1) {
                horizontalScrollView = (HorizontalScrollView)findViewById(R.id.scrollview);
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
            else if (type == 2) {
                mtvtitle[0].setText(getResources().getString(R.string.odds_shui));
                mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
                mtvtitle[2].setText(getResources().getString(R.string.odds_shui));
            }
            else if (type == 3) {
                mtvtitle[0].setText(getResources().getString(R.string.odds_da));
                mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
                mtvtitle[2].setText(getResources().getString(R.string.odds_xiao));
            }
            else if (type == 4) {
                horizontalScrollView = (HorizontalScrollView)findViewById(R.id.scrollview);
                horizontalScrollView.setVisibility(View.VISIBLE);
            }

            // The extras hold untyped values, so these casts assume ArrayList<String>; the
            // method's annotation silences the unchecked warnings.
            listCompany = (ArrayList<String>)extras.get(E_KEY);// 全部公司的列表
            listID = (ArrayList<String>)extras.get(E_KEY2);// id
            index = extras.getInt(POSITION);// 选中公司的位置
            lname = extras.getString(LNAME); // 联赛的名称
            fid = extras.getString(FID); // 比赛的id
            handi = extras.getString(HANDLINE);
        }

        // ll_top is the statistics block that setFootData fills; its three column titles and its
        // optional rows are set up here, once per mode.
        headerView = findViewById(R.id.ll_top);
        TextView[] mTvTitleBet = new TextView[3];
        int[] idTitle = {R.id.tv_title01, R.id.tv_title02, R.id.tv_title03};
        for (int i = 0; i < idTitle.length; i++) {
            mTvTitleBet[i] = (TextView)headerView.findViewById(idTitle[i]);
        }

        // title stays null for a type outside 1 to 4. Type 3 has only two outcomes, so its third
        // label is blank and hidden together with the two bigsmall rows.
        String[] title = null;
        switch (type) {
            case 3:
                title = new String[] {"大球", "小球", ""};
                mTvTitleBet[2].setVisibility(View.GONE);
                headerView.findViewById(R.id.ll_bigsmall1).setVisibility(View.GONE);
                headerView.findViewById(R.id.ll_bigsmall2).setVisibility(View.GONE);
                break;
            case 2:
                title = new String[] {"主赢", "走盘", "客赢"};
                break;
            case 4:
                title = new String[] {"胜", "平", "负"};
                break;
            case 1:
                title = new String[] {"胜", "平", "负"};
                break;
        }
        // The loop runs over idTitle, not title, so every title array must hold exactly three
        // entries, including the blank one for type 3.
        for (int i = 0; i < idTitle.length; i++) {
            mTvTitleBet[i].setText(title[i]);
        }

        TextView tv_chang001 = (TextView)headerView.findViewById(R.id.tv_alldrawrate);
        TextView tv_chang002 = (TextView)headerView.findViewById(R.id.tv_samedrawrate);
        // In type 3 the draw slots carry the small-ball figures (see setFootData), and these two
        // labels are colored blue.
        if (type == 3) {
            tv_chang001.setTextColor(colorBlue);
            tv_chang002.setTextColor(colorBlue);
        }

        // The adapter marks the incoming index as checked, and the list scrolls to it before the
        // first fetch, so the highlighted company matches the data requested.
        adapterCompany = new CompanyAdapter(mContext, listCompany);
        adapterCompany.setCheckedId(index);
        listViewCompany.setAdapter(adapterCompany);// listview显示公司的列表
        listViewCompany.setSelection(index);

        getDatas();
    }

    @Override
    protected void setOnListener() {
        listViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the company already shown returns early, so no duplicate request is
                // sent.
                if (index == position)
                    return;

                // The check mark moves before index changes; getDatas then reads the new index to
                // pick the matching id from listID.
                adapterCompany.setCheckedId(position);
                adapterCompany.notifyDataSetChanged();

                // 记录当前选中的公司的位置
                index = position;
                getDatas();

            }

        });
    }

    /**
     * Resets the views for the current mode and company, then sends one list request;
     * getDataSuccess recognises the reply by the same tag string passed to postData.
     */
    private void getDatas() {

        // Hides the empty placeholder and the statistics block; isEmptyData shows the block again
        // once a statistics reply with data arrives.
        viewDataNull.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);

        if (type == 1 || type == 4) {
            // The adapter and its list header are created only on the first call, so later company
            // switches do not add a second header. The header is added before setAdapter, which
            // older Android versions require.
            if (oddDetailERAdapter == null) {

                // This local headerView shadows the field, so the ll_top statistics block is not
                // touched here.
                View headerView = LayoutInflater.from(this).inflate(R.layout.view_odd_detail_header_europe, llContent, false);
                llContent.addHeaderView(headerView);
                oddDetailERAdapter = new OddDetailERAdapter(mContext);

                llContent.setAdapter(oddDetailERAdapter);
            }
            // The list stays hidden and empty until addDatas hands it the new rows.
            llContent.setVisibility(View.GONE);
            oddDetailERAdapter.clearDatas();
        }
        else {
            if (oddDetailOhterAdapter == null) {

                llContent2.addHeaderView(headerViewTitle);
                oddDetailOhterAdapter = new OddDetailOhterAdapter(mContext);
                llContent2.setAdapter(oddDetailOhterAdapter);

            }
            llContent2.setVisibility(View.GONE);
            oddDetailOhterAdapter.clearDatas();
        }

        // The loading dialog opened here is dismissed in getDataSuccess, getDataError and
        // getDataFinish.
        HashMap<String, String> map = new HashMap<>();
        showDialogForLoading();
        map.put("fid", fid);
        // Uses the same index as the company list, which relies on listID and listCompany having
        // the same length and order.
        map.put("cid", listID.get(index));
        // Types 1 to 3 send "t" and the start time; type 4 sends the handicap instead.
        if (4 != type) {
            map.put("t", "2");
            map.put("vsdate", OddsInfoActivity2.startTime);
        }
        else {
            map.put("handi", handi);
        }

        // Each type posts under its own tag, and getDataSuccess branches on that tag to pick the
        // model class to parse.
        switch (type) {
            case 1:
                postData("40018", map, false);
                break;
            case 2:
                postData("40020", map, false);
                break;
            case 3:
                postData("40004", map, false);
                break;
            case 4:
                postData("40039", map, false);
                break;
        }
    }

    /**
     * 请求历史统计数据
     *
     * @param type 1：欧赔；2：亚盘；3：大小赔；4：赛事资料
     */
    private void getHistoryData(int type, String win, String balance, String lose) {
        // Builds the statistics request from the three values of the last list row, with map keys
        // that differ by type. Example: for type 2, AsiaInfo home, handi and away go out as "up",
        // "pan" and "down" under tag 50012.
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        map.put("cid", listID.get(index));

        switch (type) {
            case 1:
                map.put("win", win);
                map.put("draw", balance);
                map.put("lost", lose);
                postData("50010", map, false);
                break;
            case 2:
                map.put("up", win);
                map.put("pan", balance);
                map.put("down", lose);
                postData("50012", map, false);
                break;
            case 3:
                map.put("big", win);
                map.put("handi", balance);
                map.put("small", lose);
                postData("50011", map, false);
                break;
            // Type 4 names its three values like type 1, but also sends the handicap taken from
            // the extras.
            case 4:
                map.put("handi", handi);
                map.put("win", win);
                map.put("draw", balance);
                map.put("lost", lose);
                postData("40040", map, false);
                break;
        }

    }

    OddDetailOhterAdapter oddDetailOhterAdapter;
    OddDetailERAdapter oddDetailERAdapter;
    HorizontalScrollView horizontalScrollView;
    private int colorBlue;
    private int colorRed;
    private int colorGreen;

    /**
     * Shows the list that belongs to the mode and passes it the rows parsed in getDataSuccess. It
     * runs right after the statistics request is posted, so the list appears without waiting for
     * that reply.
     */
    private void addDatas() {
        if (type == 1 || type == 4) {
            llContent.setVisibility(View.VISIBLE);
            oddDetailERAdapter.setDatas(europeArrayList);
        }
        else if (type == 2 || type == 3) {
            llContent.setVisibility(View.GONE);
            llContent2.setVisibility(View.VISIBLE);
            switch (type) {
                case 2:
                    oddDetailOhterAdapter.setDataAsia(asiaArrayList);
                    break;
                case 3:
                    oddDetailOhterAdapter.setDataBS(bigSmallArrayList);
                    break;
            }
        }
    }

    /**
     * @param type 欧赔1；亚盘2；大小赔3
     */
    private void setFootData(int type, JsonUtil jsAll, JsonUtil jsSme) {
        // jsAll fills the tv_all* row and jsSme the tv_same* row, which is labelled with the
        // league name. Each slot reads a different key per type: type 1 reads w/d/l with
        // wrate/drate/lrate, type 2 reads w/d/l with win/draw/lost, and type 3 reads big/small
        // with bigrate/smallrate and hides the lost cells.
        TextView allcount = (TextView)headerView.findViewById(R.id.tv_allcount);

        // Counts get the chang string resource appended; rates are shown as received.
        allcount.setText(jsAll.getString("count") + getResources().getString(R.string.chang));
        String all_win = "";
        if (type == 1)
            all_win = jsAll.getString("w");
        else if (type == 2)
            all_win = jsAll.getString("w");
        else if (type == 3)
            all_win = jsAll.getString("big");

        ((TextView)headerView.findViewById(R.id.tv_allwincount)).setText(all_win + getResources().getString(R.string.chang));
        String all_winrate = "";
        if (type == 1)
            all_winrate = jsAll.getString("wrate");
        else if (type == 2)
            all_winrate = jsAll.getString("win");
        else if (type == 3)
            all_winrate = jsAll.getString("bigrate");

        ((TextView)headerView.findViewById(R.id.tv_allwinrate)).setText(all_winrate);

        String all_draw = "";
        if (type == 1)
            all_draw = jsAll.getString("d");
        else if (type == 2)
            all_draw = jsAll.getString("d");
        else if (type == 3)
            all_draw = jsAll.getString("small");

        ((TextView)headerView.findViewById(R.id.tv_alldrawcount)).setText(all_draw + getResources().getString(R.string.chang));
        String all_drawrate = "";
        if (type == 1)
            all_drawrate = jsAll.getString("drate");
        else if (type == 2)
            all_drawrate = jsAll.getString("draw");
        else if (type == 3)
            all_drawrate = jsAll.getString("smallrate");
        ((TextView)headerView.findViewById(R.id.tv_alldrawrate)).setText(all_drawrate);

        // Type 3 has no third outcome, so the lost count is hidden and its text is set to the
        // suffix alone.
        String all_lose = "";
        if (type == 1)
            all_lose = jsAll.getString("l");
        else if (type == 2)
            all_lose = jsAll.getString("l");
        else {
            all_lose = "";
            headerView.findViewById(R.id.tv_alllostcount).setVisibility(View.GONE);
        }
        ((TextView)headerView.findViewById(R.id.tv_alllostcount)).setText(all_lose + getResources().getString(R.string.chang));

        String all_liserate = "";
        if (type == 1)
            all_liserate = jsAll.getString("lrate");
        else if (type == 2)
            all_liserate = jsAll.getString("lost");
        else {
            all_liserate = "";
            headerView.findViewById(R.id.tv_alllostrate).setVisibility(View.GONE);
        }
        ((TextView)headerView.findViewById(R.id.tv_alllostrate)).setText(all_liserate);

        // Decides whether the same-league row has data by counting '-' characters in the jsSme
        // JSON text. For type 3 a count of exactly 5, or for types 1 and 2 a count of exactly 7,
        // hides rg_002; any other count fills the row. Because && binds tighter than ||, the type
        // 3 test and the type 1/2 test are separate alternatives.
        int count = 0;
        for (int k = 0; k < jsSme.toString().toCharArray().length; k++) {
            char c = jsSme.toString().toCharArray()[k];
            if ('-' == c)
                count++;
        }
        if (type == 3 && count == 5 || ((type == 1 || type == 2) && count == 7)) {
            headerView.findViewById(R.id.rg_002).setVisibility(View.GONE);
        }
        else {
            // The league name comes from the extras, not from the reply.
            headerView.findViewById(R.id.rg_002).setVisibility(View.VISIBLE);
            ((TextView)headerView.findViewById(R.id.tv_lidname)).setText(lname);

            ((TextView)headerView.findViewById(R.id.tv_samecount)).setText(jsSme.getString("count") + getResources().getString(R.string.chang));
            String same_win = "";
            if (type == 1)
                same_win = jsSme.getString("w");
            else if (type == 2)
                same_win = jsSme.getString("w");
            else if (type == 3)
                same_win = jsSme.getString("big");

            ((TextView)headerView.findViewById(R.id.tv_samewincount)).setText(same_win + getResources().getString(R.string.chang));
            String same_winrate = "";
            if (type == 1)
                same_winrate = jsSme.getString("wrate");
            else if (type == 2)
                same_winrate = jsSme.getString("win");
            else if (type == 3)
                same_winrate = jsSme.getString("bigrate");
            ((TextView)headerView.findViewById(R.id.tv_samewinrate)).setText(same_winrate);
            String same_draw = "";
            if (type == 1)
                same_draw = jsSme.getString("d");
            else if (type == 2)
                same_draw = jsSme.getString("d");
            else if (type == 3)
                same_draw = jsSme.getString("small");

            ((TextView)headerView.findViewById(R.id.tv_samedrawcount)).setText(same_draw + getResources().getString(R.string.chang));
            String same_drawrate = "";
            if (type == 1)
                same_drawrate = jsSme.getString("drate");
            else if (type == 2)
                same_drawrate = jsSme.getString("draw");
            else if (type == 3)
                same_drawrate = jsSme.getString("smallrate");
            ((TextView)headerView.findViewById(R.id.tv_samedrawrate)).setText(same_drawrate);

            // As in the all-matches row, type 3 hides both lost cells.
            String same_lose = "";
            if (type == 1)
                same_lose = jsSme.getString("l");
            else if (type == 2)
                same_lose = jsSme.getString("l");
            else {
                same_lose = "";
                headerView.findViewById(R.id.tv_samelostcount).setVisibility(View.GONE);
            }
            ((TextView)headerView.findViewById(R.id.tv_samelostcount)).setText(same_lose + getResources().getString(R.string.chang));

            String same_liserate = "";
            if (type == 1)
                same_liserate = jsSme.getString("lrate");
            else if (type == 2)
                same_liserate = jsSme.getString("lost");
            else {
                same_liserate = "";
                headerView.findViewById(R.id.tv_samelostrate).setVisibility(View.GONE);
            }
            ((TextView)headerView.findViewById(R.id.tv_samelostrate)).setText(same_liserate);
        }

    }

    @Override
    public void onClick_Child(android.view.View view) {
    }

    /**
     * Dispatches on the request tag. List tags are parsed with fastjson into model rows; when the
     * list is non-empty a statistics request is posted for its last row, and then the list is
     * shown. Statistics tags read a two-element JSON array and pass it to setFootData, unless
     * isEmptyData rejects the reply.
     */
    @Override
    protected void getDataSuccess(String tag, String msg, String url) throws Exception {
        hideDialogForLoading();

        if (tag.equals("40018")) {
            europeArrayList = JSON.parseArray(msg, OddsObject.class);
            // An empty list sends no statistics request, so the block hidden by getDatas stays
            // hidden; addDatas still runs and shows the empty list.
            if (europeArrayList.size() > 0) {
                // The last row's win, draw and lost values become the query for the statistics
                // request.
                OddsObject threeOdds = europeArrayList.get(europeArrayList.size() - 1);
                getHistoryData(1, threeOdds.win, threeOdds.draw, threeOdds.lost);
            }
            addDatas();

        }
        else if (tag.equals("40020")) {

            asiaArrayList = JSON.parseArray(msg, AsiaInfo.class);
            if (asiaArrayList.size() > 0) {
                AsiaInfo asiaInfo = asiaArrayList.get(asiaArrayList.size() - 1);
                getHistoryData(2, asiaInfo.home, asiaInfo.handi, asiaInfo.away);
            }
            addDatas();

        }
        else if (tag.equals("40004")) {
            bigSmallArrayList = JSON.parseArray(msg, BigSmallInfo.class);
            if (bigSmallArrayList.size() > 0) {

                BigSmallInfo bigSmallInfo = bigSmallArrayList.get(bigSmallArrayList.size() - 1);
                getHistoryData(3, bigSmallInfo.big, bigSmallInfo.handi, bigSmallInfo.small);
            }
            addDatas();

        }
        else if (tag.equals("40039")) {

            europeArrayList = JSON.parseArray(msg, OddsObject.class);
            LogUitls.print("fen_oddsType", europeArrayList);
            if (europeArrayList.size() > 0) {
                OddsObject threeOdds = europeArrayList.get(europeArrayList.size() - 1);
                getHistoryData(4, threeOdds.win, threeOdds.draw, threeOdds.lost);
            }
            addDatas();
        }

        else if (tag.equals("50010")) {// 欧赔 主胜；平；客胜
            // isEmptyData both tests the reply and sets the block's visibility, so it has to run
            // before setFootData writes into the block.
            if (!isEmptyData(msg)) {
                JsonUtil jsAll = null, jsSme = null;
                // Element 0 feeds the all-matches row and element 1 the same-league row; msg is
                // parsed once for each element.
                jsAll = new JsonUtil(new JSONArray(msg).getJSONObject(0).toString());
                jsSme = new JsonUtil(new JSONArray(msg).getJSONObject(1).toString());

                setFootData(1, jsAll, jsSme);
            }
        }
        else if (tag.equals("50012")) {// 亚盘 主水；盘口；客水
            if (!isEmptyData(msg)) {
                JsonUtil jsAll = null, jsSme = null;
                jsAll = new JsonUtil(new JSONArray(msg).getJSONObject(0).toString());
                jsSme = new JsonUtil(new JSONArray(msg).getJSONObject(1).toString());

                setFootData(2, jsAll, jsSme);
            }
        }
        else if (tag.equals("50011")) {// 大小赔 大球；盘口；小球
            if (!isEmptyData(msg)) {
                JsonUtil jsAll = null, jsSme = null;
                jsAll = new JsonUtil(new JSONArray(msg).getJSONObject(0).toString());
                jsSme = new JsonUtil(new JSONArray(msg).getJSONObject(1).toString());

                setFootData(3, jsAll, jsSme);
            }
        }
        else if (tag.equals("40040")) {// 按欧赔格式显示
            if (!isEmptyData(msg)) {
                JsonUtil jsAll = null, jsSme = null;
                jsAll = new JsonUtil(new JSONArray(msg).getJSONObject(0).toString());
                jsSme = new JsonUtil(new JSONArray(msg).getJSONObject(1).toString());

                // Passing 1 makes setFootData read the w/d/l and wrate/drate/lrate keys.
                setFootData(1, jsAll, jsSme);
            }
        }

    }

    /**
     * Treats a reply as empty by counting '-' characters in the raw text: types 1, 2 and 4 need 12
     * or more, and type 3 needs 8 or more. Example: a type 3 reply with 8 dashes hides the block
     * and returns true, while one with 7 shows it and returns false. For any other type the block
     * is always shown.
     */
    private boolean isEmptyData(String msg) {
        char[] chars = msg.toCharArray();
        int count = 0;
        for (char c : chars) {
            if ('-' == c) {
                count++;
            }
        }
        LogUitls.print("fen_isEmptyData", "type=" + type + "///count=" + count);
        if (type == 1 || type == 2 || type == 4) {
            if (count >= 12) {
                headerView.setVisibility(View.GONE);
                return true;
            }
        }
        else if (type == 3) {
            if (count >= 8) {
                headerView.setVisibility(View.GONE);
                return true;
            }
        }

        headerView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Only dismisses the loading dialog and leaves the views as they are.
     */
    @Override
    protected void getDataError(String tag, String msg, String url) throws Exception {
        hideDialogForLoading();
    }

    @Override
    protected void getDataFinish(String tag, String url) throws Exception {
        hideDialogForLoading();
        // For the list tags, this hides the list of the current mode and shows the empty
        // placeholder.
        if ("40024".equals(tag) || "40004".equals(tag) || "40020".equals(tag) || "40018".equals(tag) || "40039".equals(tag)) {
            // Types 1 and 4 both fill llContent in addDatas, so both hide it here. The tag
            // "40024" and the type 5 are never requested in this class.
            if (type == 1 || type == 4 || type == 5) {
                llContent.setVisibility(View.GONE);
            }
            else if (type == 2 || type == 3) {
                llContent2.setVisibility(View.GONE);
            }

            viewDataNull.setVisibility(View.VISIBLE);
        }
        else {
            // Any other tag, including the statistics tags, passes isEmptyData a string of more
            // than twelve dashes, which hides the statistics block for types 1 to 4.
            isEmptyData("----------------------------");
        }
    }

    @Override
    protected String getTitleName() {
        // Fixed text for the title bar.
        return "比分详情→赔率详情";
    }

}
