/*
 * Pull-to-refresh list of exclusive reports with no title bar, loaded page by page through request
 * "10061" and shown with DuJiaAdapter. Each next page is asked for by the threadid of the last
 * loaded item. Tapping a row logs a statistics event and opens the post detail screen for that
 * thread.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 独家报道
 */
public class DujiaFragment extends IBasePullListViewFragment<DujiaItem> {
	
	
	/*******************************************
	 * 标题条设置
	 *******************************************/
	@Override
	protected void initTitleBarListView() {
		getTitleBar().setVisibility(View.GONE);
		listView.addHeaderLineNoHeight();
		listView.setDividerBigHeight();
	}

	@Override
	public void onClick(View v) {
		// A tap on the title view scrolls back to the top, but only when there are rows to scroll
		// to.
		if(v.getId() == R.id.tvTitle){
			if(!getListData().isEmpty()){
				getListView().getRefreshableView().setSelection(0);
			}
		}
	}
	
	/*******************************************
	 * 网络请求
	 *******************************************/
	@Override
	protected void setAPIRequest() {
		// The first page, or an empty list, sends an empty id; later pages send the last item's
		// threadid, so a list ending at threadid "123" asks with id "123".
		HashMap<String, String> map = new HashMap<String,String>();
		if(getListData().size() == 0 || getListView().isFirstPager())
			map.put("id", "");
		else
			map.put("id", ""+getListData().get(getListData().size()-1).threadid);
		
		// The response comes back to this fragment, which is passed in as the callback.
		NetRequest.post("10061", map, this);
		
	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context, List<DujiaItem> list) {
		return new DuJiaAdapter(context, list);
	}

	@Override
	protected void onItemClickSafely(DujiaItem t, int position) {
		// The event is logged before the detail screen opens; the builder marks the launch with
		// setFromQiuxun(true) along with the thread id.
		DataStatisticsUtils.onEvent(mContext, "圈子","圈子-球讯详情");
		PostDetailManager.ParamsBuilder builder = PostDetailManager.ParamsBuilder.create();
		builder.setThreadID(t.threadid).setFromQiuxun(true);
		PostDetailManager.launch(mContext, builder);
	}
	
	@Override
	protected boolean isLacyInit() {
		return true;
	}

}
