/*
 * Lets the user pick the odds data type for football or basketball lists. initTitleBarListView
 * builds the options with the current type selected, read from FilterAllConfig for football or
 * from UserMatchSettingItem_basket for basketball. A click either returns the pick to the caller
 * or saves it, and then closes the screen.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;

import java.util.List;

@NameAnno(name = "设置→赔率类型")
public class SettingChooseOddFragment extends IBaseTipsListViewFragment<SettingItem> {

	private UserMatchSettingItem_basket item_basket;
	private FilterAllConfig item;
	private int speciesType=0;//0足球，1篮球

	@Override
	protected BaseAdapter setBaseAdapter(Context context,
			List<SettingItem> item_list) {
		return new SettingChooseAdapter(context, item_list);
	}
	@Override
	protected void initTitleBarListView() {
		getTitleBar().setTitleText("数据类型").setDarkStyle().addBodyView(R.layout.divider_common_20);
		getTipsView().setDivider1pxHeight();
		// Extra id1 selects the sport: 0 is football, and any other value is basketball.
		speciesType = mContext.getIntent().getIntExtra("id1",0);
		List<SettingItem> list;
		if(speciesType==0) {
			item = FilterAllConfig.getConfig();
			list=new SettingItem().initListFoot(item.getOddTypeID());
		}else {
			item_basket=UserMatchSettingItem_basket.getInstance();
			list=new SettingItem().initListBasket(item_basket.getOddTypeId());
		}
		setListDataAndNotifyData(list);
	}
	@Override
	protected void onItemClickSafely(SettingItem item, int position) {
		if(speciesType==0){
			// For football, the pick is only returned with RESULT_OK (-1); FilterAllConfig is not
			// written in this fragment.
			mContext.setResult(-1, AppLauncherUtils.getIntentOfParams(item));
		}else {
			item_basket.setOddType(item);
			UserMatchSettingItem_basket.saveSetting();
			// For basketball, the type is saved here, and these statics tell BasketballFragment to
			// reload with the new type id.
			BasketballFragment.stid=item.id+"";
			BasketballFragment.isChangeData=true;
		}
		mContext.finish();
	}
}
