/*
 * Grid adapter for the service menu. Each cell shows the item's title in its text view and loads
 * the item's img into its image view through the shared loader.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.main.BaseAppGoItem;

public class ServiceMenuAdapter extends SuperAdapter<BaseAppGoItem> {

    public ServiceMenuAdapter(Context context) {
        // Every cell inflates this one layout, which must contain the textView and imageView ids
        // used in onBind.
        super(context, R.layout.item_home_service_menu);
    }

    @Override
    protected void onBind(BaseViewHolder holder, BaseAppGoItem item, int position) {
        holder.setText(R.id.textView, item.title);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        LoaderFactory.getLoader().loadImage(imageView, item.img);
    }
}
