/*
 * One tab's statistics page: the header graph view and two bar charts, one by league and one by
 * odds range. The fragment is set up with chained setters before it is shown, and initScrollView
 * copies user id, bet type and sport into the graph view in detail mode. setAPIRequest loads
 * request "20075" lazily, and onSuccess fills the graph header and both charts from one
 * PredictionObject. Tapping a chart or its title loads request "20076" into a reused dialog of
 * per-item counts and rates.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.usercenter.usermain.UserViewPointGraphView;
import com.ixvevel.qqsd.usercenter.usermain.ViewPointConstants;
import com.ixvevel.qqsd.view.BarChars;

import java.util.ArrayList;
import java.util.HashMap;

public class PredictionItemFragment extends IBaseScrollViewFragment<PredictionObject>
{
    /**
     * The sport defaults to all; typeParams defaults to 0 and userId to null.
     */
    private int viewPointType = ViewPointConstants.VIEW_POINT_TYPE_ALL;
    private int typeParams;
    private String userId;

    UserViewPointGraphView graphView;
    BarChars bcMatch;
    BarChars bcOdd;

    /**
     * The setters return this so they can be chained. They must run before initScrollView copies
     * the values into the graph view.
     */
    public PredictionItemFragment setviewPointType(int viewPointType)
    {
        this.viewPointType = viewPointType;
        return this;
    }

    public PredictionItemFragment setId(String userId)
    {
        this.userId = userId;
        return this;
    }

    public PredictionItemFragment setType(int typeParams)
    {
        this.typeParams = typeParams;
        return this;
    }

    @Override
    protected boolean isInitHasTitleBar()
    {
        return false;
    }

    @Override
    protected int setBodyID()
    {
        return R.layout.fragment_prediction;
    }

    @Override
    protected void initScrollView()
    {
        bcMatch = findViewByID(R.id.bc_match);
        bcOdd = findViewByID(R.id.bc_odd);
        graphView = findViewByID(R.id.graphView);
        // The graph view makes no request here. Its header comes from this fragment's onSuccess
        // through setHeadData, and its radio buttons later reload the header alone.
        graphView.initUserViewPointDetailConfig();
        graphView.setUserId(userId);
        graphView.setTypeParams(typeParams);
        graphView.setIszqType(viewPointType);
    }

    @Override
    public void onClick(View view)
    {
        // Each chart shares a handler with its title. All four ids are registered in setClickIDs.
        switch (view.getId())
        {
            case R.id.bc_match:
            case R.id.tv_league_title:
                requestDialogData(LEAGUE_DETAIL);
                break;
            case R.id.bc_odd:
            case R.id.tv_odd_title:
                requestDialogData(ODDS_DETAIL);
                break;

        }
    }

    /**
     * In this request "t" carries the bet type and "tt" the detail kind, 1 for leagues and 2 for
     * odds. The graph request instead uses "t" for the time window and "tt" for the bet type. The
     * loading dialog is hidden on both success and error.
     */
    private void requestDialogData(final int tt)
    {
        HashMap map = new HashMap();
        map.put("id", userId);
        map.put("t", String.valueOf(typeParams));
        map.put("tt", String.valueOf(tt));
        map.put("iszq", "" + viewPointType);
        showDialogForLoading();
        NetBuilder.create(mContext).addAll(map).start("20076", new NetCallbackImpl()
        {
            @Override
            public void onSuccess(NetEntity entity) throws Exception
            {
                hideDialogForLoading();
                // Created on the first successful response and reused for later ones.
                if (dialog == null)
                    dialog = new PreditionDialog(mContext);
                // Both detail kinds are parsed as LeagueBean rows. tt picks only the title and
                // column headers.
                dialog.initDatas(tt, JSONArray.parseArray(entity.data, PredictionObject.LeagueBean.class));
                dialog.show();
            }

            @Override
            public void onError(NetEntity entity) throws Exception
            {
                hideDialogForLoading();
            }
        });
    }

    @Override
    public int[] setClickIDs()
    {
        return new int[]{R.id.bc_match, R.id.tv_league_title, R.id.bc_odd, R.id.tv_odd_title};
    }

    @Override
    protected void setAPIRequest()
    {
        HashMap map = new HashMap();
        map.put("id", userId);
        map.put("iszq", viewPointType + "");
        map.put("t", String.valueOf(typeParams));
        // Passing this as the callback routes the response to onSuccess below. No time window is
        // sent.
        NetBuilder.create(mContext).addAll(map).start("20075", this);
    }

    @Override
    protected boolean isLacyInit()
    {
        return true;
    }

    PreditionDialog dialog;

    @Override
    public void onSuccess(NetEntity entity) throws Exception
    {
        // The page is marked loaded and shown before parsing, so a parse failure after this point
        // leaves it in its normal state.
        isGetData = true;
        scrollView.showNormal();
        // an empty reward is sent as an array; turn it into an object so it parses as RewardBean
        if (entity.data.contains("\"reward\":[]"))
            entity.data = entity.data.replace("\"reward\":[]", "\"reward\":{}");

        // After the replacement, a reward that was sent as an empty array parses into a RewardBean
        // holding its field defaults.
        dataItem = JSON.parseObject(entity.data, tClass);
        graphView.setHeadData(dataItem.getReward());

        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> numbers = new ArrayList<>();
        ArrayList<Integer> winNumbers = new ArrayList<>();
        // Each league adds its label, recommended count and win count to three lists at the same
        // index. Integer.parseInt throws if betfixnum or winnum is empty or not an integer, and a
        // missing league list makes this loop throw.
        for (PredictionObject.LeagueBean item : dataItem.getLeague())
        {
            items.add(item.getItem());
            numbers.add(Integer.parseInt(item.getBetfixnum()));
            winNumbers.add(Integer.parseInt(item.getWinnum()));
        }
        bcMatch.setData(items, numbers, winNumbers);

        // New lists keep the odds data apart from the lists already given to bcMatch.
        items = new ArrayList<>();
        numbers = new ArrayList<>();
        winNumbers = new ArrayList<>();
        for (PredictionObject.OddsBean item : dataItem.getOdds())
        {
            items.add(item.getItem());
            numbers.add(Integer.parseInt(item.getBetfixnum()));
            winNumbers.add(Integer.parseInt(item.getWinnum()));
        }

        bcOdd.setData(items, numbers, winNumbers);
    }


    /**
     * Sent as "tt" in requestDialogData and matched by cases 1 and 2 in PreditionDialog.initDatas.
     */
    public static final int LEAGUE_DETAIL = 1;
    public static final int ODDS_DETAIL = 2;
}
