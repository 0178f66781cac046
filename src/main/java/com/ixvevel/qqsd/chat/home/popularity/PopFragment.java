/*
 * Lists a circle's members ranked by popularity, page by page, and lets the user follow them from
 * the list. The circle id read in initTitleBarListView becomes the groupid of each request 10033,
 * along with the page number and page size taken from listView. onAdapterBind draws each row's
 * rank, name, score and follow button. Every follow button shares one listener, which finds its
 * row through the position stored as the view tag. After a successful follow, the listener marks
 * that item followed and refreshes the adapter.
 */
package com.ixvevel.qqsd.chat.home.popularity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

@NameAnno(name="圈子→排行榜")
public class PopFragment extends IBasePullListViewFragment<PopObject> {
    String chatCircleID;
    /**
     * Medal backgrounds for ranks 1 to 3, indexed by row position; the position < 3 check in
     * onAdapterBind keeps the index within these three entries.
     */
    int[] numArr = {R.drawable.ic_pop_1, R.drawable.ic_pop_2, R.drawable.ic_pop_3};

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        getTitleBar().setTitleText("人气榜");
        chatCircleID = mContext.getIntent().getStringExtra("id1");
        // A missing extra becomes an empty string, so groupid is never sent as the text "null".
        if (chatCircleID == null) {
            chatCircleID = "";
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap map = new HashMap();
        map.put("groupid", "" + chatCircleID);
        map.put("pageno", "" + listView.getPager());
        map.put("pagesize", "" + listView.getPagerCount());
        NetRequest.post("10033", map, this);
    }


    @Override
    protected void onItemClickSafely(PopObject item, int position) {
        DCEventUtils.addClickEvent("A00155");
        PersonMainInfoFragment.launch(mContext, item.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, PopObject item, int position) {
        ((UserImageView) holder.getView(R.id.pp_people)).setUserImage(item);
        TextView tvNume = (TextView) holder.getView(R.id.tv_nume);
        tvNume.setText("" + (position + 1));
        // 前三名用奖牌背景显示名次
        TextView tv_top = (TextView) holder.getView(R.id.iv_top);
        // Position 0 shows "1" on ic_pop_1 and hides the plain number; position 3 shows "4" in
        // tvNume instead.
        if (position < 3) {
            tvNume.setVisibility(View.GONE);
            tv_top.setText("" + (position + 1));
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setBackgroundResource(numArr[position]);
        } else {
            tvNume.setVisibility(View.VISIBLE);
            tv_top.setVisibility(View.GONE);
        }
        TextView tvname = (TextView) holder.getView(R.id.tv_name);
        Tools.setVipName(tvname, item.isVip());
        tvname.setText(item.username);
        holder.setText(R.id.tv_pop, "人气指数 " + item.renqi);
        holder.setText(R.id.tv_lable, item.showdes);
        TextView attion = (TextView) holder.getView(R.id.tv_attion);
        // Followed rows get a disabled grey label, so the follow action cannot be repeated; other
        // rows get the red clickable button.
        if (item.isFollowed()) {
            attion.setEnabled(false);
            attion.setText("已关注");
            attion.setTextColor(0xFF999999);
            attion.setBackgroundColor(Color.TRANSPARENT);
        } else {
            attion.setText("关注");
            attion.setTextColor(0xFFDD4A4A);
            attion.setEnabled(true);
            attion.setBackgroundResource(R.drawable.circle_chat_pop);
        }
        attion.setVisibility(item.isMySelf() ? View.GONE : View.VISIBLE);
        // Rows are recycled and share clickAttionListener, so the tag is how a click learns which
        // list item it belongs to.
        attion.setTag(position);
        attion.setOnClickListener(clickAttionListener);
    }

    private View.OnClickListener clickAttionListener = v -> {
        // Nothing happens unless isLoginAndRedict returns true.
        if (LoginManager.isLoginAndRedict(mContext)) {
            int position = (int) v.getTag();
            String id = getListData().get(position).userid;
            String userName = getListData().get(position).username;
            AttPersonManager.create(mContext).setUserID(id)
                    .setUserName(userName)
                    .startFollow(true, success -> {
                        // Marks the local item followed, so the rebind shows "已关注" without
                        // reloading the page.
                        getListData().get(position).setIsfllowed("1");
                        getAdapter().notifyDataSetChanged();
                    });
        }
    };

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_chat_pop;
    }

}
