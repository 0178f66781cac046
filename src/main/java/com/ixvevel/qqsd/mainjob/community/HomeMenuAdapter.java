/*
 * Binds each BaseAppGoItem into an item_home_menu row: the item's img is loaded into the ImageView
 * through whichever loader LoaderFactory returns, and its title is set on the text view.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.main.BaseAppGoItem;

public class HomeMenuAdapter extends SuperAdapter<BaseAppGoItem> {
	public HomeMenuAdapter(Context context) {
		super(context, R.layout.item_home_menu);
	}

	@Override
	protected void onBind(BaseViewHolder viewHolder, BaseAppGoItem t, int position) {
		ImageView imageView = (ImageView) viewHolder.getView(R.id.imageView);
		LoaderFactory.getLoader().loadImage(imageView, t.img);
		viewHolder.setText(R.id.textView, t.title);
	}
}
