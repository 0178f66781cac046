/*
 * Fills one list row per bookmaker from BasketOddOject records for an odds type fixed at
 * construction. getView maps each record's fields into seven text views in an order set by the
 * type, colours cells from "1"/"-1" flag strings, and shows or hides a trend label beside the
 * fifth cell. setNotifyData replaces the list and redraws it.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

import java.util.List;

public class BasketOddAdpter extends BaseAdapter {
    private List<BasketOddOject> mListData;
    private LayoutInflater       inflater;
    private Context              mContext;
    private int                  colorNormal;
    private int                  colorRed;
    private int                  colorGreen;
    /**
     * One of the BBallOddTypes codes; it is set once, so a different type needs a new adapter.
     */
    private int                  type;
    private int                  colorDefault;

    public BasketOddAdpter(Context mContext, int type) {
        this.inflater = LayoutInflater.from(mContext);
        this.type = type;
        this.mContext = mContext;
        // Colours are resolved once here: red is used for a "1" flag, green for "-1", and grey for
        // anything else.
        colorNormal = mContext.getResources().getColor(R.color._666666);
        colorRed = mContext.getResources().getColor(R.color._DD4C4C);
        colorGreen = mContext.getResources().getColor(R.color._17BC50);
    }

    public void setNotifyData(List<BasketOddOject> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before the first setNotifyData, shows as an empty list.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    static class ViewHolder {
        @MyBindView(R.id.rel_b)
        RelativeLayout relB;
        @MyBindView(R.id.rel_e)
        RelativeLayout relE;
        @MyBindView(R.id.tv_company)
        TextView       tvCompany;
        @MyBindView(R.id.tv_a)
        TextView       tvA;
        @MyBindView(R.id.tv_b)
        TextView       tvB;
        @MyBindView(R.id.tv_b2)
        TextView       tvB2;
        @MyBindView(R.id.tv_c)
        TextView       tvC;
        @MyBindView(R.id.tv_d)
        TextView       tvD;
        @MyBindView(R.id.tv_e)
        TextView       tvE;
        @MyBindView(R.id.tv_e2)
        TextView       tvE2;
        @MyBindView(R.id.tv_f)
        TextView       tvF;

        ViewHolder(View v) {
            MyBufferKnifeUtils.inject(this, v);
        }
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated and bound once; a recycled row gets its holder back from the view
        // tag.
        if (itemView == null) {
            itemView = getInflateView(viewGroup, R.layout.item_basket_odd);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        BasketOddOject object = mListData.get(i);
        // Index 0 is the company cell, 1 to 3 sit under the opening-odds headers and 4 to 6 under
        // the live-odds headers that OddsFragment builds from the same row layout.
        TextView textViews[] = new TextView[] { viewHolder.tvCompany, viewHolder.tvA, viewHolder.tvB, viewHolder.tvC, viewHolder.tvD, viewHolder.tvE, viewHolder.tvF };
        String[] texts = new String[7];
        String[] colors = new String[6];
        switch (this.type) {
            case BBallOddTypes.TYPE_RFSF:
                // Handicap order puts flost under the away header and fwin under the home header
                // with the line between; only the live away and live home cells take colours from
                // l and w, and h drives the trend label.
                texts = new String[] { object.name, object.flost, object.fhandy, object.fwin, object.elost, object.ehandy, object.ewin,};
                colors = new String[] {"0","0","0","0", object.l,"0", object.w};
                setUpOrDown(viewHolder.tvE2,object.h);
                viewHolder.tvB2.setVisibility(View.GONE);
                break;
            case BBallOddTypes.TYPE_DXF:
                // Totals order puts win values under the big header and lost values under the
                // small header, so w and l colour cells 4 and 6 the other way round from the
                // handicap case.
                texts = new String[] { object.name, object.fwin, object.fhandy, object.flost, object.ewin, object.ehandy, object.elost,};
                colors = new String[] {"0","0","0","0", object.w,"0", object.l};
                setUpOrDown(viewHolder.tvE2,object.h);
                viewHolder.tvB2.setVisibility(View.GONE);
                break;
            case BBallOddTypes.TYPE_SF:
                // Here the handy fields fill the return-rate columns and get a percent sign
                // appended, e.g. "95" shows as "95%"; cells 4 and 5 are coloured and both extra
                // labels are hidden.
                texts = new String[] { object.name, object.flost, object.fwin, object.fhandy+"%", object.elost, object.ewin, object.ehandy+"%",};
                colors = new String[] {"0","0","0","0", object.w, object.l,"0"};
                viewHolder.tvB2.setVisibility(View.GONE);
                viewHolder.tvE2.setVisibility(View.GONE);
                break;
        }
        // Every case assigns seven texts and seven colour flags, one per text view.
        for (int j = 0; j < 7; j++) {
            textViews[j].setText(texts[j]);
            setChangeColor(textViews[j],colors[j]);
        }
        return itemView;
    }

    /**
     * Any value other than "1" or "-1", null included, resets the cell to grey, so a recycled row
     * does not keep an old colour.
     */
    private void setChangeColor(TextView textView, String colors) {
        if ("1".equals(colors)) {
            textView.setTextColor(colorRed);
        } else if ("-1".equals(colors)) {
            textView.setTextColor(colorGreen);
        } else {
            textView.setTextColor(colorNormal);
        }
    }

    /**
     * Shows 升 in red for "1" and 降 in green for "-1", and hides the label for any other value,
     * null included.
     */
    private void setUpOrDown(TextView textView, String trend) {
        for (int i = 0; i < 3; i++) {
            if ("1".equals(trend)) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(colorRed);
                textView.setText("升");
            } else if ("-1".equals(trend)) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(colorGreen);
                textView.setText("降");
            } else {textView.setVisibility(View.GONE);}
        }
    }
}
