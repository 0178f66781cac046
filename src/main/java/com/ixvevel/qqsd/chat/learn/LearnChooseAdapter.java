/*
 * Grid adapter for the tag picker: each row shows one LearnPosttage name, styled by its isSelect
 * flag, and reports taps as the row position through an optional IComCallBacks.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class LearnChooseAdapter extends SuperAdapter<LearnPosttage> {

    /**
     * Set by the owner after construction; while it is null, taps are silently ignored.
     */
    private IComCallBacks<Integer> comCallBacks;
    /**
     * One listener is shared by every row, so the tapped position is read back from the view tag
     * that onBind stores.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            if (comCallBacks != null) {
                comCallBacks.call(pos);
            }
        }
    };

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    public LearnChooseAdapter(Context context, List<LearnPosttage> datum) {
        super(context, datum, R.layout.item_learnchoose);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LearnPosttage data, int position) {
        TextView tv_lable = (TextView) holder.getView(R.id.tv_lable);
        tv_lable.setText(data.name);
        // Selected tags get the blue frame with white text, the rest the dark frame with opaque
        // grey text; both branches are set because rows are recycled.
        tv_lable.setBackgroundResource(data.isSelect ?
                R.drawable.frame_circle_bule006 : R.drawable.frame_circle_dark006
        );
        tv_lable.setTextColor(data.isSelect ? Color.WHITE : 0xff464646);
        // The tag is rewritten on every bind so a recycled view reports its current position, not
        // an old one.
        tv_lable.setTag(position);
        tv_lable.setOnClickListener(clickListener);
    }
}
