/*
 * Binds odds company options to rows that have an optional group label, a name and a checkbox.
 * showtype decides the label: 1 shows it as plain grey text with no icon, 2 hides it, and 3 shows
 * it with a VIP icon. The icon is the active or the default one, depending on whether the user's
 * VIP info allows custom odds companies.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class SettingChooseCompanyAdapter extends SuperAdapter<SettingItem> {

	public SettingChooseCompanyAdapter(Context context,
                                       List<SettingItem> items) {
		super(context, items, R.layout.item_settingchoose_company);

	}

	@Override
	protected void onBind(BaseViewHolder holder, SettingItem item, int position) {
		TextView tv_lable=((TextView) holder.getView(R.id.tv_lable));
		// Only showtype 2 hides the label; every other value leaves it visible.
		tv_lable.setVisibility(item.showtype==2?View.GONE:View.VISIBLE);
		switch (item.showtype){
			case 1:
				tv_lable.setText(item.lable);
				tv_lable.setTextColor(mContext.getResources().getColor(R.color._848B91));
				// Clearing the drawables removes any VIP icon that a reused row kept from a
				// showtype 3 item.
				tv_lable.setCompoundDrawables(null, null,
						null, null);
				tv_lable.setCompoundDrawablePadding(Tools.getDimen750Px(0));
				break;
			case 2:
				break;
			case 3:
				boolean isflg=AppSaveData.getVipInfo().isVipOddsCompanyCustomMade();
				LogUitls.print("fen_isflg",isflg);
				Drawable drawVIPMan;
				if(isflg){
					 drawVIPMan=mContext.getResources().getDrawable(R.drawable.ic_vipdata2);
				}else {
					drawVIPMan=mContext.getResources().getDrawable(R.drawable.ic_vipdata2_default);
				}
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first, or the icon would not show.
				drawVIPMan.setBounds(0, 0, drawVIPMan.getMinimumWidth(), drawVIPMan.getMinimumHeight());
				tv_lable.setCompoundDrawables(drawVIPMan, null,
						null, null);
				tv_lable.setCompoundDrawablePadding(Tools.getDimen750Px(10));
				tv_lable.setText(item.lable);
				break;
		}
		holder.setText(R.id.tv_name, item.name);
		CheckBox cb = (CheckBox) holder.getView(R.id.cv_button);
		cb.setChecked(item.isSelected);
	}
}
