/*
 * Drop-down picker for the seven Master days. The constructor inflates one row per day into
 * ll_content, tags each row with its index and marks index 5 as selected. A tap on a different row
 * restyles the rows, reports the index through comCallBacks and closes the popup. currentIndex
 * holds the selection, so a tap on the same day only dismisses.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class MasterDatePopWindow extends IBasePopupWindow {

    /**
     * Starts at 0 and changes only in setChecked; because setChecked skips an index equal to it,
     * the initial setChecked(5) does run.
     */
    int currentIndex = 0;

    ViewHolder[] viewHolder;
    private final List<ByeMasterFragment.DateShow> mListDateShows;

    public MasterDatePopWindow(Context context, List<ByeMasterFragment.DateShow> dateShows,
                               IComCallBacks comCallBacks) {
        super(context);
        mListDateShows = dateShows;
        this.comCallBacks = comCallBacks;
        // Both colors must be read before setChecked(5) at the end, since ViewHolder.setChecked
        // uses them.
        colorRed = context.getResources().getColor(R.color._829CC0);
        colorNormal = context.getResources().getColor(R.color._666666);

        viewHolder = new ViewHolder[7];

        LinearLayout linearLayout = (LinearLayout) findViewByID(R.id.ll_content);
        // dateShows needs at least seven entries, since one is read per row.
        for (int i = 0; i < 7; i++) {
            View view = LayoutInflater.from(context)
                                      .inflate(R.layout.item_master_date, linearLayout, false);
            view.setOnClickListener(this);
            // The tag carries the row index that onClick reads back.
            view.setTag(i);
            linearLayout.addView(view);
            viewHolder[i] = new ViewHolder();
            viewHolder[i].tvDay = (TextView) view.findViewById(R.id.tv_date);
            viewHolder[i].tvWeek = (TextView) view.findViewById(R.id.tv_week);
            viewHolder[i].tvLine = (TextView) view.findViewById(R.id.tv_line);
            viewHolder[i].tvDay.setText(dateShows.get(i).day);
            // Row 5 shows a fixed today label in place of its weekday.
            if (i == 5) {
                viewHolder[i].tvWeek.setText("今天");
            } else {
                viewHolder[i].tvWeek.setText(dateShows.get(i).weekDay);
            }

        }
        setChecked(5);
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_master_date;
    }

    private void setChecked(int index) {

        if (index == currentIndex) {
            return;
        }

        for (int i = 0; i < viewHolder.length; i++) {
            viewHolder[i].setChecked(i == index);
        }
        currentIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected row skips the callback and only dismisses.
        int index = (Integer) v.getTag();
        if (index != currentIndex) {
            setChecked(index);
            if (comCallBacks != null) {
                comCallBacks.call(index);
            }
        }

        dismiss();
    }

    IComCallBacks comCallBacks;

    int colorRed;
    int colorNormal;

    private class ViewHolder {
        TextView tvDay;
        TextView tvWeek;
        TextView tvLine;

        /**
         * A selected row shows the underline and the highlight color; the others hide the
         * underline and use the normal color.
         */
        public void setChecked(boolean isCheck) {
            if (isCheck) {
                tvLine.setVisibility(View.VISIBLE);
                tvDay.setTextColor(colorRed);
                tvWeek.setTextColor(colorRed);
            } else {
                tvLine.setVisibility(View.GONE);
                tvDay.setTextColor(colorNormal);
                tvWeek.setTextColor(colorNormal);
            }
        }
    }
}
