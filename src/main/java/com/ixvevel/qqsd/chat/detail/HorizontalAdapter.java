/*
 * Feeds a RecyclerView strip of images, where each list entry is a drawable resource id. One
 * position (pos, 0 by default) is highlighted with a background colour. setBg changes the
 * highlighted position and redraws every row. Clicks are passed to the listener set through
 * setOnItemClickListener.
 */
package com.ixvevel.qqsd.chat.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter {
    List<Integer> list;
    Context context;
    OnItemClickListener onItem;

    public HorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without a parent, so the row's layout params come from the RecyclerView rather
        // than the XML root.
        View v = View.inflate(context, R.layout.horistonal_item, null);

        return new MyHolder(v);
    }

    private int pos;

    @SuppressLint("NewApi")
    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;

            // Colour is set on both branches because holders are recycled and may still carry the
            // previous highlight.
            if (position == pos) {
                myHolder.iv.setBackgroundColor(context.getResources().getColor(R.color._EDEDED));
            } else {
                myHolder.iv.setBackgroundColor(context.getResources().getColor(R.color._00000000));
            }
            myHolder.iv.setImageDrawable(context.getResources().getDrawable(list.get(position)));
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's current adapter position at click time rather than the
                    // captured bind position, so it stays correct after items move.
                    onItem.onItemClickListener(v, myHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.img_face);
        }
    }

    /**
     * Redraws the whole list because both the old and the new highlighted rows must change.
     */
    public void setBg(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItem) {
        this.onItem = onItem;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(View view, int postion);
    }
}
