/*
 * Shows up to ten bigObject.Toptrade rows in a list view. setColdhot clears the held list in
 * place, copies at most the first ten entries from its argument and notifies the view. getView
 * inflates item_coldhotbig once per recycled row, caches its five text views in a Holder stored as
 * the view tag, and formats each field for display. Because the constructor keeps the caller's
 * list, setColdhot also empties and refills that list.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: ColdhotbigAdapter
 */
public class ColdhotbigAdapter extends BaseAdapter {
    private Context context;
    private List<bigObject.Toptrade> list = new ArrayList<bigObject.Toptrade>();

    public ColdhotbigAdapter(Context context, List<bigObject.Toptrade> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Given 15 trades, indices 0 to 9 are copied and the rest dropped; with fewer than ten, all
     * are copied.
     */
    public void setColdhot(List<bigObject.Toptrade> coldhot) {
        list.clear();
        int coldhotlen = coldhot.size();
        // 最多显示 10 条
        for (int i = 0; i < coldhotlen; i++) {
            if (i == 10) {
                break;
            }
            list.add(coldhot.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = null;
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_coldhotbig, parent, false);
            holder.tvTrade = (TextView) view.findViewById(R.id.tv_colditembig_trade);
            holder.tvOption = (TextView) view.findViewById(R.id.tv_colditembig_option);
            holder.tvTradetype = (TextView) view.findViewById(R.id.tv_colditembig_tradetype);
            holder.tvRate = (TextView) view.findViewById(R.id.tv_colditembig_rate);
            holder.tvTradetime = (TextView) view.findViewById(R.id.tv_colditembig_tradetime);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        bigObject.Toptrade entity = list.get(position);
        // The trade text is parsed to a float and formatted with no decimals, so "1234.6" becomes
        // "1235" before StringUtil.fromatValue is applied.
        String trade = new DecimalFormat("0").format(StringUtil.string2Float(entity.trade));
        holder.tvTrade.setText(StringUtil.fromatValue(trade));
        holder.tvOption.setText(entity.option);
        if ("买入".equals(entity.tradetype)) {
            holder.tvTradetype.setTextColor(context.getResources().getColor(R.color._DD4A4A));
        } else {
            holder.tvTradetype.setTextColor(context.getResources().getColor(R.color._333333));
        }
        holder.tvTradetype.setText(entity.tradetype);
        // Stripping any percent sign first means "12.5" and "12.5%" both show as "12.5%".
        holder.tvRate.setText(entity.rate.replace("%", "") + "%");
        if (entity.tradetime.length() > 5) {
            // Texts longer than five characters lose their first two and are cut at index 16, so
            // they show at most 14 characters; shorter ones show as they are.
            holder.tvTradetime.setText(entity.tradetime.substring(2, Math.min(16, entity.tradetime.length())));
        } else {
            holder.tvTradetime.setText(entity.tradetime);
        }

        return view;
    }

    private static class Holder {
        TextView tvTrade;
        TextView tvOption;
        TextView tvTradetype;
        TextView tvRate;
        TextView tvTradetime;
    }
}
