/*
 * Special-column box: uses the default layout with a green title bar and a book icon, and the
 * counter shows the article count.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;

public class SpecialBoxView  extends BaseBoxView{
    public SpecialBoxView(Context context, RBoxItem item) {
        super(context, item);
    }

    @Override
    public void onBind(BaseViewHolder holder, RBoxItem data) {
        super.onBind(holder, data);
        // A threadnum of 8 gives 共8篇文章. The text is set even when threadnum is empty, but the view
        // is then hidden.
        tvJoin.setText(String.format("共%s篇文章",data.threadnum));
        tvJoin.setVisibility(TextUtils.isEmpty(data.threadnum) ? View.GONE : View.VISIBLE);
    }
    @Override
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_green;
    }

    @Override
    protected int getSmallIconRes() {
        return R.drawable.ic_special_book;
    }
}
