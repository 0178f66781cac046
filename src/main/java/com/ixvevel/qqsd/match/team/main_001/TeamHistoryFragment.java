/*
 * Lists a team's recent matches from service 50020, using the team id and sid from the launching
 * intent, with the intent's id3 text as the title prefix. Each row shows the date and time, both
 * team names, the score and a result badge, and tapping a row opens that match's detail page.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;

import java.util.HashMap;

@NameAnno(name="球队→历史比赛")
public class TeamHistoryFragment extends IBasePullListViewFragment<TeamMainHistoryItem> {

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setDarkStyle();
        // teamId is also compared against each row's home and away ids to pick the name colours.
        teamId = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");
        String s = mContext.getIntent().getStringExtra("id3");
        getTitleBar().setTitleText(s + " 近期战绩");
        listView.addHeaderLine();
        listView.setDivider1pxHeight();
        setScrollLoadEnabledFalse();
    }

    String teamId, sid;

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("teamid", teamId);
        NetRequest.post("50020", map, this);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_match_teammain_historylist;
    }

    @Override
    protected void onItemClickSafely(TeamMainHistoryItem dataItem, int position) {
        ScoreDeatilActivity.launch(mContext, dataItem.fixtureid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, TeamMainHistoryItem dataItem, int position) {
        // Needs at least 16 characters: for a yyyy-MM-dd date and HH:mm time, substring(2, 16)
        // keeps yy-MM-dd HH:mm, and the replace turns it into yy/MM/dd HH:mm.
        String timeShow = (dataItem.matchdate + " " + dataItem.matchtime).substring(2, 16).replace("-", "/");
        holder.setText(R.id.tv_time, timeShow);
        holder.setText(R.id.tv_homename, dataItem.hname); // 主队名
        // The name of the team this page is for is drawn in colour _A85757, and the other team
        // uses opaque grey 0xff464646.
        holder.setTextColor(R.id.tv_homename, dataItem.hometeamid.equals(teamId) ? mContext.getResources().getColor(R.color._A85757) : 0xff464646);
        holder.setText(R.id.tv_awayname, dataItem.aname);
        holder.setTextColor(R.id.tv_awayname, dataItem.awayteamid.equals(teamId) ? mContext.getResources().getColor(R.color._A85757) : 0xff464646);
        holder.setText(R.id.tv_score, dataItem.homescore + "-" + dataItem.awayscore);
        TextView ctv_state = (TextView) holder.getView(R.id.ctv_state);
        MainjobUtils.setRoundResultText(ctv_state, dataItem.result);
    }
}
