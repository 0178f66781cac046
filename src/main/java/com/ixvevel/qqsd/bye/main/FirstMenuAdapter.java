/*
 * Shows FindMenuItem entries in item_firstmenu rows. Each row's text view takes the item's name,
 * with its drawable attached through TextViewUtils. The im_new badge is visible only when the
 * item's isNew flag is true, and the list is given at construction.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;

import java.util.List;

public class FirstMenuAdapter extends SuperAdapter<FindMenuItem> {

    public FirstMenuAdapter(Context context, List<FindMenuItem> data) {
        super(context, data, R.layout.item_firstmenu);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, FindMenuItem item, int position) {
        TextView tv = viewHolder.getView(R.id.tv_name);
        tv.setText(item.name);
        TextViewUtils.setDrawable(tv, item.image, 1);
        viewHolder.setVisibility(R.id.im_new, item.isNew ? View.VISIBLE : View.GONE);
    }
}
