/*
 * Draws the menu titles into a LinearLayout, marks the selected one as checked and reports taps
 * through a callback. selectPosition is shared by two paths, pager changes through
 * setSelectPosition and taps through onClick. Both paths redraw only when the index actually
 * changes.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class MenuAdapter extends FullListViewAdapter<String>  implements View.OnClickListener{
    /**
     * Starts at 0, so the first title is shown checked before any selection is made.
     */
    int selectPosition=0;

    public void setSelectPosition(int position){
        if (position!=selectPosition) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    public MenuAdapter(LinearLayout layout, List<String> datas) {
        super(layout, datas, R.layout.item_game_detail_menu);
    }

    IComCallBacks<Integer> onCheckChangedClick;

    public void setOnCheckChangedClick(IComCallBacks<Integer> onCheckChangedClick){
        this.onCheckChangedClick=onCheckChangedClick;
    }

    @Override
    public void onBind(BaseViewHolder holder, String data, int position) {
        holder.setText(R.id.textView,data);
        holder.setChecked(R.id.textView,position==selectPosition);
        // The position is stored in the view's tag so that onClick can recover which item was
        // tapped.
        holder.setTag(R.id.textView,position);
        holder.setOnClickListener(R.id.textView,this);
    }

    @Override
    public void onClick(View v) {
        int index= (Integer) v.getTag();
        // Tapping the item that is already selected does nothing and fires no callback.
        if (selectPosition!=index) {
            selectPosition=index;
            // selectPosition is updated before the callback fires, so when the pager echoes the
            // change back through setSelectPosition, that call does nothing.
            if(onCheckChangedClick!=null)onCheckChangedClick.call(index);
            notifyDataSetChanged();
        }
    }
}
