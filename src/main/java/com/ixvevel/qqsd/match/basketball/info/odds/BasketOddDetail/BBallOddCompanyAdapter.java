/*
 * Renders the company picker list: each row shows an item's title. The row whose position equals
 * checkedId gets a white background and the first text color, and every other row gets gray with
 * the second color. The owner sets checkedId and calls notifyDataSetChanged to move the highlight.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;

import java.util.List;

public class BBallOddCompanyAdapter extends SuperAdapter<CheckableItem> {
	private int colorGray;
	private int colorWhite;
	private int[] colorTexts;
	/**
	 * This is a row position, not an item id, and it stays 0 until set, so the first row is
	 * highlighted by default.
	 */
	private int checkedId;

	BBallOddCompanyAdapter(Context context, List<CheckableItem> list) {
		super(context, list, R.layout.item_basketcompany);
		this.colorGray=context.getResources().getColor(R.color._new_bg_color);
		this.colorWhite=context.getResources().getColor(R.color._FFFFFF);
		this.colorTexts=new int[]{context.getResources().getColor(R.color._6781A3),context.getResources().getColor(R.color._333333)};
	}

	public int getCheckedId() {
		return checkedId;
	}

	public void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
	}

	@Override
	protected void onBind(BaseViewHolder baseViewHolder, CheckableItem checkableItem, int pos) {
		TextView txtView = baseViewHolder.getView(R.id.tv_company_item);
		txtView.setText(checkableItem.getTitle());
		// Both branches set the text color and the background, so a recycled row never keeps a
		// stale highlight.
		if(pos==checkedId){
			txtView.setBackgroundColor(colorWhite);
			txtView.setTextColor(colorTexts[0]);
		}else{
			txtView.setTextColor(colorTexts[1]);
			txtView.setBackgroundColor(colorGray);
		}
	}
}
