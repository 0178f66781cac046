/*
 * Shows a bottom-aligned list of text options built from a copied string list. Clicking option i
 * dismisses the dialog and then passes i to the callback. The layout must hold the item container,
 * while the cancel view is optional. The Builder pairs each item with its own string callback by
 * keeping two parallel lists and turning the clicked index back into that item's callback.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部菜单：一列选项加“取消”。点中第 i 项时先关闭对话框，再把 i 交给回调。
 * 子类可以换布局，布局里需有 R.id.ll_menu_items（选项容器），R.id.tv_menu_cancel 可选。
 */
public class BottomMenuDialog extends IBaseBottomDialog {

    /**
     * Used without a null check in notifyItems, so any replacement layout must contain this id.
     */
    private LinearLayout llMenuItems;
    private List<String> mDatas = new ArrayList<>();
    private IComCallBacks<Integer> comCallBacks;

    public BottomMenuDialog(Context context) {
        super(context);
        llMenuItems = findViewByID(R.id.ll_menu_items);
        // Only wired up when the layout has it, so subclasses may drop the cancel row.
        View cancel = findViewByID(R.id.tv_menu_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_bottom_menu;
    }

    public void setDatas(String... datas) {
        // A null array becomes a null list, which the list overload turns into an empty menu.
        setDatas(datas == null ? null : Arrays.asList(datas));
    }

    public void setDatas(List<String> datas) {
        // The list is copied, so later changes to the caller's list do not affect the shown items.
        mDatas = datas == null ? new ArrayList<String>() : new ArrayList<>(datas);
        notifyItems();
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * 重新生成全部选项
     */
    protected void notifyItems() {
        llMenuItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mDatas.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_bottom_menu, llMenuItems, false);
            // The separator line is hidden on the first item only, so with 3 items lines appear
            // above items 1 and 2.
            itemView.findViewById(R.id.v_menu_line).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu_item);
            textView.setText(mDatas.get(i));
            // Runs after the text is set, so subclasses can restyle every item, including the
            // current selection.
            onBindItem(textView, i);
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            llMenuItems.addView(itemView);
        }
    }

    /**
     * 子类给某一项设置样式
     */
    protected void onBindItem(TextView textView, int position) {
    }

    /**
     * Dismisses before calling back, so the callback may open another dialog without this one
     * still showing.
     */
    protected void onItemClick(int position) {
        dismiss();
        if (comCallBacks != null) {
            comCallBacks.call(position);
        }
    }

    /**
     * 逐项添加菜单，每一项有自己的回调（参数为该项的文字）
     */
    public static class Builder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        /**
         * Kept the same length and order as items: index i in one list matches index i in the
         * other.
         */
        private final List<IComCallBacks<String>> callBacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItems(String item, IComCallBacks<String> callBack) {
            items.add(item);
            callBacks.add(callBack);
            return this;
        }

        public BottomMenuDialog build() {
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.setDatas(items);
            // Looks up by clicked position in the builder's own lists. A null callback for an item
            // makes that item only close the menu.
            dialog.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer position) {
                    IComCallBacks<String> callBack = callBacks.get(position);
                    if (callBack != null) {
                        callBack.call(items.get(position));
                    }
                }
            });
            return dialog;
        }

        public BottomMenuDialog buildShow() {
            BottomMenuDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
