/*
 * One adapter serving three kinds of odds rows, chosen by type. Each setter stores its list, sets
 * type to match and redraws, so whichever setter ran last decides what getCount and getView read;
 * the other lists stay held but are not shown. Every row fills the same five text views: a 升/降
 * label, three values and a two-line time.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.match.odds.AsiaInfo;
import com.ixvevel.qqsd.model.match.odds.BigSmallInfo;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * description:其它
 */

public class OddDetailOhterAdapter extends BaseAdapter {

    /**
     * 2.亚赔
     * 3.大小盘
     * 4.欧赔
     */
    int type = 0;

    Context context;
    List<OddsObject> europeArrayList;
    List<AsiaInfo> asiaArrayList;
    List<BigSmallInfo> bigSmallArrayList;

    public OddDetailOhterAdapter(Context context) {
        this.context = context;
        // colorRed and colorGreen are used only for the 升/降 label in slot 0; value colours come
        // from setUpOrDown, which looks its colours up on each call.
        colorRed = context.getResources().getColor(R.color._EC764D);
        colorGreen = context.getResources().getColor(R.color._5CD07D);
    }

    /**
     * Each case passes null to one setter, which also switches type, so getCount returns 0
     * afterwards whatever the type was; with type still 0 no case runs and the count is already 0.
     */
    public void clearDatas() {
        switch (type) {
            case 2:
                setDatasOdd(null);
                break;
            case 3:
                setDataBS(null);
                break;
            case 4:
                setDataAsia(null);
                break;
        }
    }

    public void setDatasOdd(List<OddsObject> europeArrayList) {
        this.europeArrayList = europeArrayList;
        type = 4;
        notifyDataSetChanged();
    }

    public void setDataAsia(List<AsiaInfo> asiaArrayList) {
        this.asiaArrayList = asiaArrayList;
        type = 2;
        notifyDataSetChanged();
    }

    public void setDataBS(List<BigSmallInfo> bigSmallArrayList) {
        this.bigSmallArrayList = bigSmallArrayList;
        type = 3;
        notifyDataSetChanged();
    }


    /**
     * Same trimming as in OddDetailERAdapter: a 19-character "YYYY-MM-DD hh:mm:ss" becomes
     * "MM-DD\nhh:mm", and this adapter keeps the newline so the time shows on two lines. Null
     * gives "", and strings of 16 characters or fewer pass through unchanged.
     */
    private String getTimeFormat(String timeStr) {

        if (timeStr != null) {
            if (timeStr.length() > 16) {
                timeStr = timeStr.substring(5, 16);
                timeStr = timeStr.substring(0, 5) + "\n" + timeStr.substring(6);
            }
            return timeStr;
        }
        return "";
    }

    /**
     * A result of 1 gives _EF6853, -1 gives _59CA6A, and anything else _999999.
     */
    private void setUpOrDown(TextView textView, int result) {
        switch (result) {
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color._EF6853));
                break;
            case -1:
                textView.setTextColor(context.getResources().getColor(R.color._59CA6A));
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color._999999));
        }
    }

    @Override
    public int getCount() {

        // type starts at 0, matches no case and falls through to 0, so until a setter is called
        // the adapter shows no rows.
        switch (type) {
            case 2:
                return asiaArrayList != null ? asiaArrayList.size() : 0;
            case 3:
                return bigSmallArrayList != null ? bigSmallArrayList.size() : 0;
            case 4:
                return europeArrayList != null ? europeArrayList.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Slot order: 0 is the 升/降 label, 1 to 3 are the three values and 4 is the time; each datas
     * array in getView follows this order.
     */
    final int ids[] = new int[]{R.id.tv_oddsinfo_flatstr, R.id.tv_oddsinfo_winodds, R.id.tv_oddsinfo_flatodds
            , R.id.tv_oddsinfo_lostodds, R.id.tv_oddsinfo_time};

    private int colorRed;
    private int colorGreen;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {

            viewHolder = new ViewHolder();
            view = getInflateView(viewGroup, R.layout.item_oddsinfo);

            for (int i = 0; i < ids.length; i++) {
                viewHolder.textViews[i] = (TextView) view.findViewById(ids[i]);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        LogUitls.print("position" + position);

        switch (type) {
            case 4:
                OddsObject oddsItem = europeArrayList.get(position);
                // Slot 0 is set to an empty string for rows from europeArrayList, which get no 升/降
                // label.
                String datas[] = new String[]{"", oddsItem.win, oddsItem.draw, oddsItem.lost,
                        getTimeFormat(oddsItem.time)};

                for (int i = 0; i < ids.length; i++) {
                    viewHolder.textViews[i].setText(datas[i]);
                }

                setUpOrDown(viewHolder.textViews[1], oddsItem.w);
                setUpOrDown(viewHolder.textViews[2], oddsItem.d);
                setUpOrDown(viewHolder.textViews[3], oddsItem.l);
                break;
            case 2:
                AsiaInfo asiaItem = asiaArrayList.get(position);
                // Slot 0 starts empty and is replaced only when pk is 1 or -1, so any other pk
                // value leaves the label blank.
                String datas2[] = new String[]{"", asiaItem.home, asiaItem.handi, asiaItem.away, getTimeFormat(asiaItem.time)};

                for (int i = 0; i < ids.length; i++) {
                    viewHolder.textViews[i].setText(datas2[i]);
                }

                // s1 and s2 colour the two side values in slots 1 and 3.
                setUpOrDown(viewHolder.textViews[1], asiaItem.s1);
                setUpOrDown(viewHolder.textViews[3], asiaItem.s2);

                if (asiaItem.pk == 1) {
                    viewHolder.textViews[0].setText("升");
                    viewHolder.textViews[0].setTextColor(colorRed);
                } else if (asiaItem.pk == -1) {
                    viewHolder.textViews[0].setText("降");
                    viewHolder.textViews[0].setTextColor(colorGreen);
                }
                break;
            case 3:
                BigSmallInfo smallInfo = bigSmallArrayList.get(position);
                // The handicap gets the 球 suffix appended, so a handi of "2.5" shows as "2.5球".
                String datas3[] = new String[]{"", smallInfo.big, smallInfo.handi + "球", smallInfo.small
                        , getTimeFormat(smallInfo.time)};

                //设置 渲染
                for (int i = 0; i < ids.length; i++) {
                    viewHolder.textViews[i].setText(datas3[i]);
                }

                if (smallInfo.pk == 1) {
                    viewHolder.textViews[0].setText("升");
                    viewHolder.textViews[0].setTextColor(colorRed);
                } else if (smallInfo.pk == -1) {
                    viewHolder.textViews[0].setText("降");
                    viewHolder.textViews[0].setTextColor(colorGreen);
                }

                // b and s colour the big and small values in slots 1 and 3, after the label in
                // slot 0 has been set.
                setUpOrDown(viewHolder.textViews[1], smallInfo.b);
                setUpOrDown(viewHolder.textViews[3], smallInfo.s);
                break;
        }

        return view;
    }

    class ViewHolder {

        TextView[] textViews = new TextView[ids.length];
    }

}
