/*
 * Adapter that shows a list of image URL strings, using one of two item layouts chosen by the
 * constructor flag. An entry that StringUtil.stringNotNull turns into an empty string is hidden
 * with INVISIBLE, which keeps its cell space; any other entry is loaded into the image.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class SpellFitAapter extends SuperAdapter<String> {

    public SpellFitAapter(Context context,boolean isbool) {
        super(context, isbool?R.layout.item_spellfitout2:R.layout.item_spellfitout);
    }

    @Override
    protected void onBind(BaseViewHolder holder, String s, int position) {
        ImageView imgv= (ImageView) holder.getView(R.id.ivImg);
        if("".equals(StringUtil.stringNotNull(s)))
            imgv.setVisibility(View.INVISIBLE);
        else{
            imgv.setVisibility(View.VISIBLE);
            LoaderBuilder.get(mContext).loadImage(imgv,s);
        }
    }
}
