/*
 * Fills a RecyclerView with one row per European-odds company, reusing RyOddsAdapter's ViewHolder
 * and its getCellText formatter. setEuropeData replaces the adapter's own copy of the data and
 * redraws every row. onBindViewHolder builds the four value cells from each company's opening and
 * live values, and a tap on a row reports the bound position to the optional listener.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 欧赔公司列表：每行 公司、主胜、平、客胜、返还率，每列上面初盘、下面即时盘
 */
public class RyOddsOuAdapter extends RecyclerView.Adapter<RyOddsAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The adapter's own list, filled only by setEuropeData; the caller's list is copied, so later
     * edits to it are not seen until the next call.
     */
    private final List<EuropeOddItem> mList = new ArrayList<>();
    private IComCallBacks<Integer> onItemClickListener;

    public RyOddsOuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(IComCallBacks<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEuropeData(List<EuropeOddItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RyOddsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RyOddsAdapter.ViewHolder(inflater.inflate(R.layout.item_ry_odds, parent, false));
    }

    @Override
    public void onBindViewHolder(RyOddsAdapter.ViewHolder holder, final int position) {
        EuropeOddItem item = mList.get(position);
        item.ensureNoNull();
        holder.tvCompany.setText(item.name);
        // Each odds cell gets the opening value, the live value and the live change flag (w, d or
        // l).
        holder.tvValues[0].setText(RyOddsAdapter.getCellText(item.first.win, item.end.win, item.end.w));
        holder.tvValues[1].setText(RyOddsAdapter.getCellText(item.first.draw, item.end.draw, item.end.d));
        holder.tvValues[2].setText(RyOddsAdapter.getCellText(item.first.lost, item.end.lost, item.end.l));
        // Set visible on every bind because this adapter uses the fourth column for the return
        // rate.
        holder.tvValues[3].setVisibility(View.VISIBLE);
        // The return rate has no change flag, so null is passed as the third argument.
        holder.tvValues[3].setText(RyOddsAdapter.getCellText(getPay(item.first.pay), getPay(item.end.pay), null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.call(position);
            }
        });
    }

    /**
     * Appends a percent sign, e.g. "93.5" becomes "93.5%"; null or empty input gives null, so no
     * bare "%" is shown.
     */
    private String getPay(String pay) {
        return pay == null || pay.length() == 0 ? null : pay + "%";
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
