/*
 * Binds one odds-history row into three value columns, an up/down marker and a two-line update
 * time. The oddType set by the owner picks which item fields fill which column and whether the
 * marker shows. Each column's trend flag becomes red or green text through getShowColor, and the
 * pk flag drives the marker through setUpOrDown.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.DateUtils;

import java.util.List;

public class BBallOddDetailAdapter extends SuperAdapter<BBallOddDetailItem>{

	/**
	 * This must be 0, 1 or 2 to match onBind's switch; for any other value onBind fills only the
	 * update time.
	 */
	int oddType;
	public void setOddType(int oddType) {
		this.oddType = oddType;
	}

	private int colorNormal;
	private int colorRed;
	private int colorGreen;
	public BBallOddDetailAdapter(Context context, List<BBallOddDetailItem> list) {
		super(context, list, R.layout.item_basketdetail);
		colorNormal=context.getResources().getColor(R.color._666666);
		colorRed=context.getResources().getColor(R.color._DD4C4C);
		colorGreen=context.getResources().getColor(R.color._17BC50);
	}

	@Override
	protected void onBind(BaseViewHolder baseViewHolder, BBallOddDetailItem bBallOddDetailItem, int pos) {
		int[] rstItemId={R.id.tv_oddsa,R.id.tv_oddsb,R.id.tv_oddsc};
		int []showColorArray=null;
		String[] text004=null;
		TextView txt_flatstr=baseViewHolder.getView(R.id.tv_oddsb_flatstr);
		TextView txt_updateTime=baseViewHolder.getView(R.id.tv_oddsd);
		txt_updateTime.setText(DateUtils.getDateFormatString(bBallOddDetailItem.time,PATTON));
		switch (oddType){
			case 0:
				text004=new String[]{bBallOddDetailItem.lost,bBallOddDetailItem.handy,bBallOddDetailItem.win};
				// The 0 entry keeps the handy column in colorNormal, because getShowColor colors
				// only 1 and -1.
				showColorArray=new int[]{bBallOddDetailItem.l,0,bBallOddDetailItem.w};
				setUpOrDown(txt_flatstr,bBallOddDetailItem.pk);
				break;
			case 1:
				// For example, with win "0.9", handy "210.5", lost "0.8", w=1 and l=-1, the
				// columns read "0.9" in red, "210.5球" in normal color and "0.8" in green.
				text004=new String[]{bBallOddDetailItem.win,bBallOddDetailItem.handy+"球",bBallOddDetailItem.lost};
				showColorArray=new int[]{bBallOddDetailItem.w,0,bBallOddDetailItem.l};
				setUpOrDown(txt_flatstr,bBallOddDetailItem.pk);
				break;
			case 2:
				text004=new String[]{bBallOddDetailItem.lost,bBallOddDetailItem.win,bBallOddDetailItem.handy+"%"};
				showColorArray=new int[]{bBallOddDetailItem.l,bBallOddDetailItem.w,0};
				// Type 2 never shows the up/down marker, whatever pk holds.
				txt_flatstr.setVisibility(View.GONE);
				break;
		}
		if(text004!=null){
			for (int i=0;i<rstItemId.length;i++){
				baseViewHolder.setText(rstItemId[i],text004[i]);
				baseViewHolder.setTextColor(rstItemId[i],getShowColor(showColorArray[i]));
			}
		}
	}

	private int getShowColor(int i) {
		switch (i){
			case 1:
				return colorRed;
			case -1:
				return colorGreen;
		}
		return colorNormal;
	}

	private static final String PATTON="MM-dd\nHH:mm";
	private void setUpOrDown(TextView txt_flatstr, int i) {
		switch (i){
			case 1:
				txt_flatstr.setVisibility(View.VISIBLE);
				txt_flatstr.setTextColor(colorRed);
				txt_flatstr.setText("升");
				break;
			case -1:
				txt_flatstr.setVisibility(View.VISIBLE);
				txt_flatstr.setTextColor(colorGreen);
				txt_flatstr.setText("降");
				break;
			default:
				txt_flatstr.setVisibility(View.GONE);
				break;
		}
	}
}
