/*
 * Binds YapanNewItem.HistoryStats entries to rows of five columns: name, total, win count, win
 * percentage and money percentage, each coloured by a threshold. setDatas swaps the list and
 * refreshes. getItem and getItemId return fixed placeholders, so callers index the list
 * themselves, as AsianHelperFragment does with mListHistory.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

public class RecentAdapter extends BaseAdapter {

    List<YapanNewItem.HistoryStats> list;
    /**
     * Column order matches the strings array built in getView; both hold five entries.
     */
    final int[] ids = new int[]{R.id.textView001, R.id.textView002, R.id.textView003, R.id.textView004, R.id.textView005};

    public void setDatas(List<YapanNewItem.HistoryStats> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            // Leaves out the last entry: with 5 stats 4 rows show and getView never reads index 4;
            // a list of 0 or 1 entries gives 0 rows.
            return Math.max(list.size() - 1, 0);
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView[] textViews = new TextView[5];
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = getInflateView(viewGroup, R.layout.item_yapan_recent);
            viewHolder = new ViewHolder();
            for (int i = 0; i < ids.length; i++) {
                viewHolder.textViews[i] = view.findViewById(ids[i]);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        YapanNewItem.HistoryStats historyStats = list.get(position);
        String[] strings = new String[]{historyStats.name, historyStats.total, historyStats.win + "", historyStats.winper + "%", historyStats.winmoneyper + "%"};
        for (int i = 0; i < strings.length; i++) {
            viewHolder.textViews[i].setText(strings[i]);
        }
        // A win above 0, a winper of 50 or more and a winmoneyper of 100 or more get 0xffDD4A4A;
        // all other values get 0xff464646.
        viewHolder.textViews[2].setTextColor(historyStats.win > 0 ? 0xffDD4A4A : 0xff464646);
        viewHolder.textViews[3].setTextColor(historyStats.winper >= 50 ? 0xffDD4A4A : 0xff464646);
        viewHolder.textViews[4].setTextColor(historyStats.winmoneyper < 100 ? 0xff464646 : 0xffDD4A4A);
        return view;
    }
}
