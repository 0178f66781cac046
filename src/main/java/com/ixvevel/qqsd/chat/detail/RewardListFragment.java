/*
 * Shows a paged list of the users who rewarded a thread, with the reward count in the title. The
 * thread id and count come from the launching intent and are kept for every page request to API
 * "20073". Each response's "list" field is parsed into Rewardusers and handed to the list view.
 * Each row shows the avatar and the name with VIP styling, and tapping a row opens that user's
 * profile page.
 */
package com.ixvevel.qqsd.chat.detail;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 打赏列表
 */
@NameAnno(name = "打赏详情")
public class RewardListFragment extends IBasePullListViewFragment<PostHeadItem.Rewardusers> {
    String threadid;
    @Override
    protected void initTitleBarListView() {
        threadid = mContext.getIntent().getStringExtra("id1");
        int count = mContext.getIntent().getIntExtra("id2", 0);
        getTitleBar().setTitleText(count + "人打赏");
        getListView().addHeaderLine();
    }

    @Override
    protected void setAPIRequest() {
        HashMap param = new HashMap<>();
        param.put("threadid", threadid);
        // Paging uses a cursor: the first page has no tail item, so "id" is left out; later pages
        // send the last loaded item's id so the server continues after it.
        PostHeadItem.Rewardusers last = getTailItem();
        if (last != null) {
            param.put("id", last.id);
        }
        // The page size comes from the list view's pager count, sent as a string.
        param.put("size", listView.getPagerCount() + "");
        NetRequest.post("20073", param, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        // The response data is replaced by its "list" array before parsing, so tClass must match
        // the element type.
        result.data = new JsonUtil(result.data).getString("list");
        List<PostHeadItem.Rewardusers> users = JSON.parseArray(result.data, tClass);
        listView.setDataFromNetWork(users);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_tipsdetial_people;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, PostHeadItem.Rewardusers o, int posi) {
        UserImageView civ_logo = holder.getView(R.id.civ_logo);
        civ_logo.setUserImage(o);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(o.username);
        Tools.setVipName(tv_name, o.isVip());
    }

    @Override
    protected void onItemClickSafely(final PostHeadItem.Rewardusers o, int posi) {
        // Navigation uses byuserid, while id serves only as the paging cursor.
        PersonMainInfoFragment.launch(mContext, o.byuserid);
    }
}
