/*
 * Drops a wrap-content bubble menu of text rows. setDatas rebuilds the rows from an array.
 * Clicking row i dismisses the popup and then passes i to the callback, and the setters chain.
 */
package com.ixvevel.qqsd.lib.base.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 气泡样式的下拉菜单，点中第 i 项时先关闭，再把 i 交给回调。
 */
public class BubbleMenuPopWindow extends IBasePopupWindow {

    private LinearLayout llMenuItems;
    private IComCallBacks<Integer> comCallBacks;

    public static BubbleMenuPopWindow create(Context context) {
        return new BubbleMenuPopWindow(context);
    }

    public BubbleMenuPopWindow(Context context) {
        super(context);
        // Overrides the base class's full-width default, which the super constructor has already
        // set.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setDatas uses this without a null check, so the layout must contain the container.
        llMenuItems = findViewByID(R.id.ll_menu_items);
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_bubble_menu;
    }

    public BubbleMenuPopWindow setDatas(String[] datas) {
        llMenuItems.removeAllViews();
        // The old rows are removed before the null check, so null leaves an empty menu.
        if (datas == null) {
            return this;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < datas.length; i++) {
            View itemView = inflater.inflate(R.layout.item_bubble_menu, llMenuItems, false);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu_item);
            textView.setText(datas[i]);
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs.
                    dismiss();
                    if (comCallBacks != null) {
                        comCallBacks.call(position);
                    }
                }
            });
            llMenuItems.addView(itemView);
        }
        return this;
    }

    public BubbleMenuPopWindow setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }
}
