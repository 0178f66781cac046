/*
 * Loads and shows goal-timing statistics for the match held by ScoreItemManager for mContext. A
 * two-button selector writes "0" or "1" into params and refetches. setAPIRequest posts the match
 * fid and that value as request "41115". onSuccess reads dataItem as a GoalinItem and fills two
 * summary lines, the ZhuShapeView chart and the GoalinTabView table from the same eight
 * per-interval values. Home data comes from hscores and hname, away data from ascores and aname.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进球分布
 */
@NameAnno(name = "进球分布")
public class GoalinCountFragment extends IBaseScrollViewFragment<GoalinItem> {
	
	@Override
	protected void initScrollView() {
		getTitleBar().setVisibility(View.GONE);
		
		((ShapeCornerSelectView) findViewByID(R.id.shape_select_view)).initButtons(new String[]{"本赛季", "上赛季"}, winType -> {
			// Button index 0 sends t="0" and index 1 sends t="1"; any other index keeps the
			// previous value but still refetches.
			switch(winType){
				case 0:
					params = 
							"0"
					;
					break;
				case 1:
					params = 
							"1"
					;
					break;
			}
			startGetMyData();
		});
	}
	
	/**
	 * Value sent as t until a button is pressed; the selector listener overwrites it.
	 */
	String params = 
			"0"
	;
	@Override
	protected void setAPIRequest() {
		HashMap<String, String> p = new HashMap<String, String>();
		// The cast assumes the manager holds a ScoreItem for this context.
		p.put("fid",((ScoreItem)ScoreItemManager.getInstance().getItem(mContext)).fid);
		p.put("t",params);
		NetRequest.post("41115",p,this);
	}
	
	@Override
	public void onSuccess(NetEntity resultData) throws Exception {
		super.onSuccess(resultData);
		String teamA = ((ScoreItem)ScoreItemManager.getInstance().getItem(mContext)).hname;
		String teamB = ((ScoreItem)ScoreItemManager.getInstance().getItem(mContext)).aname;
		// "#" becomes the match count and the average is appended, so htotal 12 with havg "1.5"
		// gives the team name, the text with 12 in place of "#", then 1.5.
		String strs1 = "赛季共统计#场比赛,场均进球";
		
		setText(R.id.tv_home,teamA+strs1.replace("#",((GoalinItem)dataItem).htotal+"")
				+((GoalinItem)dataItem).havg);
		setText(R.id.tv_away,teamB+strs1.replace("#",((GoalinItem)dataItem).atotal+"")
				+((GoalinItem)dataItem).aavg);
		GoalinItem.Scores hscores = ((GoalinItem)dataItem).hscores;
		// A missing block is replaced by an empty Scores, so counts draw as 0 and rates stay null.
		if(hscores == null){
			hscores = new GoalinItem.Scores();
		}
		// The order of these eight intervals must match the eight data columns of GoalinTabView
		// and the rate array below.
		int[] team1Nums = new int[]{
				hscores.score15,
				hscores.score30,
				hscores.score45,
				hscores.score45m,
				hscores.score60,
				hscores.score75,
				hscores.score90,
				hscores.score90m,
		};
		String[] team1Rates = new String[]{
				hscores.score15_rate,
				hscores.score30_rate,
				hscores.score45_rate,
				hscores.score45m_rate,
				hscores.score60_rate,
				hscores.score75_rate,
				hscores.score90_rate,
				hscores.score90m_rate,
		};
		


		GoalinItem.Scores ascores = ((GoalinItem)dataItem).ascores;
		if(ascores == null){
			ascores = new GoalinItem.Scores();
		}
		int[] team2Nums = new int[]{
				ascores.score15,
				ascores.score30,
				ascores.score45,
				ascores.score45m,
				ascores.score60,
				ascores.score75,
				ascores.score90,
				ascores.score90m,
		};
		String[] team2Rates = new String[]{
				ascores.score15_rate,
				ascores.score30_rate,
				ascores.score45_rate,
				ascores.score45m_rate,
				ascores.score60_rate,
				ascores.score75_rate,
				ascores.score90_rate,
				ascores.score90m_rate,
		};
		
		// One chart item per interval, home count first, away count second.
		List<ZhuShapeView.MyDataItem> listsD = new ArrayList<>(team1Nums.length);
		for (int i = 0; i < team1Nums.length; i++) {
			listsD.add(new ZhuShapeView.MyDataItem(team1Nums[i],team2Nums[i]));
		}
		((ZhuShapeView) findViewByID(R.id.view_001)).setListDatas(listsD);
		
		GoalinTabView view02 = (GoalinTabView) findViewByID(R.id.view_002);
		view02.setIntHNums(team1Nums);
		view02.setIntANums(team2Nums);
		view02.setStrHRates(team1Rates);
		view02.setStrARates(team2Rates);
		// A team with zero counted matches gets dashes in its table row instead of numbers.
		view02.setHomeEmpty(((GoalinItem)dataItem).htotal == 0);
		view02.setAwayEmpty(((GoalinItem)dataItem).atotal == 0);
		// The setters only store values, so the table needs this call to repaint.
		view02.invalidate();
	}
	
	@Override
	protected int setBodyID() {
		return R.layout.fragment_goalin_count;
	}
	
}
