/*
 * Shows the full list of one player ranking section for a season, fetched with request 50022.
 * initTitleBarListView reads the season id and type from the launching intent before the request
 * is built. The type also sets the title bar text and, through PlayerInfoAdapter, the row layout.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player.inner;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "联赛库->球员列表")
public class PlayerInfoFragment extends IBasePullListViewFragment<PlayierInfoItem> {
    String sid;
    int type;

    @Override
    protected void initTitleBarListView() {
        setScrollLoadEnabledFalse();
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();
        sid = mContext.getIntent().getStringExtra("id1");
        // Extra id2 must be 1 to 7, since the title is looked up at type - 1; when the extra is
        // absent, the fallback is the field's initial 0.
        type = mContext.getIntent().getIntExtra("id2", type);
        getTitleBar().setTitleText(titles[type - 1]).setDarkStyle();
    }

    final String[] titles = {"转会", "射手榜/球", "助攻榜/次", "场均威胁/球", "场均过人/次", "场均抢断/次", "场均扑救/次"};


    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        // Transfers are fetched 20 at a time and other rankings 10 at a time; t carries the
        // section type.
        map.put("pagesize", type == 1 ? "20" : "10");
        map.put("t", "" + type);
        NetRequest.post("50022", map, this);
    }


    @Override
    protected void onItemClickSafely(PlayierInfoItem data, int position) {
        // Opens the player's page for the same season id this list was loaded with.
        PlayerMainFragment.launch(mContext, data.playerid, sid);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<PlayierInfoItem> list) {
        return new PlayerInfoAdapter(context, list).setType(type);
    }

}
