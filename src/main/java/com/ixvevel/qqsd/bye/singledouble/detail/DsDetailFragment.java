/*
 * Lists the rows for one date, read from the activity's "id1" extra. The date is shown as the
 * title and is sent, with its slashes removed, as the "date" parameter of request 60002. Only the
 * response's today list is displayed. The adapter is built without section headers.
 */
package com.ixvevel.qqsd.bye.singledouble.detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.DsItemAdapter;
import com.ixvevel.qqsd.bye.singledouble.SingledoubleItem;
import com.ixvevel.qqsd.bye.singledouble.SingledoubleItem.SingledoubleData;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "单双→详情")
public class DsDetailFragment extends IBasePullListViewFragment<SingledoubleData> {
	DsItemAdapter mAdapter;
	String mStrTitle;

	@Override
	protected void initTitleBarListView() {
		final String strTitle = mContext.getIntent().getStringExtra("id1");
        getListView().addHeaderLine();
		getTitleBar().setTitleText(strTitle);

		// Slashes are removed before the value is posted, so a title "ab/cd" is sent as "abcd".
		mStrTitle = strTitle.replace("/", "");
		
		setScrollLoadEnabledFalse();
	}

	@Override
	protected void setAPIRequest() {
		HashMap<String, String> hms = new HashMap<String, String>();
		hms.put("date", mStrTitle);
		NetRequest.post("60002", hms, this);
	}

	@Override
	public void onSuccess(NetEntity netEntity) throws Exception {

		final SingledoubleItem result = JSON.parseObject(netEntity.data, SingledoubleItem.class);

		// Any yesterday list in the response is ignored here, and no head type is set, so every
		// row keeps type 0.
		listView.setDataFromNetWork(result.today);

	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context, List<SingledoubleData> list) {
		mAdapter = new DsItemAdapter(context, list,false);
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
