/*
 * Loads the analysis page for the current game: the first start posts request 43005 with the game
 * id, then fills the ranking, three history sections, key tips and injury list. The empty state is
 * shown only if none of these steps found content; isemptydata starts true and each step clears it
 * when it shows data. History sections 1 and 2 call getHomeAwayHistoryData on their first
 * second-tab tap. The 43007 result or error is sent back to view 1 or 2 according to the other
 * value.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * tip:分析
 */

public class AnalyseFragment extends ScrollAbleFragment { // 分析

    LinearLayout llTips;
    LinearLayout llHurt;
    View viewTipsNull;
    View viewHurtNull;
    String fid;
    AnalyseItem analyseItem;
    MyTipsScrollView scrollView;
    /**
     * The array index is also the type passed to setType: 0 head-to-head, 1 home team, 2 away
     * team.
     */
    AnalyseDataView[] analyseDataViews = new AnalyseDataView[3];
    AnalyseRankView rankView;

    boolean isemptydata = true;

    public static AnalyseFragment newInstance() {
        return new AnalyseFragment();
    }

    @Override
    protected void findView() {
        // fid comes from the item held by ScoreItemManager and is the key for both requests.
        ScoreItem item = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);
        fid = item.fid;
        scrollView.addScorllViewBody(R.layout.fragment_basket_analyse);
        scrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        scrollView.setErrorDataInterface(this);

        // The id order must match the type order used by the rest of this class.
        int[] ids = new int[]{R.id.analyse_data_view_001, R.id.analyse_data_view_002, R.id.analyse_data_view_003};
        for (int i = 0; i < analyseDataViews.length; i++) {
            analyseDataViews[i] = (AnalyseDataView) findViewById(ids[i]);
            analyseDataViews[i].setType(i, this);
        }

        rankView = (AnalyseRankView) findViewById(R.id.analyse_rankview);
        viewHurtNull = findViewById(R.id.llHurtNull);
        viewTipsNull = findViewById(R.id.llTipsNull);
        llHurt = (LinearLayout) findViewById(R.id.llHurt);
        llTips = (LinearLayout) findViewById(R.id.llTips);
    }

    @Override
    public void startGetMyData() {
        // The ifGetData flag lets only the first call send the request while it stays set.
        if (!ifGetData) {
            ifGetData = true;
            scrollView.showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("fid", fid);
            postData("43005", map, false);
        }
    }

    @Override
    protected void getDataSuccess(String code, String data, String other) throws Exception {

        if ("43005".equals(code)) { // 分析页面
            // All four fill steps must run before the check below, because each of them can clear
            // isemptydata.
            analyseItem = JSON.parseObject(Tools.stringArray2Object(data, AnalyseItem.class), AnalyseItem.class);
            setRankData();
            setHistoryData();
            setTipsData();
            setHurtData();
            if (isemptydata) {
                scrollView.showEmpty();
            } else scrollView.showNormal();
        } else if ("43007".equals(code)) {
            AnalyseHistoryItem analyseHistoryItem = JSON.parseObject(Tools.stringArray2Object(data, AnalyseHistoryItem.class), AnalyseHistoryItem.class);
            // "1" in other routes the result to the home view. Any other value goes to the away
            // view.
            if ("1".equals(other)) { // 主队主
                analyseDataViews[1].setDatas(analyseHistoryItem.rows, false, analyseHistoryItem.stats);
            } else // 客队客
                analyseDataViews[2].setDatas(analyseHistoryItem.rows, false, analyseHistoryItem.stats);
        }
    }

    @Override
    protected void getDataError(String code, String responseString, String other) throws Exception {
        if ("43005".equals(code)) { // 分析页面
            scrollView.showError();
        } else if ("43007".equals(code)) {
            // A failed 43007 passes a null list, so the view shows its empty state and marks its
            // second-tab data as loaded.
            if ("1".equals(other)) { // 主队主
                analyseDataViews[1].setDatas(null, false, null);
            } else // 客队客
                analyseDataViews[2].setDatas(null, false, null);
        }
    }

    /**
     * true sends "1" and false sends "2" for ishome, t and extraparams alike. The result handlers
     * treat other equal to "1" as the home case.
     */
    public void getHomeAwayHistoryData(boolean data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        map.put("ishome", data ? "1" : "2");
        map.put("t", data ? "1" : "2");
        map.put("extraparams", data ? "1" : "2");
        postData("43007", map, false);
    }

    static class EnjuredItem {
        public String strLeft;
        public String strRight;
    }

    /**
     * Row 0 holds the two team names, then there are max(home, away) rows with the shorter side
     * left null. Example: 3 away and 1 home injuries give 4 rows, and only the first injury row
     * has home text. Returns null when both lists are empty.
     */
    private List<EnjuredItem> getEnjredList(AnalyseItem analyseItem) {
        int max = Math.max(analyseItem.hinjurys.size(), analyseItem.ainjurys.size());
        if (max == 0)
            return null;

        List<EnjuredItem> list = new ArrayList<>();
        // 赋值上队名
        EnjuredItem ite = new EnjuredItem();
        ite.strLeft = analyseItem.aname;
        ite.strRight = analyseItem.hname;
        list.add(ite);

        for (int i = 0; i < max; i++) {
            EnjuredItem item = new EnjuredItem();
            if (analyseItem.ainjurys.size() > i) {
                item.strLeft = analyseItem.ainjurys.get(i).getShowText();
            }
            if (analyseItem.hinjurys.size() > i) {
                item.strRight = analyseItem.hinjurys.get(i).getShowText();
            }
            list.add(item);
        }
        return list;
    }

    private void setRankData() {
        // The rank view receives the item even when there are no ranks.
        if (analyseItem.ranks != null && analyseItem.ranks.size() > 0) {
            // Ranking data alone makes the page non-empty.
            isemptydata = false;
        }
        rankView.setDatas(analyseItem);
    }

    private void setHistoryData() {
        // Names are set before setDatas because setDatas uses them for the tip line and the name
        // colouring.
        analyseDataViews[0].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        analyseDataViews[0].setDatas(analyseItem.historys, true, analyseItem.historystat);
        analyseDataViews[1].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        analyseDataViews[1].setDatas(analyseItem.homes, true, analyseItem.homestat);
        analyseDataViews[1].setTitle(analyseItem.hname);
        analyseDataViews[2].setHomeAwayTitle(analyseItem.hname, analyseItem.aname);
        analyseDataViews[2].setDatas(analyseItem.aways, true, analyseItem.awaystat);
        analyseDataViews[2].setTitle(analyseItem.aname);

        for (int i = 0; i < analyseDataViews.length; i++) {
            if (!analyseDataViews[i].getisEmpty())
                isemptydata = false;
        }
    }

    private void setTipsData() {
        // A null or empty tips list shows the placeholder and leaves isemptydata unchanged.
        if (analyseItem.tidian == null || analyseItem.tidian.size() <=0) {
            llTips.setVisibility(View.GONE);
            viewTipsNull.setVisibility(View.VISIBLE);
        } else {
            llTips.setVisibility(View.VISIBLE);
            // The adapter is created with the container and the list; no reference to it is kept.
            new FullListViewAdapter<String>(llTips, analyseItem.tidian, R.layout.view_analyse_point) {
                @Override
                public void onBind(BaseViewHolder viewHolder, String item, int position) {
                    viewHolder.setText(R.id.textView, item);
                }
            };
            viewTipsNull.setVisibility(View.GONE);
            isemptydata = false;
        }
    }

    private void setHurtData() {
        // 主客队的伤病数据
        List<EnjuredItem> listEnjured = getEnjredList(analyseItem);
        if (listEnjured == null) {
            llHurt.setVisibility(View.GONE);
            viewHurtNull.setVisibility(View.VISIBLE);
        } else {
            llHurt.setVisibility(View.VISIBLE);
            viewHurtNull.setVisibility(View.GONE);
            new FullListViewAdapter<EnjuredItem>(llHurt, listEnjured, R.layout.item_analyse_basket_data_hurt) {
                @Override
                public void onBind(BaseViewHolder viewHolder, EnjuredItem item, int position) {
                    viewHolder.setText(R.id.tv001, item.strLeft);
                    viewHolder.setText(R.id.tv002, item.strRight);
                    // Row 0 is the team-name header made by getEnjredList, so it gets a smaller
                    // grey style.
                    if (position == 0) {
                        TextView textView = (TextView) viewHolder.getView(R.id.tv001);
                        Tools.setTextSize(textView, R.dimen.n22px);
                        textView.setTextColor(0xffaaaaaa);
                        textView = (TextView) viewHolder.getView(R.id.tv002);
                        Tools.setTextSize(textView, R.dimen.n22px);
                        textView.setTextColor(0xffaaaaaa);
                    }
                }
            };
            isemptydata = false;
        }
    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    protected View setContentView(Context context) {
        return scrollView= new MyTipsScrollView(context);
    }

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            return scrollView.getContentView();
        } else {
            return null;
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

}
