/*
 * Shows one kind of match odds in a list, chosen by the type given to newInstance: 0 uses
 * RyOddsOuAdapter, and 1 to 3 use RyOddsAdapter. onCreateView makes a MyTipsScrollView root that
 * findView fills. initilizeViewAndData builds the header and footer around the adapter, and
 * setOnListener wires row clicks and shows any list already cached. startGetMyData posts this
 * type's request once until ifGetData is cleared. getDataSuccess parses the reply into the
 * matching list, feeds the adapter and sets the footer note. A row click passes every row's name
 * and id, with the tapped index, to OddsInfoActivity2.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.match.score.info.odds.detail.OddsInfoActivity2;
import com.ixvevel.qqsd.match.score.info.odds_1.oddeditor.DataConver;
import com.ixvevel.qqsd.match.score.info.odds_1.oddeditor.OddEditorFragment;
import com.ixvevel.qqsd.match.score.info.odds_1.oddeditor.OddEditorItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.RecyclerViewDivider;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OddsFragment extends ScrollAbleFragment {

    /**
     * Wraps the per-type inner adapter, so every cast of getmInnerAdapter must match the choice
     * made in initilizeViewAndData: RyOddsOuAdapter for type 0 and RyOddsAdapter otherwise.
     */
    private HeaderAndFooterWrapper adapter;
    private RelativeLayout relCocedeTitleFrame;
    private TextView tvCocedeTitle, tvEdtCompany, footCompany;
    private RecyclerView listView;

    /**
     * Set only through newInstance. Each of 0 to 3 picks a request flag, a title string, a header
     * layout and a list below, and only 3 shows the handicap title and the footer company link.
     */
    private int oddsType;

    /**
     * Filled by getDataSuccess: europeList from flag 40005, and listcocede from the list field of
     * flag 40038. Both stay null until their reply arrives.
     */
    private List<EuropeOddItem> europeList, listcocede;
    private List<AsiaOddItem> asiaList;
    private List<BigSmallItem> bigSmallList;
    private TextView tvOddsInfo;
    private View vOddsinfoline;
    private TextView[] menuText = new TextView[4];
    /**
     * Handicap line from the 40038 reply; it is shown in the header and passed to the detail
     * screen, and stays empty for the other types.
     */
    private String handicapline = "";

    public static OddsFragment newInstance(int type) {
        OddsFragment oddsFragment = new OddsFragment();
        oddsFragment.oddsType = type;
        return oddsFragment;
    }

    @Override
    protected void findView() {
        // myTipsScrollView must already exist here, so this relies on onCreateView having run
        // first.
        myTipsScrollView.addScorllViewBody(R.layout.fragment_scoreinfo_odds);
        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        listView = (RecyclerView) findViewById(R.id.lv_odds_list);
        listView.addItemDecoration(new RecyclerViewDivider(mContext, 1
                , 1, ContextCompat.getColor(mContext, R.color._new_line_color)));
    }

    @Override
    protected void initilizeViewAndData() {
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setHasFixedSize(true);
        if (oddsType == 0) {
            adapter = new HeaderAndFooterWrapper<>(new RyOddsOuAdapter(mContext));
        } else {
            adapter = new HeaderAndFooterWrapper<>(new RyOddsAdapter(mContext));
        }
        // Inflated with the list as parent but not attached, so that the wrapper, not the
        // RecyclerView, adds it as a header row.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_score_info_odds_title, listView, false);
        listView.setAdapter(adapter);
        relCocedeTitleFrame = (RelativeLayout) headView.findViewById(R.id.rel_cocedetitleframe);
        tvCocedeTitle = (TextView) headView.findViewById(R.id.tv_cocedetitle);
        tvEdtCompany = (TextView) headView.findViewById(R.id.tv_editcompany);
        tvEdtCompany.setOnClickListener(this);
        ((TextView) headView.findViewById(R.id.tv_rathercompany)).setOnClickListener(this);
        relCocedeTitleFrame.setVisibility(oddsType == 3 ? View.VISIBLE : View.GONE);


        // Four header cells, of which initTypeData writes only the first three.
        menuText[0] = (TextView) headView.findViewById(R.id.tv_a);
        menuText[1] = (TextView) headView.findViewById(R.id.tv_b);
        menuText[2] = (TextView) headView.findViewById(R.id.tv_c);
        menuText[3] = (TextView) headView.findViewById(R.id.tv_d);
        ((LinearLayout) headView.findViewById(R.id.ll_headou)).setVisibility(oddsType == 0 ? View.VISIBLE : View.GONE);
        ((LinearLayout) headView.findViewById(R.id.ll_head)).setVisibility(oddsType == 0 ? View.GONE : View.VISIBLE);
        ((LinearLayout) headView.findViewById(R.id.lv_editframe)).setVisibility(3 == oddsType ? View.GONE : View.VISIBLE);


        adapter.addHeaderView(headView);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_odds, listView, false);
        footCompany = (TextView) footView.findViewById(R.id.tvedit_company);
        footCompany.setOnClickListener(this);
        // For type 3 the edit-company link moves from the header to the footer: the header edit
        // frame is hidden, and this footer link and its line are shown.
        footView.findViewById(R.id._line).setVisibility(3 == oddsType ? View.VISIBLE : View.GONE);
        footCompany.setVisibility(3 == oddsType ? View.VISIBLE : View.GONE);

        // Footer note whose visibility and text are set by getDataSuccess from OddInfoCalc, or
        // forced on by getDataFinish.
        vOddsinfoline = footView.findViewById(R.id.tv_odds_infoline);
        tvOddsInfo = (TextView) footView.findViewById(R.id.tv_odds_info);
        adapter.addFootView(footView);
    }

    @Override
    protected void setOnListener() {

        // tvEdtCompany already got this listener in initilizeViewAndData; setting it again only
        // replaces it.
        tvEdtCompany.setOnClickListener(this);
        if (oddsType == 0) {
            ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setOnItemClickListener(comCallBacks);
        } else {
            ((RyOddsAdapter) adapter.getmInnerAdapter()).setOnItemClickListener(comCallBacks);
        }
        // Runs once the views exist. A list that is still null is handed to the adapter as is and
        // is filled later by getDataSuccess.
        initTypeData();
    }

    /**
     * Sets the header titles and pushes the cached list for this type into the adapter. The title
     * resource is split on commas and needs at least three parts; for example, "A,B,C" sets
     * menuText[0] to A, [1] to B and [2] to C. Type 3 reuses the type 0 titles, but its list goes
     * through the two-argument setEuropeData with 3.
     */
    private void initTypeData() {
        String odds_title_s = null;
        switch (oddsType) {
            case 0:
                odds_title_s = getResources().getString(R.string.odds_title1);
                ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setEuropeData(europeList);
                break;
            case 1:
                odds_title_s = getResources().getString(R.string.odds_title2);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setAsiaData(asiaList);
                break;
            case 2:
                odds_title_s = getResources().getString(R.string.odds_title3);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setBingSmallData(bigSmallList);
                break;
            case 3:
                odds_title_s = getResources().getString(R.string.odds_title1);
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setEuropeData(listcocede, 3);
                break;
        }
        String[] odds_title = odds_title_s.split(",");
        for (int i = 0; i < 3; i++) {
            menuText[i].setText(odds_title[i]);
        }
    }

    @Override
    public void onClick_Child(View v) {

        switch (v.getId()) {

            case R.id.tvedit_company://编辑公司
            case R.id.tv_editcompany://编辑公司
                // 10086 goes to the login check, and 10085 is the request code for the editor. The
                // editor gets oddsType + 1, so types 0 to 3 become 1 to 4.
                if (LoginManager.isLoginAndRedict(mContext, 10086)) {
                    AppLauncherUtils.startFragmentForRestult(mContext, EditOddCompFragment.class, 10085, oddsType + 1);
                }
                break;
            case R.id.tv_rathercompany://优选公司
                // Each of types 0 to 2 converts its cached list into editor items through
                // DataConver.
                List<OddEditorItem> list = null;
                switch (oddsType) {
                    case 0:
                        list = new DataConver().europeList2OddEditorLists(europeList);
                        break;
                    case 1:
                        list = new DataConver().asianOddItem2OddEditorLists(asiaList);
                        break;
                    case 2:
                        list = new DataConver().bigSmallItem2OddEditorLists(bigSmallList);
                        break;
                }
                // For type 3 no list is built, so the method returns here without opening the
                // editor.
                if (list == null)
                    return;
                AppLauncherUtils.startFragment(mContext, OddEditorFragment.class, oddsType, list);
                break;
        }
    }


    @Override
    public void startGetMyData() {
        // ifGetData turns repeated calls into no-ops until getDataError or OddsMainFragment clears
        // it.
        if (!ifGetData) {
            ifGetData = true;
            getDatas();
        }
    }

    private void getDatas() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the fid of the current ScoreItem, with t always 2. Each type posts a different
        // request flag, which comes back as urlFlag in getDataSuccess.
        ScoreItem scoreItem = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);
        map.put("fid", scoreItem.fid + "");
        map.put("t", "2");
        switch (oddsType) {
            case 0:
                postData("40005", map, true);
                break;
            case 1:
                postData("40020", map, true);
                break;
            case 2:
                postData("40004", map, true);
                break;
            case 3:
                postData("40038", map, true);
                break;
        }
        // The loading state is replaced by showNormal on success or finish, and by showError on
        // failure.
        myTipsScrollView.showLoading();
    }

    @Override
    protected void getDataSuccess(String urlFlag, String json, String s1) throws Exception {
        // A fresh calculator for each reply, so the footer note reflects only the list parsed in
        // this call.
        OddInfoCalc oddInfoCalc = new OddInfoCalc();
        if (urlFlag.equals("40005")) {
            europeList = JSON.parseArray(Tools.stringArray2Object(json, EuropeOddItem.class), EuropeOddItem.class);
            oddInfoCalc.getEuropeListInfo(europeList);

            // The list is cached even when this fragment is of another type. Only a matching type
            // with a built adapter updates the view, and the flag passed is true when the list is
            // empty.
            if (oddsType == 0 && adapter != null) {
                ((RyOddsOuAdapter) adapter.getmInnerAdapter()).setEuropeData(europeList);
                adapter.notifyDataSetChanged(!(europeList.size() != 0));
            }

        } else if (urlFlag.equals("40020")) {//亚值列表
            asiaList = JSON.parseArray(Tools.stringArray2Object(json, AsiaOddItem.class), AsiaOddItem.class);
            oddInfoCalc.getAsianListInfo(asiaList);
            if (1 == oddsType && adapter != null) {
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setAsiaData(asiaList);
                adapter.notifyDataSetChanged(!(asiaList.size() != 0));
            }
        } else if (urlFlag.equals("40004")) {//大小球
            bigSmallList = JSON.parseArray(Tools.stringArray2Object(json, BigSmallItem.class), BigSmallItem.class);
            oddInfoCalc.getBigSmallListInfo(bigSmallList);
            if (2 == oddsType && adapter != null) {
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setBingSmallData(bigSmallList);
                adapter.notifyDataSetChanged(!(bigSmallList.size() != 0));
            }
        } else if (urlFlag.equals("40038")) {//让球
            // Before the header exists, the reply is dropped and the method returns before
            // showNormal and the footer update.
            if (null == tvCocedeTitle)
                return;
            // This reply is an object: handicapline holds the header text, and list holds an array
            // parsed the same way as the Europe items.
            JsonUtil jsonUtil = new JsonUtil(json);
            String list = jsonUtil.getString("list");
            handicapline = jsonUtil.getString("handicapline");
            tvCocedeTitle.setText(handicapline);
            listcocede = JSON.parseArray(Tools.stringArray2Object(list, EuropeOddItem.class), EuropeOddItem.class);
            oddInfoCalc.getRanqiuListInfo(listcocede);
            // Unlike the other branches, this one checks that the list is not null rather than
            // that the adapter exists.
            if (3 == oddsType && listcocede != null) {
                ((RyOddsAdapter) adapter.getmInnerAdapter()).setEuropeData(listcocede, 3);
                adapter.notifyDataSetChanged(!(listcocede.size() != 0));
            }
        }
        myTipsScrollView.showNormal();
        // The footer note and its line show only when the calculator reports a message. For a flag
        // that matches no branch, the values of the unused fresh calculator apply.
        tvOddsInfo.setVisibility(oddInfoCalc.isBottomMsg() ? View.VISIBLE : View.GONE);
        vOddsinfoline.setVisibility(oddInfoCalc.isBottomMsg() ? View.VISIBLE : View.GONE);
        tvOddsInfo.setText(oddInfoCalc.getStrBottomMsg());
    }

    @Override
    protected void getDataError(String s, String s1, String s2) throws Exception {
        // Cleared so that the next startGetMyData posts the request again.
        ifGetData = false;

        myTipsScrollView.showError();
    }

    @Override
    protected void getDataFinish(String s, String s1) throws Exception {
        myTipsScrollView.showNormal();
        // Unlike getDataSuccess, this shows the footer note unconditionally, with the no-data
        // message for all chosen companies.
        tvOddsInfo.setVisibility(View.VISIBLE);
        vOddsinfoline.setVisibility(View.VISIBLE);
        tvOddsInfo.setText("全部自选公司暂无数据");
    }

    @Override
    public void onMatchEvent(String type) {

    }

    /**
     * Receives an adapter position and ignores one outside the inner adapter's item count; a null
     * list for this type also cancels the click. Otherwise every row's name and id goes to
     * OddsInfoActivity2 in list order, so extras 1 and 2 line up by position with index.
     */
    IComCallBacks<Integer> comCallBacks = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer integer) {
            if (integer >= adapter.getmInnerAdapter().getItemCount() || integer < 0) {
                return;
            }

            List<String> backNameList = new ArrayList<>();
            List<String> backIds = new ArrayList<String>();
            if (oddsType == 0) {
                if (europeList == null) return;
                for (EuropeOddItem europeOddItem : europeList) {
                    backNameList.add(europeOddItem.name);
                    backIds.add(europeOddItem.id);
                }
            } else if (oddsType == 1) {
                if (asiaList == null) return;
                for (AsiaOddItem asiaOddItem : asiaList) {
                    backNameList.add(asiaOddItem.name);
                    backIds.add(asiaOddItem.id);
                }
            } else if (oddsType == 2) {
                if (bigSmallList == null) return;
                for (BigSmallItem bigSmallItem : bigSmallList) {
                    backNameList.add(bigSmallItem.name);
                    backIds.add(bigSmallItem.id);
                }
            } else if (oddsType == 3) {
                if (listcocede == null) return;
                for (EuropeOddItem europeOddItem : listcocede) {
                    backNameList.add(europeOddItem.name);
                    backIds.add(europeOddItem.id);
                }
            }
            Intent intent = new Intent(getActivity(), OddsInfoActivity2.class);
            // The type is shifted by one, as for the editor. Both lists are ArrayLists, so the
            // Serializable casts hold.
            intent.putExtra("type", oddsType + 1);
            intent.putExtra("1", (Serializable) backNameList);
            intent.putExtra("2", (Serializable) backIds);
            intent.putExtra("lname", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).getLName());
            intent.putExtra("handline", handicapline);
            intent.putExtra("index", integer);
            intent.putExtra("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
            startActivity(intent);
        }
    };

    @Override
    public View getScrollableView() {
        // Returns null while isFirst is still set, so the scroll host gets no list before this
        // page is set up.
        if (!isFirst)
            return listView;
        return null;
    }

    @Override
    protected String getTitleName() {
        return "比分详情→赔率";
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    MyTipsScrollView myTipsScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll view is the whole root of this fragment; findView later adds the odds layout
        // body into it.
        myTipsScrollView = new MyTipsScrollView(mContext);
        view = myTipsScrollView;
        return view;
    }
}
