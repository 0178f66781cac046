/*
 * Binds exclusive-report items into rows showing a title, an optional tag label, the posting time,
 * and images. When AppSaveData's isRev() is true, any item with images shows its first image
 * alone. Otherwise only every fourth row shows images: a single image for one URL, or a frame of
 * up to three for several.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class DuJiaAdapter extends SuperAdapter<DujiaItem> {
	/**
	 * The three image slots of the multi-image frame, filled in URL order.
	 */
	final int[] imgids = new int[]{R.id.niv_much000, R.id.niv_much001, R.id.niv_much002};

	public DuJiaAdapter(Context context, List<DujiaItem> list) {
		super(context, list, R.layout.item_chat_chatmain_infoitem);
	}

	@Override
	protected void onBind(BaseViewHolder holder, DujiaItem item, int position) {
		holder.setText(R.id.tv_title, item.title);
		TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
		if(TextUtils.isEmpty(item.tag)){
			tvLabel.setVisibility(View.GONE);
		}else{
			tvLabel.setVisibility(View.VISIBLE);
			tvLabel.setText(item.tag);
		}


		holder.setText(R.id.tv_time, StringUtil.getPostTime(item.createtime));
		

		// Only positions 0, 4, 8 and so on take the regular image path; all other rows hide both
		// image views.
		int pos = position % 4;
		View vFrame = holder.getView(R.id.llv_frameimg);
		ImageView ivImg1 = (ImageView) holder.getView(R.id.iv_Image001);
		// This path returns early after loading the first URL, so the position rule below is
		// skipped; items with no images still fall through to it.
		if(AppSaveData.getAppConst().isRev()) {
			if (!TextUtils.isEmpty(item.imglist)) {
				String[] urls = item.imglist.split(",");
				vFrame.setVisibility(View.GONE);
				ivImg1.setVisibility(View.VISIBLE);
				LoaderFactory.getLoader().loadImage(ivImg1, urls[0]);
				return;
			}
		}
		//常规处理
		if(pos == 0 && !TextUtils.isEmpty(item.imglist)){
			String[] urls = item.imglist.split(",");
			// One URL gives a single image. With more, the frame fills the slots in order and
			// hides the unused ones, so "a,b" shows slots 0 and 1, and any URL after the third is
			// ignored.
			if(urls.length == 1){
				vFrame.setVisibility(View.GONE);
				ivImg1.setVisibility(View.VISIBLE);
				LoaderFactory.getLoader().loadImage(ivImg1, urls[0]);
			}else{
				ivImg1.setVisibility(View.GONE);
				vFrame.setVisibility(View.VISIBLE);
				for(int i = 0; i < imgids.length; i++) {
					ImageView iv = (ImageView) holder.getView(imgids[i]);
					if (i < urls.length) {
						iv.setVisibility(View.VISIBLE);
						LoaderFactory.getLoader().loadImage(iv, urls[i]);
					} else {
						iv.setVisibility(View.GONE);
					}
				}
			}
		}else{
			vFrame.setVisibility(View.GONE);
			ivImg1.setVisibility(View.GONE);
		}
		
	} 
}
