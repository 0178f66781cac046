/*
 * Shows the hit rate for the last seven periods. Request 60003 is posted with day set to 7. The
 * response's list fills the rows, its trend text fills a header label, and the same list feeds a
 * line chart. Tapping a row opens DsDetailFragment for that row's date. Rows are bound through the
 * base class's layout-id and onAdapterBind hooks instead of a custom adapter.
 */
package com.ixvevel.qqsd.bye.singledouble.seven;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.detail.DsDetailFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.MasterLineChartView;

import java.util.HashMap;

@NameAnno(name = "单双→7天命中率")
public class DsSevenFragment extends IBasePullListViewFragment<DsSevenItem.ListData> {
	TextView tvRemind;
	MasterLineChartView mlcRecent;

	@Override
	protected void initTitleBarListView() {
		getListView().addHeaderLine();
		getTitleBar().setTitleText("近7期命中率");
		listView.setDivider1pxHeight();
		listView.addHeaderView(R.layout.item_bye_ds_seven_header);
		tvRemind = (TextView) findViewByID(R.id.tv_remind);
		mlcRecent = (MasterLineChartView) findViewByID(R.id.mlcv_recent);
		setScrollLoadEnabledFalse();
	}

	@Override
	protected void setAPIRequest() {
		listView.showLoading();
		HashMap<String, String> hms = new HashMap<String, String>();
		hms.put("day", "7");
		NetRequest.post("60003", hms, this);
	}

	@Override
	public void onSuccess(NetEntity networkEntity) throws Exception {

		final DsSevenItem result = JSON.parseObject(networkEntity.data, DsSevenItem.class);
		// The rows and the chart both come from result.list, so the table and the chart stay in
		// step.
		getListView().setDataFromNetWork(result.list);
		tvRemind.setText("走势解读: " + result.trend);

		// The chart gets its labels and values in reversed list order; DsSevenItem builds both
		// arrays, so each label matches its value.
		mlcRecent.setType(2);
		mlcRecent.setXStr(result.getDateStrings());
		mlcRecent.setList(result.getDoubles());		
	}

	@Override
	protected void onItemClickSafely(DsSevenItem.ListData data, int position) {
		// The row's mdate is passed on, and DsDetailFragment shows it as its title and posts it as
		// the date parameter.
		startFragment(DsDetailFragment.class,data.mdate);
	}

	@Override
	public int setAdapterLayoutID() {
		return R.layout.item_bye_ds_seven;
	}

	@Override
	protected void onAdapterBind(BaseViewHolder holder, DsSevenItem.ListData data, int p) {
		holder.setText(R.id.tv_date , data.mdate);
		holder.setText(R.id.tv_rate , data.rate + "%");
		holder.setText(R.id.tv_reuslt1 , data.total);
		holder.setText(R.id.tv_reuslt2 , "中"+data.right);
		// The rate is parsed as a float: 50 or more is drawn in red and anything lower in grey, so
		// "50" is red and "49.9" is grey.
		if(StringUtil.string2Float(data.rate) >= 50){
			holder.setTextColor(R.id.tv_rate, 0xffdd4a4a);
		}else{
			holder.setTextColor(R.id.tv_rate, 0xff666666);
		}
	}
	
	@Override
	public int setBackgroundColor() {
		return R.color._FFFFFF;
	}
}
