/*
 * Lists the users the current user has blocked, loaded page by page with request "20066" into a
 * pull-to-refresh list whose scroll loading is disabled. Each row's remove button passes its
 * position to setForbiden, which posts "20067" with t set to "2" and removes the row once the call
 * succeeds. Tapping a row opens the blocked user's profile.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NameAnno(name = "屏蔽用户列表")
public class ShiledingFragment extends IBasePullListViewFragment<ShieldingItem> {

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The adapter set this tag on the remove button during onBind.
            int position = (int) view.getTag();
            setForbiden(position, false);
        }
    };

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("屏蔽用户");

        setScrollLoadEnabledFalse();

        getListView().addHeaderView(R.layout.head_shielding);
        getListView().setEmptyViewOfDoubleLine(R.string.no_pingbi);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        // The page number and size come from the list view's own paging state.
        params.put("pageno", "" + getListView().getPager());
        params.put("pagesize", "" + getListView().getPagerCount());
        NetRequest.post("20066", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ShieldingItem> list) {
        return new ShiledingAdapter(mContext, list).setClickListener(clickListener);
    }

    // 屏蔽名单
    public void setForbiden(final int postion, boolean isForbiden) {

        Map<String, String> map = new HashMap<>();
        // postion must still index the current list, and it is read again in onSuccess. A t of "1"
        // blocks and "2" unblocks.
        map.put("uid", getListData().get(postion).forbiduserid);
        map.put("t", isForbiden ? "1" : "2");

        showDialogForLoading();
        NetRequest.post("20067", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                super.onSuccess(netEntity);
                // The row goes only once the server has unblocked the user.
                getListData().remove(postion);
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onGetData(NetEntity netEntity) throws Exception {
                // The loading dialog is hidden on success and on error.
                hideDialogForLoading();
            }
        });
    }

    @Override
    protected void onItemClickSafely(ShieldingItem data, int position) {

        // The profile opened is the blocked user's, identified by forbiduserid and not by the
        // row's own id.
        PersonMainInfoFragment.launch(mContext, data.forbiduserid);
    }
}
