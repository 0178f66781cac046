/*
 * Shows a list of strings in a popup, marks one row as selected, and reports a new choice through
 * a callback. The constructor sets up a SuperAdapter whose bind step reads selectIndex to style
 * each row. Every change to selectIndex is therefore followed by new data or a notify call, so the
 * rows are redrawn. A click closes the popup and, if it picks a different row while a callback is
 * registered, moves the mark and passes the position on.
 */
package com.ixvevel.qqsd.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class DropDownMenuPopupWindow extends IBasePopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Field initializers run after super(context) returns, so this lookup happens before the
     * constructor body.
     */
    ListView listView = findViewByID(R.id.listView);
    SuperAdapter adapter;
    public int selectIndex;
    private IComCallBacks<Integer> comCallBacks;

    Drawable drawableA;
    Drawable drawableB;

    public DropDownMenuPopupWindow(Context context) {
        super(context);

        // Bounds are set here because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws nothing without them.
        drawableA = context.getResources().getDrawable(R.drawable.quiz_rankdot002);
        drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());

        drawableB = context.getResources().getDrawable(R.drawable.chat_dot);
        drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());

        listView.setAdapter(adapter = new SuperAdapter<String>(mContext, R.layout.pop_item) {
            @Override
            protected void onBind(BaseViewHolder holder, String str, int postion) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(str);

                // The row at selectIndex gets its own text colour and drawableB, and every other
                // row gets drawableA.
                if (postion == selectIndex) {
                    textView.setTextColor(0xFFDD4A4A);
                    textView.setCompoundDrawables(null, null, drawableB, null);
                } else {
                    textView.setTextColor(0xFF464646);
                    textView.setCompoundDrawables(null, null, drawableA, null);
                }
            }
        });
        listView.setOnItemClickListener(this);
    }


    public void setDatas(List<String> datas, int defalutSelect) {
        // The index is assigned before the data goes in, so rows bound for the new list already
        // see it.
        this.selectIndex = defalutSelect;
        adapter.setDatas(datas);

    }

    public void setSelectIndex(int selectIndex) {
        // The redraw is skipped when the index has not changed.
        if (selectIndex != this.selectIndex) {
            this.selectIndex = selectIndex;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_select_season;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        dismiss();

        // Tapping the row that is already selected only closes the popup, and without a callback
        // the selection stays as it was.
        if (selectIndex != position) {
            if (comCallBacks != null) {
                setSelectIndex(position);
                comCallBacks.call(position);
            }
        }

    }

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }
}
