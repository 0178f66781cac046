/*
 * Shows a team's recent games in a pull-down list and opens a game's detail screen when a row is
 * tapped. The intent extras id1, id2 and id3 are read once during title setup into the team id,
 * sid and display name. The request reuses teamid and sid, and each row's colours depend on
 * teamid. Scroll loading is switched off, so the single "43028" response fills the whole list.
 */
package com.ixvevel.qqsd.match.basketball.team.history;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;

import java.util.HashMap;

public class TeamHisFragment extends IBasePullListViewFragment<HistoryItem> {

    String teamid;
    String sid;

    @Override
    protected void initTitleBarListView() {
        teamid = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");
        String name = mContext.getIntent().getStringExtra("id3");
        getTitleBar().setTitleText(name + " 近期战绩").setDarkStyle();
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> p = new HashMap<>();
        p.put("id", teamid);
        p.put("sid", sid);
        // The fragment itself is passed as the callback, so the base list class receives the
        // response.
        NetRequest.post("43028", p, this);
    }

    @Override
    protected void onItemClickSafely(HistoryItem item, int pos) {
        BasketDetailActivity.launch(mContext, item.fid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, HistoryItem item, int pos) {
        // Every "-" in the date becomes "/", so "a-b-c" shows as "a/b/c".
        holder.setText(R.id.tv_time, item.matchdate.replace("-", "/"));
        TextView home = (TextView) holder.getView(R.id.tv_awayname);
        TextView away = (TextView) holder.getView(R.id.tv_homename);
        home.setText(item.hname);
        away.setText(item.aname);
        // The side whose id equals the viewed team id is drawn in the _A85757 colour, and the
        // other side in opaque gray 0xff464646.
        home.setTextColor(item.hid.equals(teamid) ? mContext.getResources().getColor(R.color._A85757) : 0xff464646);
        away.setTextColor(item.aid.equals(teamid) ? mContext.getResources().getColor(R.color._A85757) : 0xff464646);
        // The away score comes first and the home score second.
        holder.setText(R.id.tv_score, item.ascore + "-" + item.hscore);
        TextView tv2 = (TextView) holder.getView(R.id.ctv_state);
        MainjobUtils.setRoundResultText(tv2, item.result);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_match_teammain_historylist;
    }


}
