/*
 * Shows one match's odds history for one odd type, next to a list of companies. Setup reads the
 * match id, odd type, company list and selected index from the launch extras. It then highlights
 * that company and labels the columns. setAPIRequest sends the match id, the selected company's
 * tag and a code derived from the odd type to request "43009". Tapping a company updates
 * checkedItem and the highlight, clears the rows and reloads, so checkedItem is the state shared
 * by the click handler and the request.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

public class BBallOddDetailFragment extends IBasePullListViewFragment<BBallOddDetailItem> {

	@MyBindView(R.id.lv_oddsinfo_company)
	ListView lvOddsinfoCompany;
	BBallOddDetailAdapter oddDetailAdapter;
	BBallOddCompanyAdapter companyAdapter;

	int oddType;
	String fid;
	CheckableItem checkedItem;
	List<CheckableItem> listCompany;

	public static void launch(Context context, String fid, int type, List<CheckableItem> listCompany, int checked) {
		AppLauncherUtils.startFragment(context,BBallOddDetailFragment.class,fid,type,listCompany,checked);
	}

	private AdapterView.OnItemClickListener onCompanyItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// This is assigned before startGetMyData because setAPIRequest reads this item's tag
			// for the cid parameter.
			checkedItem=listCompany.get(i);
			companyAdapter.setCheckedId(i);
			companyAdapter.notifyDataSetChanged();

			((PulltoRefreshAAMListView)listView).showLoading();
			// Clearing drops the previous company's rows before the new company's rows load.
			oddDetailAdapter.clear();
			startGetMyData();
		}
	};

	@Override
	protected void initTitleBarListView() {
		MyBufferKnifeUtils.inject(this);
		fid = (String) getSerializableExtra("id1");
		oddType=(int) getSerializableExtra("id2");
		listCompany=(List<CheckableItem>) getSerializableExtra("id3");
		// Index into listCompany; it also becomes the company adapter's checkedId, so the list
		// highlight and the requested company agree.
		int checkdCompany=(int) getSerializableExtra("id4");
		checkedItem=listCompany.get(checkdCompany);

		lvOddsinfoCompany.setOnItemClickListener(onCompanyItemClickListener);
		companyAdapter=new BBallOddCompanyAdapter(mContext,listCompany);
		companyAdapter.setCheckedId(checkdCompany);
		lvOddsinfoCompany.setAdapter(companyAdapter);
		// oddDetailAdapter is created in setBaseAdapter, so that method must already have run at
		// this point.
		oddDetailAdapter.setOddType(oddType);
		setPullRefreshEnabledFalse();
		setScrollLoadEnabledFalse();

		String[] title=null;
		// The header labels follow the same column order that BBallOddDetailAdapter uses for each
		// odd type; an unknown type leaves the headers untouched.
		switch (oddType){
			case 0:
				title=new String[]{"客", "让分", "主", "更新"};
				break;
			case 1:
				title=new String[]{"大", "盘", "小", "更新"};
				break;
			case 2:
				title=new String[]{"客", "主", "返还率", "更新"};
				break;
		}
		if(title!=null){
			int[]titleIds={R.id.title001, R.id.title002, R.id.title003,R.id.title004};
			for (int i=0;i<titleIds.length;i++) {
				((TextView)findViewById(titleIds[i])).setText(title[i]);
			}
		}
	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_bball_odd_detail;
	}

	@Override
	protected void setAPIRequest() {
		HashMap<String, String> map = new HashMap<>();
		map.put("fid", fid);
		map.put("cid", checkedItem.getObjTag().toString());
		String tag = "";
		// The t code is not the odd type itself: 0 sends "2", 1 sends "3", 2 sends "1", and any
		// other type sends an empty string.
		switch (oddType) {
			case 0:
				tag = "2";
				break;
			case 1:
				tag = "3";
				break;
			case 2:
				tag = "1";
				break;
		}
		map.put("t", tag);
		NetBuilder.create(mContext).addAll(map).start("43009", this);
	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context, List<BBallOddDetailItem> list) {
		oddDetailAdapter=new BBallOddDetailAdapter(context,list);
		return oddDetailAdapter;
	}

	@Override
	protected void onItemClickSafely(BBallOddDetailItem BBallOddDetailItem, int position) {

	}
}
