package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Shows one tab of league standings, chosen by typeString and index. setAPIRequest posts "50002"
 * with the season id and t=typeString. onSuccess accepts three response shapes: a JSON array
 * becomes a plain table under header0, a JSON object keyed by group is flattened with group titles
 * as in the cup view, and anything else becomes an empty list. The isShowGroup flag it sets
 * decides how setBaseAdapter's adapter binds rows. The first tab also builds a footer legend with
 * one entry per distinct zone colour. The fourth tab uses a separate layout that draws each team's
 * last six results as coloured circles.
 */
public class ScoreBItemFragment extends IBasePullListViewFragment<ScoreBItem> {
    /**
     * Inflated once. It is removed on every success and re-added only for array responses, so it
     * never appears twice and is absent in group mode.
     */
    View header0;
    String homeID;
    String awayID;

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    private String typeString;
    FullListViewAdapter<ScoreBItem> fullListViewAdapter;
    private int index;
    /**
     * Set by onSuccess for each response and read by the adapter while binding, so it must be set
     * before the list data changes.
     */
    boolean isShowGroup = false;

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDivider1pxHeight();
        // The last6 tab (index 3) gets its own column header.
        header0 = ViewUtils.getInflateView(getListView().getRefreshableView(), index != 3 ? R.layout.head_league_score : R.layout.head_league_score_last6);
        // The legend footer exists only on the first tab. fullListViewAdapter stays null
        // elsewhere, which is why onSuccess also checks index == 0.
        if (index == 0) {
            LinearLayout layout = (LinearLayout) getListView().addFooterView(R.layout.item_match_leagueinfo_statisticsfoot).findViewById(R.id.llv_footframe);
            fullListViewAdapter = new FullListViewAdapter<ScoreBItem>(layout, R.layout.view_scorefoot) {
                @Override
                public void onBind(BaseViewHolder holder, ScoreBItem bean, int index) {
                    holder.setBackgroundColor(R.id.v_dot, Color.parseColor(bean.color));
                    holder.setText(R.id.tv_league, bean.colorname);
                }
            };
        }
        getListView().addFooterLine();
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", LeagueInfoManager.get().getItem(mContext).getSeasonID());
        params.put("t", typeString);
        NetRequest.post("50002", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Removing the header before any branch keeps reloads from stacking copies and drops it
        // when the response is not an array.
        getListView().getRefreshableView().removeHeaderView(header0);
        Object obj=JSON.parse(entity.data);
        // An array is a flat table; its parsing is left to the base class's onSuccess.
        if(obj instanceof JSONArray){
            getListView().addHeaderView(header0);
            isShowGroup=false;
            super.onSuccess(entity);
        }else if(obj instanceof JSONObject){
            isShowGroup=true;
            JSONObject jsonObject = (JSONObject) obj;
            List<String> sorts = new ArrayList<>();
            for (String key : jsonObject.keySet()) {
                sorts.add(key);
            }
            List<ScoreBItem> datas = new ArrayList<>();
            Collections.sort(sorts);
            for (String sort : sorts) {
                List<ScoreBItem> items = JSON.parseArray(jsonObject.getString(sort), ScoreBItem.class);
                if (!items.isEmpty()) {
                    items.get(0).title = sort;
                    datas.addAll(items);
                }
            }
            listView.setDataFromNetWork(datas);
        }else{
            isShowGroup=false;
            listView.setDataFromNetWork(new ArrayList<ScoreBItem>());
        }

        // The legend keeps the first row for each non-empty colour, in list order. Colours red,
        // red, blue and "" give two entries: red from the first row, then blue.
        if (index == 0) {
            List<ScoreBItem> data2s = new ArrayList<>();
            HashSet<String> flags = new HashSet<>();
            // Reads back the rows just set by whichever branch ran above.
            for (ScoreBItem bean : getListData()) {
                if (!TextUtils.isEmpty(bean.color) && !flags.contains(bean.color)) {
                    data2s.add(bean);
                    flags.add(bean.color);
                }
            }
            fullListViewAdapter.setDatas(data2s);
        }
    }

    @Override
    protected void onItemClickSafely(ScoreBItem bean, int position) {
        FBallTeamMainFragment.launch(mContext, bean.teamid, LeagueInfoManager.get().getItem(mContext).getSeasonID(),
                bean.teamname,bean.img);
    }

    /**
     * Six cells, one per recent result on the last6 tab.
     */
    final int[] ids = new int[]{R.id.tv001, R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005, R.id.tv006,};

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ScoreBItem> datas) {
        // Tabs 0 to 2 share the standings row layout; only tab 3 uses the results layout.
        return index != 3 ? new SuperAdapter<ScoreBItem>(context, datas, R.layout.item_leagle_cup) {
            @Override
            protected void onBind(BaseViewHolder holder, ScoreBItem bean, int position) {
                // In plain mode the number cell is filled with the row's zone colour. In group
                // mode the number text is coloured by isOver instead.
                if (!isShowGroup) {
                    holder.setVisibility(R.id.llv_groupframe, View.GONE);

                    TextView textView = (TextView) holder.getView(R.id.tv_number);
                    // Color.parseColor needs a string such as "#RRGGBB"; rows without a colour get
                    // dark text on no background.
                    if(!TextUtils.isEmpty(bean.color)){
                        textView.setTextColor(-1);
                        textView.setBackgroundColor(Color.parseColor(bean.color));
                    }else{
                        textView.setTextColor(-12171706);
                        textView.setBackgroundColor(0);
                    }
                    textView.setText(bean.order);
                    holder.setText(R.id.tv_name, bean.teamsxname);
                    holder.setText(R.id.tv_score, bean.score);
                    holder.setText(R.id.tv_total, bean.total);
                    holder.setText(R.id.tv_win, bean.win + "/" + bean.draw + "/" + bean.lost);
                    holder.setText(R.id.tv_jqsq, bean.jq + "/" + bean.sq);
                    holder.setText(R.id.tv_js, bean.js);
                    holder.setBackgroundColor(R.id.llvFrame, mContext.getResources()
                            .getColor(homeID.equals(bean.teamid) || awayID.equals(bean.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));
                } else {
                    if (bean.title == null) {
                        holder.setVisibility(R.id.llv_groupframe, View.GONE);
                    } else {
                        holder.setVisibility(R.id.llv_groupframe, View.VISIBLE);
                        holder.setText(R.id.tv_teamgroup, bean.title);
                    }

                    TextView textView = (TextView) holder.getView(R.id.tv_number);
                    if(bean.isOver()){
                        textView.setTextColor(-2274742);
                    }else{
                        textView.setTextColor(-12171706);
                    }

                    // Cleared explicitly because group mode never applies a zone colour.
                    textView.setBackgroundColor(0);
                    textView.setText(bean.order);
                    holder.setText(R.id.tv_name, bean.teamsxname);
                    holder.setText(R.id.tv_score, bean.score);
                    holder.setText(R.id.tv_total, bean.total);
                    holder.setText(R.id.tv_win, bean.win + "/" + bean.draw + "/" + bean.lost);
                    holder.setText(R.id.tv_jqsq, bean.jq + "/" + bean.sq);
                    holder.setText(R.id.tv_js, bean.js);
                    holder.setBackgroundColor(R.id.llvFrame, mContext.getResources()
                            .getColor(homeID.equals(bean.teamid) || awayID.equals(bean.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));
                }

            }
        } : new SuperAdapter<ScoreBItem>(context, datas, R.layout.item_league_score2) {
            @Override
            protected void onBind(BaseViewHolder holder, ScoreBItem bean, int position) {
                ((TextView) holder.getView(R.id.tv_number)).setText(bean.order);
                holder.setText(R.id.tv_name, bean.teamsxname);
                holder.setText(R.id.tv_score, bean.score);
                holder.setBackgroundColor(R.id.llvFrame,
                        mContext.getResources().getColor(homeID.equals(bean.teamid) || awayID.equals(bean.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));

                // Every cell is reset to -2, which blanks it, so a row with fewer results leaves
                // the remaining cells empty.
                for (int resID : ids) {
                    setText((TextView) holder.getView(resID), -2);
                }

                // The result is comma-separated. "1,0,-1" fills three cells as win, draw and loss
                // and leaves three blank; entries past six are ignored, and values that cannot be
                // parsed fall back to -2, which blanks the cell.
                if (!TextUtils.isEmpty(bean.result)) {
                    String[] strs = bean.result.split(",");
                    int len = Math.min(strs.length, ids.length);
                    for (int i = 0; i < len; i++) {
                        setText((TextView) holder.getView(ids[i]), NumberUtil.convertToint(strs[i], -2));
                    }
                }
            }

            // -1 shows 负, 0 shows 平 and 1 shows 胜, each with its own circle background. Any other
            // value clears the text and sets a transparent background.
            private void setText(TextView textView, int result) {
                switch (result) {
                    case -1:
                        textView.setText("负");
                        textView.setBackgroundResource(R.drawable.frame_circle_bule001);
                        break;
                    case 0:
                        textView.setText("平");
                        textView.setBackgroundResource(R.drawable.frame_circle_green001);
                        break;
                    case 1:
                        textView.setText("胜");
                        textView.setBackgroundResource(R.drawable.frame_circle_red001);
                        break;
                    default:
                        textView.setText(null);
                        textView.setBackgroundResource(R.color._00000000);
                        break;
                }
            }
        };
    }


    /**
     * Returns this so ScoreBFragment can chain setTeamID with the other setters.
     */
    public ScoreBItemFragment setTeamID(String homeID, String awayID) {
        this.homeID = homeID;
        this.awayID = awayID;
        return this;

    }



}
