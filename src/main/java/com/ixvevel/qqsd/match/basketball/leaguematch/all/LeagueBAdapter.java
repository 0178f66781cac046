/*
 * Binds each league entry to a list row: it loads the entry's img into the logo ImageView through
 * the shared image loader and shows lname as the name. The same adapter backs both the per-area
 * league lists and the search results list.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class LeagueBAdapter extends SuperAdapter<LeagueBItem> {

    public LeagueBAdapter(Context context, List<LeagueBItem> list) {
        // Every row uses the same cup item layout, and onBind fills it.
        super(context, list, R.layout.item_match_leaugefragment_cupitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LeagueBItem item, int position) {
        ImageView logo = (ImageView) holder.getView(R.id.nimg_logo);
        LoaderFactory.getLoader().loadImage(logo,item.img,
                ILoader.Options.create().setSizeType(0));
        holder.setText(R.id.tv_name, item.lname);
    }

}
