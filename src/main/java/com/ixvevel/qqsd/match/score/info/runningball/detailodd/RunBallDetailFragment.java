/*
 * Shows in-play odds detail for one match as a pager of list pages, one page per odds type.
 * onPreInitView reads the match id and the initial odds from the launching extras and builds one
 * header line per page. setAPIRequest then loads each page's rows by page index, and onConfigView
 * fills that page's header from strArray and its three column titles from titles. Rows are bound
 * through RunningAdapter, and more-on-scroll loading is turned off.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detailodd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.score.info.runningball.RateDataItem;
import com.ixvevel.qqsd.match.score.info.runningball.RunningAdapter;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.List;

public class RunBallDetailFragment extends IBaseViewPagerPullListViewFragment<RunBallItem>{

	String[] strArray;
	/**
	 * Column headings, one row per page index: win/draw/loss, home/handicap/away, over/line/under.
	 */
	String[][] titles = {{"胜","平","负"},{"主队","让球","客队"},{"大","盘口","小"}};
	String fid;

	@Override
	protected void setAPIRequest(int current_page_data_list_bj) {
		// The page index is sent as t plus one (page 0 sends t=1) and is also set as the flag, so
		// each response can be matched to its page.
		NetBuilder.create(mContext).add("fid", fid).setFlag(current_page_data_list_bj).add("t", current_page_data_list_bj+1).start("40032", this);
	}

	@Override
	protected void onPreInitView() {
		fid = (String)getSerializableExtra("id1");
		// This must run before onConfigView, which reads strArray by page index.
		strArray = buildTitles((List<RateDataItem.RateDataTemp>) getSerializableExtra("id2"));
	}

	/**
	 * Takes at most three entries, in page order, since result and defaultText each have three
	 * slots; with fewer entries the remaining slots stay null.
	 */
	private String[] buildTitles(List<RateDataItem.RateDataTemp> inidata){
		String[] result = new String[3];

		String[] defaultText = new String[]{"欧赔初赔", "亚盘初盘", "大小初盘"};
		int count = 0;
		for(RateDataItem.RateDataTemp temp:inidata){
			if(temp != null){
				// Each present entry gives a line such as "欧赔初赔: a b c", built from the opening
				// values held in first.
				result[count] = String.format("%s: %s %s %s", defaultText[count],
						temp.first.win, temp.first.draw, temp.first.lost);
			}else{
				// A null entry keeps only the first two characters of the label, so "欧赔初赔" becomes
				// "欧赔".
				result[count] = defaultText[count].substring(0,2);
			}
			count++;
		}
		return result;
	}

	@Override
	protected String setTitleString() {
		return "欧赔|亚盘|大小";
	}

	@Override
	protected void onConfigView(int pageIndex, View child, PulltoRefreshAAMListView currentListView) {
		((TextView) child.findViewById(com.ixvevel.qqsd.R.id.tv_odd_initial)).setText(strArray[pageIndex]);
		((TextView) child.findViewById(com.ixvevel.qqsd.R.id.tv_001)).setText(titles[pageIndex][0]);
		((TextView) child.findViewById(com.ixvevel.qqsd.R.id.tv_002)).setText(titles[pageIndex][1]);
		((TextView) child.findViewById(com.ixvevel.qqsd.R.id.tv_003)).setText(titles[pageIndex][2]);
	}

	@Override
	public int setLayoutID() {

		return R.layout.fragment_runball_odd_detail;
	}

	@Override
	protected void initViewPagerListView() {

		// The rows come from one request per page, so loading more rows on scroll is switched off.
		setScrollLoadEnabledFalse();
		getTitleBar().setTitleText("滚球赔率");

	}


	@Override
	protected BaseAdapter setBaseAdapter(Context mContext,
			List<RunBallItem> item_list, int mDayFlag) {
		return new RunningAdapter(mContext, item_list, mDayFlag);
	}


	@Override
	protected void onItemClickSafely(RunBallItem item, int position) {

	}

	@Override
	protected int setItemLayoutId(int position) {

		return R.layout.view_pop_score_odd;
	}

}
