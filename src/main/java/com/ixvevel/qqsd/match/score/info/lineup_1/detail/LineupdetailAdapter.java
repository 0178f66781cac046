/*
 * Renders starter or substitute rows of DetailOject.detaildata: shirt number in a dark-red circle,
 * player, role, value and a rate with a percent sign. Row views are reused through a ViewHolder
 * stored as each row's tag.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.ArrayList;

public class LineupdetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<DetailOject.detaildata> data;
	private Context mcontext;
	private int type=0;
	/**
	 * Keeps the caller's list by reference, so the activity's clear and addAll change what this
	 * adapter shows once it is notified.
	 */
	public LineupdetailAdapter(Context context, ArrayList<DetailOject.detaildata> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		mcontext = context;
	}

	/**
	 * Swaps the list reference and type, then notifies the list view to redraw its rows.
	 */
	public void setData(ArrayList<DetailOject.detaildata> data,int type) {
		this.data = data;
		this.type=type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineupdetailAdapter.ViewHolder holder;
		// A new row inflates item_lineup_detail and caches its five text views in a holder; a
		// recycled row takes that holder back from its tag.
		if (convertView == null) {
			holder = new LineupdetailAdapter.ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_lineup_detail, parent, false);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_lineup_number);
			holder.tvPlayer = (TextView) convertView.findViewById(R.id.tv_lineup_player);
			holder.tvRole = (TextView) convertView.findViewById(R.id.tv_lineup_role);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tv_lineup_value);
			holder.tvSfrate = (TextView) convertView.findViewById(R.id.tv_lineup_sfrate);
			convertView.setTag(holder);
		} else {
			holder = (LineupdetailAdapter.ViewHolder) convertView.getTag();
		}
		DetailOject.detaildata item=data.get(position);
		holder.tvNumber.setBackgroundResource(R.drawable.frame_circle_drak_red);
		holder.tvNumber.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
		holder.tvNumber.setText(item.number);
		holder.tvPlayer.setText(item.player);
		holder.tvRole.setText(item.role);
		// value must be non-null; with dashes stripped, empty, - or -- show --, while 12 shows €
		// 12.
		if ("".equals(item.value.replace("-", ""))) {
			holder.tvValue.setText("--");
		} else {
			holder.tvValue.setText( "€ " + item.value);
		}
		// sfrate gets a trailing %, so 75 shows 75%.
		holder.tvSfrate.setText(item.sfrate+"%");


		return convertView;
	}

	private class ViewHolder {
		TextView tvNumber;
		TextView tvPlayer;
		TextView tvRole;
		TextView tvValue;
		TextView tvSfrate;
	}
}
