/*
 * Lists the users the current user follows as a paged pull list. setAPIRequest sends 20003 with
 * othertype 1, the list's page number and size, and the user id. onSuccess merges the grouped
 * response into one list and hands it to the list view. Each row opens that user's main page.
 */
package com.ixvevel.qqsd.usercenter.attention;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.ATItem;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的→关注：我关注的人（20003 othertype=1，与 @好友 用同一个接口），点击进入其主页
 */
@NameAnno(name = "我的→关注")
public class UserAttMainFragment extends IBasePullListViewFragment<ATItem> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getTitleBar().setTitleText("关注");
        listView.setEmptyViewOfDoubleLine(R.string.empty_msg_mine_att);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("othertype", "1");
        // Page number and size are read from the list view on each request, so the request follows
        // its paging state.
        map.put("pageno", listView.getPager() + "");
        map.put("pagesize", listView.getPagerCount() + "");
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20003", map, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if (netEntity.isDataEmpty()) {
            // An empty response is passed on as null rather than as an empty list.
            listView.setDataFromNetWork(null);
            return;
        }
        // data 是按首字母分组的对象，每组一个数组，按键的顺序合并
        JSONObject jsAll = new JSONObject(netEntity.data);
        Iterator<String> iterator = jsAll.keys();
        List<ATItem> list = new ArrayList<ATItem>();
        while (iterator.hasNext()) {
            // Each group's value is parsed as an ATItem array. {"A":[a1],"B":[b1,b2]} yields [a1,
            // b1, b2] when the keys come back in that order.
            list.addAll(JSON.parseArray(jsAll.getString(iterator.next()), ATItem.class));
        }
        listView.setDataFromNetWork(list);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_user_fan;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ATItem item, int position) {
        UserImageView imageView = (UserImageView) holder.getView(R.id.nimg_logo);
        imageView.setUserImage(item);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.nickname);
        Tools.setVipName(tvName, item.isVip());
        // 关注列表没有互相关注的标记
        holder.setVisibility(R.id.iv_state, View.GONE);
        // INVISIBLE hides the divider above the first row but keeps its space, so row height stays
        // the same.
        holder.setVisibility(R.id.v_line, position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onItemClickSafely(ATItem item, int position) {
        // Opens the followed user's profile by userid.
        PersonMainInfoFragment.launch(mContext, item.userid);
    }
}
