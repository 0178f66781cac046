/*
 * Shows a pull-to-refresh list of today's recommendations followed by yesterday's, fetched with
 * request code 60002 and no parameters. initTitleBarListView adds a header that opens
 * DsSevenFragment and turns off scroll loading. setAPIRequest posts the request. onSuccess merges
 * the two lists into one and marks the first item of each with a head type, which DsItemAdapter
 * reads to draw section titles. The adapter is built in home mode, so those titles are drawn.
 */
package com.ixvevel.qqsd.bye.singledouble;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.SingledoubleItem.SingledoubleData;
import com.ixvevel.qqsd.bye.singledouble.seven.DsSevenFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;

import java.util.List;

@NameAnno(code = "1111",name = "单双→推荐列表")
public class DsFragment extends IBasePullListViewFragment<SingledoubleData> {

	DsItemAdapter mAdapter;
	View viewTop;

	@Override
	public void onClick(View v) {
		// The title bar's right info icon registers this fragment as its listener, so tapping that
		// icon opens a web page at this relative path.
		WebViewManager.launch(mContext, "单双说明", "/acommon/helpds/");
	}

	@Override
	protected void initTitleBarListView() {
		getTitleBar().setTitleText("单双攻略").setRightImageResource(R.drawable.ic_info_blue,this);
		
		View head = listView.addHeaderView(R.layout.item_bye_ds_top);
		viewTop = head.findViewById(R.id.ll_top);
		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppLauncherUtils.startFragment(mContext, DsSevenFragment.class);
			}
		});

		setScrollLoadEnabledFalse();
	}

	@Override
	protected void setAPIRequest() {
		NetRequest.post("60002", null, this);
	}

	@Override
	public void onSuccess(NetEntity netEntity) throws Exception {
		final SingledoubleItem result = JSON.parseObject(netEntity.data, SingledoubleItem.class);
		// The header's top block is visible only when today's list is empty and is hidden
		// otherwise.
		viewTop.setVisibility((result.today.size() == 0) ? View.VISIBLE : View.GONE);
		if (result.today.size() > 0) {
			result.today.get(0).setHeadType(1);
		}
		if (result.yesterday.size() > 0) {
			result.yesterday.get(0).setHeadType(2);
			// Yesterday's items are appended after today's. With 3 today and 2 yesterday, the list
			// holds 5 rows, and the head types sit on data positions 0 and 3.
			result.today.addAll(result.yesterday);
		}
		listView.setDataFromNetWork(result.today);
	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context, List<SingledoubleData> list) {
		mAdapter = new DsItemAdapter(context, list,true);
		return mAdapter;
	}

	@Override
	protected void onItemClickSafely(SingledoubleData listData, int position) {
	}
	@Override
	public int setBackgroundColor() {
		return R.color._FFFFFF;
	}
}
