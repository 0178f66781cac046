/*
 * Shows grouped filter options as rows of up to three toggle cells, with a letter header on the
 * first row of each letter group. Each row is a list of LidCommonItem, and binding paints each
 * cell from its item's selected flag, name and count. Tapping a cell flips that item's selected
 * flag in the adapter's own list and redraws all rows. It then reports the view id and row
 * position to the registered ChangeOnclick, if one is set.
 */
package com.ixvevel.qqsd.match.screen.NewAll;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.match.screen.ChangeOnclick;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

public class AllHandicapAdapter extends SuperAdapter<List<LidCommonItem>>{
	private ChangeOnclick myAdpterOnclick;

	public void onListener(ChangeOnclick myAdpterOnclick) {
		this.myAdpterOnclick = myAdpterOnclick;

	}

	/**
	 * These arrays are reused on every bind and hold only the current row's views while onBind
	 * runs; label i is the name of cell i and label i+3 is its count.
	 */
	RelativeLayout[]rel_flame ;
	int colorAAA, color666;
	TextView[] tv_label = new TextView[6];

	Context context;
	
	public AllHandicapAdapter(Context context, List<List<LidCommonItem>> byHandicapList) {
		super(context, byHandicapList, R.layout.item_screen_newall);
		rel_flame = new RelativeLayout[3];
		colorAAA = context.getResources().getColor(R.color._AAAAAA);
		color666 = context.getResources().getColor(R.color._666666);
		this.context = context;
	}
	
	@Override
	protected void onBind(BaseViewHolder holder, List<LidCommonItem> item, final int position) {
		if(item.size() > 0){
		int section = item.get(0).getSortLetters().charAt(0);
		TextView catalog = (TextView) holder.getView(R.id.catalog);
		// The header shows only on the first row whose sort letters start with this character, so
		// if rows 3 and 4 both start with "B", only row 3 gets a header.
		if (position == getPositionForSection(section)) {
			catalog.setText(item.get(0).getSortLetters());
			catalog.setVisibility(View.VISIBLE);
		} else {
			catalog.setVisibility(View.GONE);
		}
		
		
		int[] relViewIDs = new int[]{R.id.rel_frame1, R.id.rel_frame2, R.id.rel_frame3};
		int[] labViewIDs = new int[]{R.id.tv_label010, R.id.tv_label020, R.id.tv_label030, 
				R.id.tv_label011, R.id.tv_label021, R.id.tv_label031};
		
		int subCount = item.size();
		// The loop always walks all three cells, so a row with two items shows cells 0 and 1 and
		// makes cell 2 INVISIBLE, which keeps its space in the layout.
		for (int i = 0; i < 3; i++) {
			rel_flame[i] = (RelativeLayout) holder.getView(relViewIDs[i]);
			rel_flame[i].setVisibility(i < subCount ? View.VISIBLE : View.INVISIBLE);
			tv_label[i]= (TextView) holder.getView(labViewIDs[i]);
			tv_label[i+3]= (TextView) holder.getView(labViewIDs[i+3]);
			
			rel_flame[i].setOnClickListener(onClickListener);
			rel_flame[i].setTag(R.id.tag_first, position);
			rel_flame[i].setTag(R.id.tag_second, i);
			
			if (i < subCount) {
				
				if (item.get(i).isSelected) {
					tv_label[i].setTextColor(0xffffffff);
					tv_label[i+3].setTextColor(0xffffffff);
					
					rel_flame[i].setBackgroundResource(R.drawable.screening_item_bg);
				} else {
					tv_label[i].setTextColor(color666);
					tv_label[i+3].setTextColor(colorAAA);
					rel_flame[i].setBackgroundResource(R.drawable.screening_item_uncheck);
				}
				
				tv_label[i].setText(item.get(i).groupName);
				tv_label[i+3].setText(item.get(i).countNum);
				rel_flame[i].setVisibility(View.VISIBLE);
			} else {
				rel_flame[i].setVisibility(View.INVISIBLE);
			}
		}
		}
	}
	
	
	/**
	 * Scans rows in order and returns the index of the first row whose first item's upper-cased
	 * sort letter equals section; rows with no items are skipped, and -1 means no row matched.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (mList.get(i).size() > 0) {
				String sortStr = mList.get(i).get(0).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int tagFirst  = (Integer) v.getTag(R.id.tag_first);
				int tagSecond = (Integer) v.getTag(R.id.tag_second);
				// Finds the item from the row and cell tags set during bind and flips its flag in
				// place; notifyDataSetChanged then rebinds, so colours and backgrounds follow the
				// new value.
				mList.get(tagFirst).get(tagSecond).isSelected = !mList.get(tagFirst).get(tagSecond).isSelected;
				notifyDataSetChanged();
				if (myAdpterOnclick != null) {
					myAdpterOnclick.changeOnclick(v.getId(), tagFirst);
				}
			}
	};
}
