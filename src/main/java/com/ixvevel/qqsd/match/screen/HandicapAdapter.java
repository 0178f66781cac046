/*
 * Shows a grid of selectable filter cells, each with a name and a count, and toggles an item's
 * selection in place when its cell is tapped. onBind paints each cell from isSelected and tags it
 * with its position. The single shared click listener reads that tag, flips the item, redraws the
 * whole list and then notifies the optional callback with the clicked view.
 */
package com.ixvevel.qqsd.match.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * 筛选网格：每格一个联赛/盘口(名称 + 场数)，点击切换选中
 */
public class HandicapAdapter extends SuperAdapter<LidCommonItem> {

    /**
     * Resolved once in the constructor so that binding does not look up resources for each cell.
     */
    private int colorAAA, color666;

    //点击选项时的回调
    private IComCallBacks comCallBacks;

    /**
     * Accepts a list of any LidCommonItem subtype and stores it as a list of the base type through
     * an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public HandicapAdapter(Context context, List<? extends LidCommonItem> list) {
        super(context, (List<LidCommonItem>) list, R.layout.item_screen_handicap);
        colorAAA = context.getResources().getColor(R.color._AAAAAA);
        color666 = context.getResources().getColor(R.color._666666);
    }

    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public List<LidCommonItem> getData() {
        return mList;
    }

    @Override
    protected void onBind(BaseViewHolder holder, LidCommonItem item, int position) {
        View frame = holder.getView(R.id.rel_frame);
        TextView tvLabel = holder.getView(R.id.tv_label);
        TextView tvNum = holder.getView(R.id.tv_num);
        tvLabel.setText(item.getGroupName());
        tvNum.setText(item.getCountNum());
        if (item.isSelected()) {
            tvLabel.setTextColor(0xffffffff);
            tvNum.setTextColor(0xffffffff);
            frame.setBackgroundResource(R.drawable.screening_item_bg);
        } else {
            tvLabel.setTextColor(color666);
            tvNum.setTextColor(colorAAA);
            frame.setBackgroundResource(R.drawable.screening_item_uncheck);
        }
        // One listener serves every cell, so the position is stored on the view itself; a recycled
        // view gets its new position on each bind.
        frame.setTag(R.id.tag_first, position);
        frame.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_first);
            mList.get(position).exchangeSelectedVar();
            // The callback runs after the toggle, so it sees the new selection state.
            notifyDataSetChanged();
            if (comCallBacks != null) comCallBacks.call(v);
        }
    };
}
