/*
 * Binds LimitItem news into rows that are grouped by date under a pinned header. Rows flagged
 * isHasTitle start a date section and show the date inline. getPinnedHeaderState and
 * configurePinnedHeader give the pinned header its state and its date text for the row at a given
 * position.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.List;

public class LimitAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {
	private List<LimitItem> mList;
	private Context mContext;
	
	private static class Holder {
		TextView tvContent;
		TextView tvDate;
		TextView tvFrom;
		View vFistLine;
		View vVideo;
	} 
	TextView tvHeader;
	int colorBlack; 
	int colorGray;
	public LimitAdapter(Context context, List<LimitItem> list){
		this.mContext = context;
		this.mList = list;
		// Fixed ARGB values are used here rather than colour resources.
		colorBlack = 0xff464646;
		colorGray = 0xff999999;
	}

	@Override
	public int getCount() {
		return mList == null? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if(convertView == null){
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_live_msg, parent, false);
			holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			holder.tvFrom = (TextView) view.findViewById(R.id.tv_from);
			holder.vFistLine = view.findViewById(R.id.ll_firstline);
			holder.vVideo = view.findViewById(R.id.imageView);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (Holder)view.getTag();
		}
		
		LimitItem item = mList.get(position);
		
		// Only section-start rows show the date; other rows show the first-line view in its place.
		if(!item.isHasTitle()){
			holder.vFistLine.setVisibility(View.VISIBLE);
			holder.tvDate.setVisibility(View.GONE);
		}else{
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(item.showdate);
			holder.vFistLine.setVisibility(View.GONE);
		}
		
		if(item.isRead())
			holder.tvContent.setTextColor(colorGray);
		else
			holder.tvContent.setTextColor(colorBlack);
		
		// Source and time are joined by two spaces in one text view.
		holder.tvFrom.setText(item.source + "  "+item.showtime);
		holder.vVideo.setVisibility("1".equals(item.isvideo)? View.VISIBLE: View.GONE);
		holder.tvContent.setText(item.title);
		return view;
	}
	
	@Override
	public int getPinnedHeaderState(int position) {
		int nextPosition = position + 1;
		// header is pushed up when the next row starts a new date section
		if (nextPosition < mList.size() && mList.get(nextPosition).isHasTitle()) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		// The header's TextView is looked up once and cached, so this relies on the same header
		// view being passed every time.
		if(tvHeader == null)
			tvHeader = (TextView) header.findViewById(R.id.tv_date);
		// A position past the end of the list leaves the header text as it was.
		if(mList.size()>position)
			tvHeader.setText(mList.get(position).showdate);
	}

}
