/*
 * Shows a view pager of three pull lists whose tab titles come from setTitleString, each filled by
 * request "41112" with t set to the page position plus one. Opening an item's detail needs both
 * login and the same-odds VIP flag from AppSaveData; without the flag a dialog offers VIP instead,
 * as the title bar's right button does. onAdapterBind lays out the odds differently for type 0 and
 * for the other types.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;

@NameAnno(name = "发现→动态同赔")
public class DyFragment extends IBaseViewPagerPullListViewFragment<DyanmicObjcet>{
    @Override
    public void onClick(View v) {
        // The title bar's right button is wired to this listener in initViewPagerListView.
        VipManager.openVip(mContext, 5, "7");
    }

    @Override
    protected void onConfigView(int position, View view, PulltoRefreshAAMListView listView) {
        listView.setDivider1pxHeight();
    }

    @Override
    protected void initViewPagerListView() {
        this.getTitleBar().setTitleText("动态同赔");
        this.getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);

        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", position + 1 + "");
        // The page position is sent along with the params, so page 0 sends t "1" and page 2 sends
        // "3".
        NetRequest.post("41112", params, position, this);
    }

    @Override
    protected void onItemClickSafely(DyanmicObjcet item, int position) {
        // When isLoginAndRedict returns false, nothing else happens here.
        if(LoginManager.isLoginAndRedict(mContext)){

            if(AppSaveData.getVipInfo().isVipSameOdds()){
                // Passes the item and the current page type shifted to 1-based, matching the t
                // sent in setAPIRequest.
                startFragment(DynamicInfoFragment.class, item, mType + 1 + "");
            }else{
                SimpleDialog.create(mContext).setTvContent("开通\"动态同赔\"服务后\n可以免费查看所有动态同赔数据").setBtnRight("立即开通").setBtnLeft("取消").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        VipManager.openVip(mContext, 5, "7");
                    }
                });
            }
        }
    }



    @Override
    protected void onAdapterBind(BaseViewHolder holder, DyanmicObjcet item, int position,int type) {
        holder.setText(R.id.tv_date, item.getLname() + " " + item.getVsdate());
        holder.setText(R.id.tv_zhu_name, item.getHname());
        holder.setText(R.id.tv_zhu_number, "[" + item.getHstanding() + "]");
        holder.setText(R.id.tv_ke_name, item.getAname());
        holder.setText(R.id.tv_ke_number, "[" + item.getAstanding() + "]");
        holder.setText(R.id.tv_company, item.getCname());
        TextView tv_num = (TextView) holder.getView(R.id.tv_odds);
        TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
        // Example with win "A", draw "B", lost "C": type 0 shows "A\nB\nC" and counts odds
        // changes; other types show "B  A", a blank line, then "C", and count handicap changes.
        if (type == 0) {
            tv_num.setText(item.getWin() + "\n" + item.getDraw() + "\n" + item.getLost());
            tv_tip.setText("赔率变化" + item.getChange() + "次");
        } else {
            tv_num.setText(item.getDraw() + "  " + item.getWin() + "\n\n" + item.getLost());
            tv_tip.setText("盘口变化" + item.getChange() + "次");
        }
    }

    @Override
    public int setAdapterLayoutID(int position) {
        return R.layout.item_dyanmic;
    }

    @Override
    protected String setTitleString() {
        return "胜平负|亚盘|大小球";
    }
}
