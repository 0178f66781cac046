/*
 * A dialog with a grid of company check boxes that edits the isSelected flag on the OddEditorItem
 * objects it is given. setListDatas copies references into its own list, so changes made in the
 * dialog land on the caller's items directly; the all and inverse buttons do the same in bulk. The
 * confirm button dismisses and calls the callback only when at least one item is selected, while
 * cancel only dismisses.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选公司的筛选框：勾选要显示的公司(改的是各项的 isSelected)，确定后回调
 */
public class OddEditorDialog extends IBaseDialog {

    private final IComCallBacks comCallBacks;
    /**
     * Holds the caller's item objects, not copies; cleared and refilled by setListDatas.
     */
    private final List<OddEditorItem> listDatas = new ArrayList<>();
    private SuperAdapter<OddEditorItem> adapter;

    public OddEditorDialog(Context context, IComCallBacks comCallBacks) {
        super(context);
        this.comCallBacks = comCallBacks;
        GridView gridView = findViewByID(R.id.gridView);
        gridView.setAdapter(adapter = new SuperAdapter<OddEditorItem>(context, listDatas, R.layout.item_odd_editor_dialog) {
            @Override
            protected void onBind(BaseViewHolder holder, final OddEditorItem item, int position) {
                CheckBox checkBox = holder.getView(R.id.cb_company);
                checkBox.setText(item.companyName);
                // Set from the item on each bind because grid cells are reused.
                checkBox.setChecked(item.isSelected);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click on the box calls exchangeSelect on the bound item; the box
                        // changes its own checked state by itself.
                        item.exchangeSelect();
                    }
                });
            }
        });
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is four fifths of the screen, e.g. 864 pixels on a 1080-pixel screen.
            params.width = metrics.widthPixels * 4 / 5;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_odd_editor;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_all, R.id.tv_inverse, R.id.tv_cancel, R.id.tv_sure};
    }

    public void setListDatas(List<OddEditorItem> list) {
        listDatas.clear();
        if (list != null) {
            listDatas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                for (OddEditorItem item : listDatas) {
                    item.isSelected = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_inverse:
                // Applies exchangeSelect to every item, then redraws so the boxes follow
                // isSelected.
                for (OddEditorItem item : listDatas) {
                    item.exchangeSelect();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Stops at the first selected item; with none selected, a toast is shown and the
                // dialog stays open.
                boolean hasSelected = false;
                for (OddEditorItem item : listDatas) {
                    if (item.isSelected) {
                        hasSelected = true;
                        break;
                    }
                }
                if (!hasSelected) {
                    ToastUtils.makeTextAndShow("请至少选择一家公司");
                    return;
                }
                dismiss();
                // The callback receives null; the choice is held only in the items' isSelected
                // flags.
                if (comCallBacks != null) comCallBacks.call(null);
                break;
        }
    }
}
