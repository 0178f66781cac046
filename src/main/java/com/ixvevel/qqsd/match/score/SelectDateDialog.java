/*
 * Bottom dialog offering the last seven days, counted back from the server clock, which reports
 * the chosen day's offset to a callback. The constructor builds the labels once and binds them
 * through a list adapter. Each row's view id is set to its position, so onClick can read the
 * chosen offset from the clicked view. selectIndex holds the current choice and drives the
 * highlight on every rebind.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期
 *
 */
public class SelectDateDialog extends IBaseBottomDialog {

    IComCallBacks<Integer> callBacks;
    FullListViewAdapter<String> adapter;
    /**
     * Offset in days from the server date, with 0 being that date. -1 means nothing is selected,
     * so no row is highlighted.
     */
    int selectIndex = -1;
    LinearLayout layout;

    public SelectDateDialog(Context context) {
        super(context);

        layout = (LinearLayout) findViewByID(R.id.ll_content);

        List<String> list = new ArrayList<>(7);
        // Server time is stored in seconds, hence the *1000. Labels run from this date back six
        // days, so list index 2 is two days before.
        long serverTime = AppSaveData.getAppConst().getServerTime() * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serverTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    E", Locale.CHINESE);
        for (int i = 0; i < 7; i++) {
            String date = sdf.format(calendar.getTime());
            list.add(date.replace("星期", "周"));
            calendar.add(Calendar.DATE, -1);
        }

        adapter = new FullListViewAdapter<String>(layout, list, R.layout.item_score_select_date) {
            @Override
            public void onBind(BaseViewHolder holder, String item, int pos) {
                holder.setText(R.id.tv_date, item);
                if (pos == SelectDateDialog.this.selectIndex) {
                    holder.setTextColor(R.id.tv_date, 0xffdd4a4a);
                    holder.setVisibility(R.id.iv_check, View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_date, 0xff464646);
                    holder.setVisibility(R.id.iv_check, View.GONE);
                }
                // The position doubles as the view id, so onClick can tell the rows apart without
                // keeping extra state.
                holder.getItemView().setId(pos);
                holder.getItemView().setOnClickListener(SelectDateDialog.this);
            }
        };
    }

    public void setCallBacks(IComCallBacks<Integer> callBacks) {
        this.callBacks = callBacks;
    }

    /**
     * Rebinds only when the index actually changes.
     */
    public void setSelectIndex(int selectIndex) {
        if (selectIndex != this.selectIndex) {
            this.selectIndex = selectIndex;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[] { R.id.tv_title };
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click, the title included. The callback fires only when a
        // different row is chosen.
        dismiss();
        if (v.getId() == R.id.tv_title) return;

        if (v.getId() != selectIndex) {
            selectIndex = v.getId();
            if (callBacks != null) {
                callBacks.call(selectIndex);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_score_select_date;
    }
}
