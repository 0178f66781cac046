/*
 * Shows cup group standings. setAPIRequest posts request "50002" with the season id and t=group.
 * The response is a JSON object keyed by group name: onSuccess sorts the keys, flattens each
 * group's rows into one list and gives only the first row of each group a title. onAdapterBind
 * then shows a group header on titled rows and highlights the two teams given to setTeamID. Those
 * IDs must be set before rows bind, since equals is called on them.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ScoreBCupFragment extends IBasePullListViewFragment<ScoreBItem> {

    String homeID;
    String awayID;

    @Override
    protected void initTitleBarListView() {
        // The whole table arrives in one response, so scroll loading and pull refresh are both
        // turned off.
        getListView().addFooterLine();
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", LeagueInfoManager.get().getItem(mContext).getSeasonID());
        params.put("t", "group");
        NetRequest.post("50002", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response clears the list by passing null.
        if (entity.isDataEmpty()) {
            listView.setDataFromNetWork(null);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(entity.data);
        List<String> sorts = new ArrayList<>();
        for (String key : jsonObject.keySet()) {
            sorts.add(key);
        }
        List<ScoreBItem> datas = new ArrayList<>();
        // Group names sort as plain strings, so keys "B","A" show A first and "10" sorts before
        // "9".
        Collections.sort(sorts);
        for (String sort : sorts) {
            List<ScoreBItem> items = JSON.parseArray(jsonObject.getString(sort), ScoreBItem.class);
            // Empty groups are skipped, so no header appears without rows under it.
            if (!items.isEmpty()) {
                // Only the first row of each group gets a title; the rest keep null, and
                // onAdapterBind hides their header frame.
                items.get(0).title = sort;
                datas.addAll(items);
            }
        }
        listView.setDataFromNetWork(datas);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_leagle_cup;
    }

    @Override
    protected void onItemClickSafely(ScoreBItem bean, int position) {
        FBallTeamMainFragment.launch(mContext, bean.teamid, LeagueInfoManager.get().getItem(mContext).getSeasonID(),
                bean.teamname,bean.img);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ScoreBItem bean, int position) {
        // A null title marks a row inside a group and hides the group header.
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
        textView.setText(bean.order);
        holder.setText(R.id.tv_name, bean.teamsxname);
        holder.setText(R.id.tv_score, bean.score);
        holder.setText(R.id.tv_total, bean.total);
        holder.setText(R.id.tv_win, bean.win + "/" + bean.draw + "/" + bean.lost);
        holder.setText(R.id.tv_jqsq, bean.jq + "/" + bean.sq);
        holder.setText(R.id.tv_js, bean.js);
        // Rows for either team passed to setTeamID get the highlight background; all others get
        // the plain background.
        holder.setBackgroundColor(R.id.llvFrame, mContext.getResources()
                .getColor(homeID.equals(bean.teamid)||awayID.equals(bean.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));
    }

    /**
     * Returns the fragment as IBaseFragment so ScoreBFragment can store it straight into its
     * array.
     */
    public IBaseFragment setTeamID(String homeID, String awayID) {
        this.homeID = homeID;
        this.awayID=awayID;
        return this;
    }
}
