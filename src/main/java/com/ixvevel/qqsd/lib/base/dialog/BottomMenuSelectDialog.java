package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 底部单选菜单：当前选中的一项高亮，点中某项后它成为新的选中项，再交给回调。
 */
public class BottomMenuSelectDialog extends BottomMenuDialog {

    /**
     * -1 means no item is highlighted.
     */
    private int selectIndex = -1;

    public BottomMenuSelectDialog(Context context) {
        super(context);
    }

    /**
     * @param selectIndex 默认选中项，-1 为不选
     */
    public void setDatas(String[] datas, int selectIndex) {
        // Stored before setDatas, because setDatas rebuilds the items and onBindItem reads this
        // value.
        this.selectIndex = selectIndex;
        setDatas(datas);
    }

    @Override
    protected void onBindItem(TextView textView, int position) {
        boolean selected = position == selectIndex;
        textView.setTextColor(selected ? 0xFFDD4A4A : 0xFF333333);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.ic_menu_checked : 0, 0);
    }

    @Override
    protected void onItemClick(int position) {
        // The items are rebuilt only when the selection changes, so the highlight moves before the
        // dialog closes and the callback runs.
        if (position != selectIndex) {
            selectIndex = position;
            notifyItems();
        }
        super.onItemClick(position);
    }
}
