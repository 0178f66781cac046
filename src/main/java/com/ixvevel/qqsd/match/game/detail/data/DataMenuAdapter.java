/*
 * Renders checkable menu labels from DataMenuItem entries and keeps one selected index. A tap
 * reads the position stored in the label's tag, updates the selection, notifies the callback and
 * rebinds every row. setSelectPosition changes the selection from code without firing the
 * callback, and both paths rebind only when the index actually changes.
 */
package com.ixvevel.qqsd.match.game.detail.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class DataMenuAdapter extends FullListViewAdapter<DataMenuItem>
        implements View.OnClickListener {

    IComCallBacks<Integer> onCheckChangedClick;
    /**
     * Index of the checked label; the first entry is checked before any tap.
     */
    int selectPosition = 0;

    Drawable ingDrawable;

    Context context;

    public DataMenuAdapter(Context context, LinearLayout ly) {
        super(ly, R.layout.item_game_data_menu);
        this.context = context;
    }

    public void setSelectPosition(int position) {
        if (position != selectPosition) {
            this.selectPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setOnCheckChangedClick(IComCallBacks<Integer> onCheckChangedClick) {
        this.onCheckChangedClick = onCheckChangedClick;
        // The in-progress icon is loaded only here, so it stays null until a callback is set, and
        // rows with ing "1" show no icon before then.
        ingDrawable = context.getResources().getDrawable(R.drawable.data_ing);
        // setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
        // minimum size.
        ingDrawable.setBounds(0, 0, ingDrawable.getMinimumWidth(), ingDrawable.getMinimumHeight());
    }

    @Override
    public void onBind(BaseViewHolder holder, DataMenuItem item, int position) {
        ShapeCornerBgView textView = (ShapeCornerBgView) holder.getView(R.id.textView);

        textView.setChecked(position == selectPosition);

        textView.setText(item.name);
        // A single listener serves every label, so the position travels in the tag for onClick to
        // read.
        textView.setTag(position);

        textView.setOnClickListener(this);

        textView.setCompoundDrawables(null,null, "1".equals(item.ing) ? ingDrawable : null,null);
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        // Tapping the label that is already checked does nothing, so the callback fires only when
        // the selection changes.
        if (selectPosition != position) {
            selectPosition = position;

            if (onCheckChangedClick != null) {
                onCheckChangedClick.call(position);
            }

            notifyDataSetChanged();
        }
    }

}
