/*
 * Binds each topic row in item_learmspecial: the background image from imglist, the title, and the
 * article count.
 */
package com.ixvevel.qqsd.chat.learn.special;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

/**
 * 专题适配器
 */
public class LearnSpecialAdapter extends SuperAdapter<LearnSpecialItem>{

    public LearnSpecialAdapter(Context mContext, List<LearnSpecialItem> datas) {
        super(mContext, datas, R.layout.item_learmspecial);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LearnSpecialItem data, int position) {
        ImageView imgBG = (ImageView) holder.getView(R.id.nim_bg);
        LoaderFactory.getLoader().loadImage(imgBG, data.imglist, ILoader.Options.create().setSizeType(2));
        holder.setText(R.id.tv_title, data.title);
        // num is a string and is concatenated as it is; for example, "12" shows "共12篇文章".
        holder.setText(R.id.tv_sum, "共" + data.num + "篇文章");
    }
}
