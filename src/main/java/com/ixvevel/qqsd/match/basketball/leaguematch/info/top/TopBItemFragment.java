/*
 * Shows one standings table page. It posts the season id and its type to 43023, flattens the
 * grouped answer through TopDataBean.parseData and shows the rows in a list. The fixed header is
 * removed when the answer has groups, rows that carry a group name show a group title above them,
 * and tapping a row opens that team's page. Pull-to-refresh and scroll loading are turned off, so
 * each load is one request.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;

import java.util.HashMap;

public class TopBItemFragment extends IBasePullListViewFragment<TopDataBean.TopBItem> {

    View viewHeader;
    /**
     * Stays "0" unless setType is called; TopBFragment sets "0" to "2" for a league and keeps the
     * default for a cup.
     */
    String type = "0";

    public TopBItemFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDivider1pxHeight();
        // Kept in a field so that onSuccess can remove it later.
        viewHeader = listView.addHeaderView(R.layout.item_basket_leagueinfo_tophead);
        listView.addFooterLine();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        params.put("t", type);
        // This fragment is passed as the callback, so the reply arrives in onSuccess.
        NetRequest.post("43023", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        TopDataBean topDataBean =TopDataBean.parseData(entity);
        listView.setDataFromNetWork(topDataBean.getLists());
        // When groups exist, the first row of each group shows its own title frame, so the shared
        // header is removed.
        if(topDataBean.group.size()!=0){
            listView.getRefreshableView().removeHeaderView(viewHeader);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_baskest_leagueinfo_top;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, TopDataBean.TopBItem item, int pos) {
        // parseData names only the first row of each group, so the title frame shows once per
        // group. It is set to GONE on every other row because recycled holders may still be
        // showing it.
        if(item.groupName==null){
            holder.setVisibility(R.id.llv_groupframe,View.GONE);
        }else{
            holder.setText(R.id.tv_teamgroup,item.groupName);
            holder.setVisibility(R.id.llv_groupframe,View.VISIBLE);
        }
        holder.setText(R.id.tv_standing,item.standing);
        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_win,item.win);
        holder.setText(R.id.tv_lost,item.lost);
        holder.setText(R.id.tv_windif,item.windif);
        // win_rate arrives without a sign, so for example "62.5" is shown as "62.5%".
        holder.setText(R.id.tv_winrate,item.win_rate+"%");
        holder.setText(R.id.tv_avgscore,item.avg_score);
        holder.setText(R.id.tv_avglostscore,item.avg_lostscore);
    }

    @Override
    protected void onItemClickSafely(TopDataBean.TopBItem item, int pos) {
        // Passes the team id, the current season id and the team name, and leaves the last
        // argument empty.
        BBallTeamMainFragment.launch(mContext,item.teamid, LeagueBInfoManager.get().getItem(mContext).getSid(),item.name,"");
    }
}
