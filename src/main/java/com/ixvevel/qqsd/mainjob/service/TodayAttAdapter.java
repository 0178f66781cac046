/*
 * Binds must-see entries into rows placed in the given LinearLayout, showing each item's title,
 * tag, info and merged content text.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

/**
 * 今日必看
 */

public class TodayAttAdapter extends FullListViewAdapter<ServiceAttItem> {

    public TodayAttAdapter(LinearLayout layout) {
        super(layout, R.layout.item_home_service_att);
    }

    @Override
    public void onBind(BaseViewHolder holder, ServiceAttItem item, int position) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tv_tag, item.getTag());
        holder.setText(R.id.tv_info, item.getInfo());
        // Visibility is set in both branches, so it always follows the current item: null or empty
        // info hides the row, and anything else shows it.
        if (TextUtils.isEmpty(item.getInfo())) {
            holder.setVisibility(R.id.tv_info,View.GONE);
        } else {
            holder.setVisibility(R.id.tv_info,View.VISIBLE);
        }
        // getContent supplies content, followed by content2 on a new line when content2 is
        // present.
        holder.setText(R.id.tv_content,item.getContent());
    }
}
