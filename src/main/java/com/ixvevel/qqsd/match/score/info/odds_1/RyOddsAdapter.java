/*
 * Lists odds companies for handicap, over/under or European-style data as flat string rows. Each
 * setter turns its item type into the same ten-slot row, so onBindViewHolder handles all three
 * kinds one way. Every cell shows the opening value in grey above the current value, which is
 * coloured by its rise or fall flag.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 亚盘、大小球、让球的公司列表：每行 公司 + 三列，每列上面初盘、下面即时盘(按升降着色)
 */
public class RyOddsAdapter extends RecyclerView.Adapter<RyOddsAdapter.ViewHolder> {

    /**
     * Rise is red, fall is green, and anything else is grey.
     */
    private static final int COLOR_UP = 0xFFDD4A4A;
    private static final int COLOR_DOWN = 0xFF18BC4E;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LayoutInflater inflater;
    //每行: 公司名, 三列初盘, 三列即时盘, 三列升降标记
    private final List<String[]> rows = new ArrayList<>();
    /**
     * Receives the row position of the clicked company.
     */
    private IComCallBacks<Integer> onItemClickListener;

    public RyOddsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(IComCallBacks<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 亚盘：主队水位、盘口、客队水位
     */
    public void setAsiaData(List<AsiaOddItem> list) {
        // Each setter replaces every row, so only the last data kind set is shown.
        rows.clear();
        if (list != null) {
            for (AsiaOddItem item : list) {
                // Called before first and end are read, so the rows built from them avoid nulls.
                item.ensureNoNull();
                rows.add(new String[]{item.name,
                        item.first.home, item.first.handi, item.first.away,
                        item.end.home, item.end.handi, item.end.away,
                        item.end.s1, item.end.pk, item.end.s2});
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 大小球：大球水位、盘口、小球水位
     */
    public void setBingSmallData(List<BigSmallItem> list) {
        rows.clear();
        if (list != null) {
            for (BigSmallItem item : list) {
                item.ensureNoNull();
                rows.add(new String[]{item.name,
                        item.first.big, item.first.handi, item.first.small,
                        item.end.big, item.end.handi, item.end.small,
                        item.end.b, item.end.pk, item.end.s});
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 欧赔格式(让球为 type 3)：主胜、平、客胜
     */
    public void setEuropeData(List<EuropeOddItem> list, int type) {
        rows.clear();
        if (list != null) {
            for (EuropeOddItem item : list) {
                item.ensureNoNull();
                rows.add(new String[]{item.name,
                        item.first.win, item.first.draw, item.first.lost,
                        item.end.win, item.end.draw, item.end.lost,
                        item.end.w, item.end.d, item.end.l});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_ry_odds, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String[] row = rows.get(position);
        holder.tvCompany.setText(row[0]);
        for (int i = 0; i < 3; i++) {
            // Column i takes slots 1+i, 4+i and 7+i. For example, i = 1 reads slots 2, 5 and 8.
            holder.tvValues[i].setText(getCellText(row[1 + i], row[4 + i], row[7 + i]));
        }
        // The fourth text view is never used for these three-column rows.
        holder.tvValues[3].setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the position captured at bind time, not a value looked up again at click
                // time.
                if (onItemClickListener != null) onItemClickListener.call(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * 上行初盘，下行即时盘；flag "1" 升(红) "-1" 降(绿)
     */
    static CharSequence getCellText(String first, String end, String flag) {
        // The two coloured spans are joined, and the leading newline puts the current value on a
        // second line.
        return ITextStyle.getTexts(
                ITextStyle.createColorText(nullToLine(first)).setColor(COLOR_NORMAL),
                ITextStyle.createColorText("\n" + nullToLine(end)).setColor(getFlagColor(flag)));
    }

    static String nullToLine(String str) {
        // Null or empty values are shown as "-".
        return str == null || str.length() == 0 ? "-" : str;
    }

    static int getFlagColor(String flag) {
        // Only the exact strings "1" and "-1" change the colour; null or any other value stays
        // grey.
        if ("1".equals(flag)) return COLOR_UP;
        if ("-1".equals(flag)) return COLOR_DOWN;
        return COLOR_NORMAL;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCompany;
        /**
         * Sized for four columns, although the bind step fills only the first three.
         */
        TextView[] tvValues = new TextView[4];

        ViewHolder(View itemView) {
            super(itemView);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvValues[0] = (TextView) itemView.findViewById(R.id.tv_a);
            tvValues[1] = (TextView) itemView.findViewById(R.id.tv_b);
            tvValues[2] = (TextView) itemView.findViewById(R.id.tv_c);
            tvValues[3] = (TextView) itemView.findViewById(R.id.tv_d);
        }
    }
}
