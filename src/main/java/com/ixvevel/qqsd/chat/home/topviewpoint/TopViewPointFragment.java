/*
 * Shows a circle's record ranking in two tabs, this month and last month, each with its own paged
 * list in listViews. setAPIRequest(index) builds request 40043 for one tab from that tab's pager
 * and passes the index along with it. onAdapterBind fills each row with rank, win counts, return
 * rate and win rate. The title bar's info image uses this fragment as its listener, so onClick
 * opens a help page.
 */
package com.ixvevel.qqsd.chat.home.topviewpoint;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;

@NameAnno(name = "圈子→战绩榜")
public class TopViewPointFragment extends IBaseViewPagerPullListViewFragment<TopViewPointItem> {

    int[] numArr = {R.drawable.ic_pop_1, R.drawable.ic_pop_2, R.drawable.ic_pop_3};
    String chatCircleID;

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("战绩榜").setRightImageResource(R.drawable.ic_info_blue ,this);
        chatCircleID = mContext.getIntent().getStringExtra("id1");
    }


    @Override
    protected void onConfigView(int barPosition, View convertView, PulltoRefreshAAMListView listView) {
        // Every tab's list uses pages of 20, which setAPIRequest sends as pagesize.
        listView.setPagerCount(20);
    }

    @Override
    protected void setAPIRequest(int index) {
        HashMap map = new HashMap();
        map.put("t", ((index + 1)) + "");//检索类型(1:本月,2:上月)
        map.put("pageno", "" + listViews[index].getPager());
        map.put("groupid", chatCircleID);
        map.put("pagesize", "" + listViews[index].getPagerCount());
        NetRequest.post("40043", map, index, this);
    }

    @Override
    protected String setTitleString() {
        // The order of these titles must stay aligned with t in setAPIRequest, where the first
        // tab, index 0, sends 1.
        return "本月|上月";
    }

    @Override
    protected void onItemClickSafely(TopViewPointItem item, int position) {
        DCEventUtils.addClickEvent("A00157");
        PersonMainInfoFragment.launch(mContext, item.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, TopViewPointItem item, int position, int barPosition) {
        ((UserImageView) holder.getView(R.id.pp_people)).setUserImage(item);
        TextView tvname = (TextView) holder.getView(R.id.tv_name);
        tvname.setText(item.username);
        Tools.setVipName(tvname, item.isVip());
        // For example, abovetennum "5" and firstnum "2" give "前十5次 冠军2次"; both fields default to
        // empty in TopViewPointItem.
        String popText = "前十#次 冠军$次".replace("#", item.abovetennum).replace("$", item.firstnum);
        holder.setText(R.id.tv_pop, popText);
        // 前三名用奖牌背景显示名次
        TextView tvNume = (TextView) holder.getView(R.id.tv_nume);
        TextView tv_top = (TextView) holder.getView(R.id.iv_top);
        if (position < 3) {
            tvNume.setVisibility(View.GONE);
            tv_top.setText("" + (position + 1));
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setBackgroundResource(numArr[position]);
        } else {
            tvNume.setVisibility(View.VISIBLE);
            // Unlike the top three rows, only these rows set tvNume's text; for example, position
            // 3 shows "4".
            tvNume.setText("" + (position + 1));
            tv_top.setVisibility(View.GONE);
        }
        TextView back = (TextView) holder.getView(R.id.tv_back_rate);
        String backrate = "%回报";
        // Renders winmoneyper in the default style followed by a smaller "%回报" suffix, so "120"
        // reads as "120%回报".
        ITextStyle.setTextStyle(back, ITextStyle.createDefaultText(item.winmoneyper),
                ITextStyle.createSizeText(backrate).setPxSize(Tools.getDimen750Px(20)));
        TextView winrate = (TextView) holder.getView(R.id.tv_winrate);
        // For example, betfixnum "12" and winper "75" give "12场/75%胜"; a null value shows as
        // empty.
        String time = "#场/$%胜".replace("#", item.betfixnum == null ? "" : item.betfixnum)
                .replace("$", item.winper == null ? "" : item.winper);
        winrate.setText(time);
    }

    @Override
    public int setAdapterLayoutID(int barPosition) {
        return R.layout.item_chat_top_viewpoint;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right view is handled; other clicks do nothing here.
        if (v.getId() == R.id.tvRight) {
            WebViewManager.launch(mContext, "战绩榜说明", "/acommon/helppointrank/");
        }
    }
}
