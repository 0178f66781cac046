/*
 * Binds LimitItem news rows into a card layout with a title, source, time, and an optional image.
 * Read items show a grey title and unread items a dark one. An image area appears only when
 * imglist is set, with video and gif markers inside it.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class ImpAdapter extends BaseAdapter {
	private List<LimitItem> mList;
	
	private static class Holder {
		TextView tvContent;
		TextView tvDate;
		TextView tvFrom;
		View rlContent;
		View viewVideo;
		View viewGif;
		ImageView imageView;
	} 
	int colorBlack;
	int colorGray;
	/**
	 * The context is used only to read the two title colours and is not stored.
	 */
	public ImpAdapter(Context context, List<LimitItem> list){
		this.mList = list;
		colorBlack = context.getResources().getColor(R.color._333333);
		colorGray = context.getResources().getColor(R.color._999999);
	}

	@Override
	public int getCount() {
		return mList == null? 0 : mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if(convertView == null){
			holder = new Holder();
			view = getInflateView(parent, R.layout.item_soccer_news);
			holder.tvDate = (TextView) view.findViewById(R.id.tv_time);
			holder.tvContent = (TextView) view.findViewById(R.id.tv_title);
			holder.tvFrom = (TextView) view.findViewById(R.id.tv_label);
			holder.rlContent = view.findViewById(R.id.rl_001);
			holder.viewVideo = view.findViewById(R.id.imageViewPlay);
			holder.viewGif = view.findViewById(R.id.imageViewGif);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_Image001);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (Holder)view.getTag();
		}
		
		LimitItem item = mList.get(position);
		
		if(item.isRead())
			holder.tvContent.setTextColor(colorGray);
		else
			holder.tvContent.setTextColor(colorBlack);
		
		holder.tvFrom.setText(item.source);
		holder.tvDate.setText(item.showtime);
		
		// With no image the whole image area is hidden, and the video and gif markers are not
		// updated.
		if(TextUtils.isEmpty(item.imglist)){
			holder.rlContent.setVisibility(View.GONE);
		}else{
			holder.rlContent.setVisibility(View.VISIBLE);
			// imglist is loaded as one URL here and is not split on commas.
			LoaderFactory.getLoader().loadImage(holder.imageView, item.imglist, ILoader.Options.create().setSizeType(1));
			
			holder.viewVideo.setVisibility("1".equals(item.isvideo)? View.VISIBLE: View.GONE);
			// The gif marker shows when the URL has a "/gif/" path part or ends in "gif", so
			// ".../a.gif" shows it.
			holder.viewGif.setVisibility(item.imglist.contains("/gif/") || item.imglist.endsWith("gif") ? View.VISIBLE: View.GONE);
		}
		holder.tvContent.setText(item.title);
		return view;
	}
	

}
