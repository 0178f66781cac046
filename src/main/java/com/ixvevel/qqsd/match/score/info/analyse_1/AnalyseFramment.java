/*
 * Fragment that loads a match's pre-match analysis and shows it in a scroll view with loading,
 * empty, normal and error states. startGetMyData requests endpoint "41101" for the fixture id
 * taken from ScoreItemManager's current item. The reply fills a sorted ranking table, three
 * compare views (win rate against upper, middle and lower teams), three match-history data views
 * and a list of HTML tip paragraphs. Team names and ids come in through updateAHTeamName and are
 * used later by getDataHomeAway and the detail click. Each data view receives this fragment
 * through setType, and getDataHomeAway, getBSDatas and getBSPanDatas refresh its rows and put
 * per-fixture strings into hashMapFIDPAN.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.CompareView;
import com.ixvevel.qqsd.view.ExchangeButtonView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@NameAnno(code = "P00034", name = "基本面页")
public class AnalyseFramment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Set to true when getBSDatas starts a request and set back to false only when a "41104"
     * request fails; a successful reply leaves it unchanged.
     */
    public boolean isRequestBSData = false;

    /**
     * Filled from every key of each non-empty "41104" reply, with fixture id as key. Entries build
     * up across requests, and a repeated key is overwritten by the newer value.
     */
    public HashMap<String, String> hashMapFIDPAN = new HashMap<>();

    MyTipsScrollView scrollView;
    View allJiFenView;
    AnalyseRankView llRank;
    ExchangeButtonView viewAllNotAll;

    CompareView[] compareViews;
    AnalyseDataView[] analyseDataView;

    private View lvRankFrame;

    private View lvRanknull;
    private List<AnalyseItem.FuckHomeAway_datadetail> list;
    private AnalyseItem2 item3;

    /**
     * temp and string are written only inside the "41104" success callback, from the p argument of
     * that request.
     */
    private int temp;
    private String[] string;
    /**
     * Empty until updateAHTeamName runs, so titles set before that call are blank.
     */
    private String hteamname = "";
    private String ateamname = "";
    private LinearLayout llContentTips;
    private View llHistoryDataNull;
    AnalyseItem analyseItem;

    String hid;
    String aid;

    @Override
    protected View setLayoutView(Context mContext) {
        scrollView = new MyTipsScrollView(mContext);
        return scrollView;
    }

    @Override
    public void initView() {
        DataCountTools.addPathEvent(this, true);
        // The body layout must be added before any findViewById call below, or those lookups find
        // nothing.
        scrollView.addScorllViewBody(R.layout.fragment_analyse);
        scrollView.setErrorDataInterface(this);
        lvRanknull = findViewById(R.id.lv_analyse_ranknull);
        llHistoryDataNull = findViewById(R.id.llHistoryDataNull);
        llContentTips = (LinearLayout) findViewById(R.id.ll_contentTips);
        // The array is allocated before findViewNEXT, which fills all three slots.
        analyseDataView = new AnalyseDataView[3];
        findViewNEXT();
        scrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        // Calls after the first one return at once while isGetData is still true.
        startGetMyData();
    }

    private void findViewNEXT() {
        allJiFenView = findViewById(R.id.analyse_001_detail);
        allJiFenView.setOnClickListener(this);
        lvRankFrame = findViewById(R.id.lv_analyse_rankframe);
        llRank = (AnalyseRankView) findViewById(R.id.ll_rank);
        viewAllNotAll = (ExchangeButtonView) findViewById(R.id.analyse_all_notall);
        // The left button ("全部") shows whole-season data and the right one ("主客") shows home/away
        // data. Both update the compare views and the rank view together so the two stay in the
        // same mode.
        viewAllNotAll.initDatas("全部", "主客", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                setCompareData(true);
                llRank.setAllType(true);
            }

            @Override
            public void clickButtonRight() {
                setCompareData(false);
                llRank.setAllType(false);
            }
        });

        // Order matters: slot 0 is the upper-table comparison, slot 1 the middle and slot 2 the
        // lower, matching setCompareData.
        int[] ids = {R.id.analyse_compareview_001, R.id.analyse_compareview_002, R.id.analyse_compareview_003};
        compareViews = new CompareView[ids.length];
        for (int i = 0; i < compareViews.length; i++) {
            compareViews[i] = (CompareView) findViewById(ids[i]);
        }
        analyseDataView[0] = (AnalyseDataView) findViewById(R.id.analyse_data_view_001);
        // Each view's type equals its array index. Index 0 shows fuck_datadetail, 1
        // home_datadetail and 2 away_datadetail.
        analyseDataView[0].setType(0, this);
        analyseDataView[1] = (AnalyseDataView) findViewById(R.id.analyse_data_view_002);
        analyseDataView[1].setType(1, this);
        analyseDataView[2] = (AnalyseDataView) findViewById(R.id.analyse_data_view_003);
        analyseDataView[2].setType(2, this);
    }

    /**
     * Result of the last setViewStatus1 call; getDatas reads it to choose between the empty and
     * normal screen.
     */
    boolean isemptydata = false;

    @SuppressWarnings("deprecation")
    private void setViewStatus1() {
        if (analyseItem == null)
            return;
        int count = 0;
        if (analyseItem.ranks == null || analyseItem.ranks.size() == 0) {
            lvRankFrame.setVisibility(View.GONE);
            lvRanknull.setVisibility(View.VISIBLE);
        } else {
            llRank.setHomeNameAwayName(analyseItem.hname, analyseItem.aname, AnalyseFramment.this);
            // Ranks are sorted in place with their own ordering before they are scanned and handed
            // to llRank.
            Collections.sort(analyseItem.ranks);
            if (analyseItem.ranks.size() >= 1) {
                for (AnalyseItem.Ranks rank : analyseItem.ranks) {
                    // A rank of type 2 or 5 hides the all/home-away toggle and the league detail
                    // entry. The scan stops at the first match.
                    if (rank.type == 2 || rank.type == 5) {
                        findViewById(R.id.analyse_all_notall).setVisibility(View.GONE);
                        allJiFenView.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            llRank.setDatas(analyseItem.ranks);
            // The compare views start in "all" mode, matching the left button of the toggle.
            setCompareData(true);
            lvRankFrame.setVisibility(View.VISIBLE);
            lvRanknull.setVisibility(View.GONE);
            count = 1;
        }
        // Spaces are removed from both team names for the column headers only; the stored names
        // keep them.
        analyseDataView[0].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        // Totals become a summary string, e.g. win 3, draw 1, lost 2 gives "3胜  1平  2负".
        analyseDataView[0].setDatas(analyseItem.fuck_datadetail, getWinDrawLostString(analyseItem.fuck_datatotal), true,
                analyseItem.fuck_datatotal);
        analyseDataView[1].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        analyseDataView[1].setDatas(analyseItem.home_datadetail, getWinDrawLostString(analyseItem.home_datatotal), true,
                analyseItem.home_datatotal);
        analyseDataView[1].setTitle(hteamname);
        analyseDataView[2].setHomeAwayTitle(analyseItem.hname.replace(" ", ""), analyseItem.aname.replace(" ", ""));
        analyseDataView[2].setDatas(analyseItem.away_datadetail, getWinDrawLostString(analyseItem.away_datatotal), true,
                analyseItem.away_datatotal);
        analyseDataView[2].setTitle(ateamname);
        for (int i = 0; i < analyseDataView.length; i++) {
            if (!analyseDataView[i].getisEmpty()) {
                count++;
            }
        }
        // Old tip rows are removed first so a reload does not add them twice.
        llContentTips.removeAllViews();
        if (null != analyseItem.content && analyseItem.content.size() > 0) {
            int size = analyseItem.content.size();
            llContentTips.setVisibility(View.VISIBLE);
            llHistoryDataNull.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                View inflate = View.inflate(mContext, R.layout.view_analyse_point, null);
                llContentTips.addView(inflate);
                // Tip markup becomes HTML: "a\n<red>b</red>" turns into "a<br><font
                // color=\"#DD4A4A\">b</font>" before Html.fromHtml renders it.
                String content = analyseItem.content.get(i).replace("\n", "<br>")
                        .replace("<red>", "<font color=\"#DD4A4A\">").replace("</red>", "</font>");
                TextView textView = (TextView) inflate.findViewById(R.id.textView);
                textView.setText(Html.fromHtml(content));
            }
            count++;
        } else {
            llContentTips.setVisibility(View.GONE);
            llHistoryDataNull.setVisibility(View.VISIBLE);
        }
        if (count == 0) {
            isemptydata = true;
        } else {
            isemptydata = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.analyse_001_detail:
            case R.id.analyse_001_detail2:
                // Opens league info with mode 2 and the team ids. hid and aid stay null until
                // updateAHTeamName has run.
                if (analyseItem != null)
                    LeagueInfoFragment.launch(mContext, analyseItem.lid, analyseItem.sid, 2, hid, aid);
                break;
        }
    }

    /**
     * Joins fixture ids with commas, e.g. ids 11 and 12 give "11,12". The trailing comma is
     * removed only when the list is non-empty, so an empty list yields "".
     */
    public String getStringFids(List<AnalyseItem.FuckHomeAway_datadetail> lists) {
        StringBuilder stringBuilder = new StringBuilder();
        for (AnalyseItem.FuckHomeAway_datadetail fuckHomeAway_datadetail : lists) {
            stringBuilder.append(fuckHomeAway_datadetail.fid);
            stringBuilder.append(",");
        }
        if (lists.size() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.substring(0);
    }

    // p is "<view index>,<flag>"; index 0 with flag 0 refreshes all three data views
    public void getBSPanDatas(String fidstr, final String p) {
        // An empty id string sends no request, so nothing in the callback runs and nothing is
        // recolored.
        if (fidstr.length() > 0) {
            NetBuilder.create(mContext).add("fidstr", fidstr).start("41104", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    // p is parsed only on success, so on failure temp and string keep their
                    // previous values.
                    string = p.split(",");
                    temp = StringUtil.string2Int(string[0]);
                    // An empty reply changes neither the map nor any view colors.
                    if (!entity.isDataEmpty()) {
                        JSONObject jsonObject = JSON.parseObject(entity.data);
                        Set<String> set = jsonObject.keySet();
                        for (String key : set) {
                            hashMapFIDPAN.put(key, jsonObject.getString(key));
                        }
                        // "0,0" from getBSDatas recolors all three views with true. Otherwise only
                        // view temp is recolored, with true exactly when the flag is "0", so "1,1"
                        // and "2,1" pass false.
                        if (temp == 0 && "0".equals(string[1])) {
                            analyseDataView[0].updateTextColorsText(true);
                            analyseDataView[1].updateTextColorsText(true);
                            analyseDataView[2].updateTextColorsText(true);
                        } else {
                            analyseDataView[temp].updateTextColorsText("0".equals(string[1]));
                        }
                    }
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    isRequestBSData = false;
                }
            });
        }
    }

    /**
     * Stores team names and ids. The null checks let this run before initView has built the data
     * views, and setViewStatus1 applies the titles again later.
     */
    public void updateAHTeamName(String ahteamname, String bhteamname, String homeid, String awayid) {
        hid = homeid;
        aid = awayid;
        hteamname = ahteamname;
        ateamname = bhteamname;
        if (analyseDataView != null && analyseDataView[1] != null) {
            analyseDataView[1].setTitle(hteamname);
        }
        if (analyseDataView != null && analyseDataView[2] != null) {
            analyseDataView[2].setTitle(ateamname);
        }
    }

    /**
     * b true loads the home team's history (id hid, ishome "1", t "1") into view 1. b false loads
     * the away team (id aid, ishome "0", t "2") into view 2.
     */
    public void getDataHomeAway(final boolean b) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        hashMap.put("id", b ? hid : aid);
        hashMap.put("ishome", b ? "1" : "0");
        hashMap.put("t", b ? "1" : "2");
        NetBuilder.create(mContext).addAll(hashMap).start("40026", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // An empty reply shows the placeholder "-胜  -平  -负" with no rows and no totals.
                if (entity.isDataEmpty()) {
                    if (b) {
                        analyseDataView[1].setDatas(null, "-胜  -平  -负", false, null);
                    } else {
                        analyseDataView[2].setDatas(null, "-胜  -平  -负", false, null);
                    }
                    return;
                }
                entity.data = Tools.stringArray2Object(entity.data, AnalyseItem2.class);
                item3 = JSON.parseObject(entity.data, AnalyseItem2.class);
                list = new ArrayList<>();
                // Each AnalyseItem2 row is copied into the detail type the data views display:
                // panlu becomes pl and daxiao becomes bs. Slashes in the date become dashes, e.g.
                // "01/02" gives "01-02", and an empty date becomes "".
                for (AnalyseItem2.Rows rows : item3.rows) {
                    AnalyseItem.FuckHomeAway_datadetail list1 = new AnalyseItem.FuckHomeAway_datadetail();
                    list1.home = rows.home;
                    list1.away = rows.away;
                    if (TextUtils.isEmpty(rows.date)) {
                        list1.date = "";
                    } else {
                        list1.date = rows.date.replace("/", "-");
                    }
                    list1.pl = rows.panlu;
                    list1.score = rows.score;
                    list1.bs = rows.daxiao;
                    list1.result = rows.result;
                    list1.league = rows.league;
                    list1.handi = rows.handi;
                    list1.fid = rows.fid;
                    list1.awayhtscore = rows.awayhtscore;
                    list1.homehtscore = rows.homehtscore;
                    list.add(list1);
                }
                // Totals are renamed as well: goal becomes innum and out becomes lostnum. win,
                // draw and lost go only into the summary string.
                AnalyseItem.FuckHomeAwayDatatotal datatotal = new AnalyseItem.FuckHomeAwayDatatotal();
                datatotal.count = item3.count;
                datatotal.innum = item3.goal;
                datatotal.lostnum = item3.out;
                datatotal.big = item3.big;
                datatotal.small = item3.small;
                if (b) {
                    analyseDataView[1].setDatas(list, item3.win + "胜  " + item3.draw + "平  " + item3.lost + "负", false,
                            datatotal);
                    // After the rows are shown, the per-fixture data for exactly these fixtures is
                    // requested so only view 1 is recolored.
                    getBSPanDatas(getStringFids(list), "1,1");
                } else {
                    analyseDataView[2].setDatas(list, item3.win + "胜  " + item3.draw + "平  " + item3.lost + "负", false,
                            datatotal);
                    getBSPanDatas(getStringFids(list), "2,1");
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
            }
        });
    }

    /**
     * "t" is sent only when i is not 1. The only call here passes 1, so the request carries just
     * the fixture id.
     */
    private void getDatas(int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        if (i != 1)
            map.put("t", i + "");
        NetBuilder.create(mContext).addAll(map).start("41101", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (entity.isDataEmpty()) {
                    // An empty reply shows the empty state and returns before
                    // hideDialogForLoading.
                    scrollView.showEmpty();
                    return;
                }
                initUIDatas(entity.data);
                // isemptydata was just recomputed by setViewStatus1 inside initUIDatas, so this
                // check relies on that call running first.
                if (isemptydata) {
                    scrollView.showEmpty();
                } else {
                    scrollView.showNormal();
                }
                hideDialogForLoading();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                scrollView.showError();
                // Clearing isGetData lets a later startGetMyData retry. After a success it stays
                // true, so the page loads only once.
                isGetData = false;
            }
        });
    }

    private void initUIDatas(String data) {
        data = Tools.stringArray2Object(data, AnalyseItem.class);
        analyseItem = JSON.parseObject(data, AnalyseItem.class);
        setViewStatus1();
    }

    /**
     * Builds the "N胜  N平  N负" summary used by the data views. The argument must not be null.
     */
    public String getWinDrawLostString(AnalyseItem.FuckHomeAwayDatatotal shujucount) {
        return shujucount.win + "胜  " + shujucount.draw + "平  " + shujucount.lost + "负";
    }

    /**
     * true selects analyseItem.all and false selects analyseItem.single. If the chosen block is
     * empty, the toggle and all three compare views are hidden. Otherwise each view gets both
     * teams' rates parsed as floats, plus a flag set when the team's humd/aumd value matches that
     * row's band ("u", "m" or "d").
     */
    private void setCompareData(boolean allisshow) {
        if (analyseItem == null)
            return;
        AnalyseItem.SingleAllData singleAllData = analyseItem.all;
        if (!allisshow)
            singleAllData = analyseItem.single;
        if (!Tools.isObjectEmpty(singleAllData)) {
            viewAllNotAll.setVisibility(View.VISIBLE);
            compareViews[0].setVisibility(View.VISIBLE);
            compareViews[1].setVisibility(View.VISIBLE);
            compareViews[2].setVisibility(View.VISIBLE);
            AnalyseItem.SingleAllData data = singleAllData;
            compareViews[0].setDatas("对上游胜率", StringUtil.string2Float(data.huprate), StringUtil.string2Float(data.auprate),
                    "u".equals(data.humd), "u".equals(data.aumd), data.hupwin, data.hup, data.aupwin, data.aup);
            compareViews[1].setDatas("对中游胜率", StringUtil.string2Float(data.hmiddlerate), StringUtil.string2Float(data.amiddlerate),
                    "m".equals(data.humd), "m".equals(data.aumd), data.hmiddlewin, data.hmiddle, data.amiddlewin, data.amiddle);
            compareViews[2].setDatas("对下游胜率", StringUtil.string2Float(data.hdownrate), StringUtil.string2Float(data.adownrate),
                    "d".equals(data.humd), "d".equals(data.aumd), data.hdownwin, data.hdown, data.adownwin, data.adown);
        } else {
            viewAllNotAll.setVisibility(View.GONE);
            compareViews[0].setVisibility(View.GONE);
            compareViews[1].setVisibility(View.GONE);
            compareViews[2].setVisibility(View.GONE);
        }
    }

    /**
     * Needs analyseItem and its three detail lists to be loaded by "41101" first. Ids are joined
     * in the order head-to-head, home, away, and the "0,0" tag recolors all three views.
     */
    public void getBSDatas() {
        isRequestBSData = true;
        List<AnalyseItem.FuckHomeAway_datadetail> fids = new ArrayList<>();
        fids.addAll(analyseItem.fuck_datadetail);
        fids.addAll(analyseItem.home_datadetail);
        fids.addAll(analyseItem.away_datadetail);
        getBSPanDatas(getStringFids(fids), "0,0");
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public void startGetMyData() {
        // isGetData is shared with getDatas, which clears it on failure.
        if (isGetData)
            return;
        isGetData = true;
        scrollView.showLoading();
        getDatas(1);
    }

    @Override
    public View getScrollableView() {
        // Returns null until the fragment has been initialized, so callers must handle a missing
        // view.
        if (isInited()) {
            return scrollView.getContentView();
        } else {
            return null;
        }
    }

}
