/*
 * Shows a titled list of options in a dialog 4/5 of the screen wide. setDatas copies the strings
 * and rebuilds one clickable row per item. Clicking row i dismisses the dialog, then passes i to
 * the callback. The setters return this so calls can be chained.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕中间的菜单：标题加一列选项，点中第 i 项时先关闭，再把 i 交给回调。
 */
public class CenterMenuDialog extends IBaseDialog {

    private TextView tvTitle;
    private LinearLayout llMenuItems;
    private List<String> mDatas = new ArrayList<>();
    private IComCallBacks<Integer> comCallBacks;

    public static CenterMenuDialog create(Context context) {
        return new CenterMenuDialog(context);
    }

    public CenterMenuDialog(Context context) {
        super(context);
        tvTitle = findViewByID(R.id.tv_menu_title);
        llMenuItems = findViewByID(R.id.ll_menu_items);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is four fifths of the screen in pixels. For example, 1080 px gives 864 px,
            // with integer division.
            params.width = metrics.widthPixels * 4 / 5;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_center_menu;
    }

    public CenterMenuDialog setTitleText(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title view, so the list starts at the top.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CenterMenuDialog setDatas(List<String> datas) {
        // The list is copied, and null becomes empty, which leaves no rows.
        mDatas = datas == null ? new ArrayList<String>() : new ArrayList<>(datas);
        llMenuItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mDatas.size(); i++) {
            // Reuses the bottom-menu item layout but never touches its separator line.
            View itemView = inflater.inflate(R.layout.item_bottom_menu, llMenuItems, false);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu_item);
            textView.setText(mDatas.get(i));
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback, the same order the bottom menu uses.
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

    public CenterMenuDialog setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }
}
