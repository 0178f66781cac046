/*
 * Lets the user pick the odds company for football or basketball lists. For football, it merges
 * the default and VIP company lists passed in the intent and marks the saved company as selected.
 * A pick of a VIP company needs the extended-company flag, and otherwise leads to login and an
 * offer to open the service. A pick is written to FilterAllConfig and returned to the caller. For
 * basketball, the list and the pick go through UserMatchSettingItem_basket, and BasketballFragment
 * is flagged to reload. After any activity result, the flag is re-read from the server.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "设置→公司选择")
public class SettingChooseCompanyFragment extends  IBaseTipsListViewFragment<SettingItem> {

	private UserMatchSettingItem_basket item_basket;
	private FilterAllConfig item;
	private int speciesType=0;//0足球，1篮球
	private boolean isFlgVip=false;
	@Override
	protected void initTitleBarListView() {
		getTitleBar().setDarkStyle();
		getTitleBar().setVisibility(View.VISIBLE);
		getTitleBar().setTitleText("赔率公司");
		Intent intent=mContext.getIntent();
		// Extra id1 selects the sport: 0 is football, and any other value is basketball.
		speciesType = intent.getIntExtra("id1",0);
		List<SettingItem> list=new ArrayList<>();
		if(speciesType==0){
			item=FilterAllConfig.getConfig();
			// Extra id2 equal to "1" means the user may pick companies outside the default list.
			isFlgVip="1".equals(intent.getStringExtra("id2" ));
			ArrayList<String > listValue= intent.getStringArrayListExtra("id3");
			ArrayList<String > listDefalt= intent.getStringArrayListExtra("id4");
			// Default companies come first with showtype 1 and a plain header, followed by VIP
			// companies with showtype 3 and a VIP-icon header. The entry whose id equals the saved
			// company id starts selected.
			list.addAll( listchange(listValue,item.getCompID(),1));
			list.addAll( listchange(listDefalt,item.getCompID(),3));
		}else {
			item_basket=UserMatchSettingItem_basket.getInstance();
			list= new SettingItem().initListCompany(item_basket.getDataSourceId());
		}
		getTipsView().setDivider1pxHeight();
		setListDataAndNotifyData(list);
	}

	/**
	 * 服务器数据与客户端数据转换
	 */
	public List<SettingItem> listchange(List<String> mList, int compId,int showtype) {
		List<SettingItem> defaultlist = new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			try {
				SettingItem item = new SettingItem();
				// Each entry is a JSON-like pair with its brackets and quotes stripped, so
				// ["9","abc"] becomes 9,abc, giving id 9 and name abc. An entry whose id is not
				// numeric is skipped by the catch.
				String to = mList.get(i).replace("[", "").replace("]", "").replace("\"", "");
				String[] temp = to.split(",");
				item.id = Integer.valueOf(temp[0]);
				// Only the first entry carries the group header, with the list size in it: four
				// default entries give "默认(4家）".
				if(i==0){
					if(showtype==1) {
						item.lable = "默认(" + mList.size() + "家）";
					}else {
						item.lable = "包月专享(" + mList.size() + "家）";
					}
					item.showtype = showtype;
				}
				// Only entries from the showtype 1 list count as default, and only those can be
				// picked without the VIP flag.
				item.isdefult=showtype==1;
				if(item.id==compId){
					item.isSelected =true;
				}
				item.name = temp[1];
				defaultlist.add(item);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return defaultlist;
	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context, List<SettingItem> item_list) {
		return new SettingChooseCompanyAdapter(context, item_list);
	}

	@Override
	protected void onItemClickSafely(SettingItem item, int position) {
		if(speciesType==0){
			// A non-default company without the flag is never selected here. A logged-in user gets
			// a dialog whose right button opens the VIP purchase flow.
			if(!isFlgVip&&!item.isdefult){
				if (LoginManager.isLoginAndRedict(mContext,1000)){
					SimpleDialog.create(mContext).setTvTitle("选择扩展公司")
							.setTvContent("请先开通“赔率公司定制”服务")
							.setBtnLeft("取消").setBtnRight("立即开通")
							.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
								@Override
								public void onRightClick(SimpleDialog dialog) {
									VipManager.openVip(mContext, 2, "9");
								}
							});
				}
				return;
			}
			item.isSelected=true;
			this.item.setCompID(item.id);
			this.item.setCompName(item.name);
			FilterAllConfig.saveConfig();
			// -1 is Activity.RESULT_OK; the chosen item goes back to the caller as intent
			// parameters.
			mContext.setResult(-1, AppLauncherUtils.getIntentOfParams(item));
			mContext.finish();
		}else {
			item_basket.setdataSource(item.id,item.name);
			UserMatchSettingItem_basket.saveSetting();
			// These statics tell BasketballFragment to reload with the new company id.
			BasketballFragment.isChangeData=true;
			BasketballFragment.cid=item.id+"";
			mContext.finish();
		}
	}
	@Override
	public void onGetActivityResult(boolean isSucceed, int requestCode, Intent data) {
		super.onGetActivityResult(isSucceed, requestCode, data);
			// This runs for any requestCode and result. It posts request 20040 with no parameters
			// and reads oddscompanychange, so after login or buying the service, VIP companies
			// become selectable without reopening the screen.
			HashMap<String, String> par = new HashMap<>();
			NetRequest.post("20040", par, new NetCallbackImpl() {

				@Override
				public void onSuccess(NetEntity entity) throws Exception {
					ScoreSettingItem item=JSON.parseObject(entity.data,ScoreSettingItem.class);
					isFlgVip="1".equals(item.oddscompanychange);
					getAdapter().notifyDataSetChanged();
				}
			});

	}
}
