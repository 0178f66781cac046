/*
 * Lists fans in a pull-to-refresh list. setAPIRequest posts request "20014" with the list's page
 * number and page size, and FansItemAdapter renders the rows. Tapping a row opens
 * PersonMainInfoFragment for that fan's userid.
 */
package com.ixvevel.qqsd.usercenter.fans;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFansFragment extends IBasePullListViewFragment<UserFandataObjet> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getTitleBar().setTitleText("粉丝");
        // Sets the double-line empty message shown when the fans list has no entries.
        listView.setEmptyViewOfDoubleLine(R.string.empty_msg_mine_fans);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserFandataObjet> datas) {
        return new FansItemAdapter(context, datas);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<String, String>();
        // Both the page number and the page size come from the list view, so paging state lives
        // there rather than in this fragment.
        map.put("pageno", listView.getPager() + "");
        map.put("pagesize", listView.getPagerCount() + "");
        NetRequest.post("20014", map, this);
    }

    @Override
    protected void onItemClickSafely(final UserFandataObjet item, int position) {
        PersonMainInfoFragment.launch(mContext, item.userid);
    }

}
