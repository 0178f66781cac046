/*
 * Adapter for a list of OddsObject rows, each filled into eight text views in the order of ids:
 * win, draw and lost, pay with a percent sign, the three k values and a one-line time. setDatas
 * swaps the list and redraws, and clearDatas passes null so getCount returns 0. Win, draw and lost
 * are coloured by their w, d and l direction flags, and the three k columns turn red at 1 or
 * above.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

/**
 * description:欧赔-赔率变化
 */

public class OddDetailERAdapter extends BaseAdapter {

    Context context;
    List<OddsObject> europeArrayList;

    public OddDetailERAdapter(Context context) {
        this.context = context;
        colorGray = context.getResources().getColor(R.color._new_bg_color);
        colorWhite = context.getResources().getColor(R.color._FFFFFF);
    }

    public void clearDatas() {
        setDatas(null);
    }

    public void setDatas(List<OddsObject> europeArrayList) {
        this.europeArrayList = europeArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return europeArrayList == null ? 0 : europeArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    int colorGray, colorWhite;

    /**
     * This order must match the datas array built in getView and the indices used for colouring;
     * slot 3 (pay) and slot 7 (time) are never recoloured and keep the layout's colour.
     */
    final int ids[] = new int[]{R.id.tv_oddsinfo_win, R.id.tv_oddsinfo_draw, R.id.tv_oddsinfo_lost, R.id.tv_oddsinfo_back
            , R.id.tv_oddsinfo_wink, R.id.tv_oddsinfo_drawk, R.id.tv_oddsinfo_lostk, R.id.tv_oddsinfo_time};

    /**
     * Trims a long timestamp: for a 19-character "YYYY-MM-DD hh:mm:ss", substring(5, 16) gives
     * "MM-DD hh:mm", then the space at index 5 is replaced by a newline, giving "MM-DD\nhh:mm".
     * Strings of 16 characters or fewer come back unchanged, and null gives "".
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
     * A result of 1 colours the text _EF6853, -1 colours it _59CA6A, and 0 or any other value
     * falls back to _999999.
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

    // 数值不小于1时标红
    private void setUpOrDownKL(TextView textView, String result) {

        if (StringUtil.string2Float(result) >= 1) {
            textView.setTextColor(context.getResources().getColor(R.color._EF6853));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color._999999));
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = getInflateView(viewGroup, R.layout.view_odd_detail_header_europe_body);

            for (int i = 0; i < ids.length; i++) {
                viewHolder.textViews[i] = (TextView) view.findViewById(ids[i]);
            }

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        OddsObject oddsItem = europeArrayList.get(position);
        // The time is split over two lines by getTimeFormat and then flattened back with a space,
        // so a long timestamp shows as "MM-DD hh:mm".
        String datas[] = new String[]{oddsItem.win, oddsItem.draw, oddsItem.lost, oddsItem.pay + "%",
                oddsItem.kwin, oddsItem.kdraw, oddsItem.klost, getTimeFormat(oddsItem.time).replace("\n", " ")};

        for (int i = 0; i < ids.length; i++) {

            viewHolder.textViews[i].setText(datas[i]);
        }

        //根据升降返回的颜色
        setUpOrDown(viewHolder.textViews[0], oddsItem.w);
        setUpOrDown(viewHolder.textViews[1], oddsItem.d);
        setUpOrDown(viewHolder.textViews[2], oddsItem.l);

        setUpOrDownKL(viewHolder.textViews[4], oddsItem.kwin);
        setUpOrDownKL(viewHolder.textViews[5], oddsItem.kdraw);
        setUpOrDownKL(viewHolder.textViews[6], oddsItem.klost);

        return view;
    }

    class ViewHolder {

        TextView[] textViews = new TextView[ids.length];
    }
}
