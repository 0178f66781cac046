/*
 * Binds a list of RunBallItem rows to item_score_runningpop views, one row per entry, showing
 * minute, score and three odds values whose colors come from the item's flag strings. The
 * constructor's type sets how the middle column is shown: type 3 adds a 球 suffix, type 1 colors
 * its text like the outer columns, and types 2 and 3 highlight it with a background. Views are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.score.info.runningball.detailodd.RunBallItem;

import java.util.List;

/**
 * 描述：滚球适配器
 */
public class RunningAdapter extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater inflater;
    private List<RunBallItem> list;
    /**
     * Odds kind, expected to be 1, 2 or 3; any other value leaves the middle column's colors
     * untouched.
     */
    private int type;

    public RunningAdapter(Context context, List<RunBallItem> list, int type) {
        this.type = type;
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View convertView = view;
        // Child views are inflated and looked up only when no recycled view is passed in; a
        // recycled view brings its ViewHolder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_score_runningpop, viewGroup, false);
            holder = new ViewHolder();
            holder.lvFrame = (LinearLayout) convertView.findViewById(R.id.lv_frame);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_running_time);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_running_score);
            holder.tvdata1 = (TextView) convertView.findViewById(R.id.tv_running_data1);
            holder.tvdata2 = (TextView) convertView.findViewById(R.id.tv_running_data2);
            holder.tvdata3 = (TextView) convertView.findViewById(R.id.tv_running_data3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RunBallItem item = list.get(i);
        // A time for which NumberUtil.convertToint returns more than its -1 fallback gets a minute
        // mark, so "35" shows as 35'. Any other text is shown as it is.
        if(NumberUtil.convertToint(item.time,-1)>-1){
            holder.tvTime.setText(item.time+"'");
        }else{
            holder.tvTime.setText(item.time);
        }
        holder.tvScore.setText(item.homescore + "-" + item.awayscore);
        // s is the receiver of equals, so a null s throws. "0" gives a _00000000 background with
        // _333333 text, and any other value gives a _DD4A4A background with _FFFFFF text.
        if (item.s.equals("0")){
            holder.tvScore.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
            holder.tvScore.setTextColor(mcontext.getResources().getColor(R.color._333333));
        }else{
            holder.tvScore.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
            holder.tvScore.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
        }
        holder.tvdata1.setText(item.win);
        if (type == 3) {
            holder.tvdata2.setText(item.draw + "球");//大小
        } else {
            holder.tvdata2.setText(item.draw);
        }

        holder.tvdata3.setText(item.lost);


        // Flag "1" colors the value _DD4A4A, "0" colors it _333333, and anything else colors it
        // _18BC4E. The same rule holds for l below, and for d when type is 1.
        if (item.w.equals("1")) {
            holder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
        } else if (item.w.equals("0")) {
            holder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._333333));
        } else {
            holder.tvdata1.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
        }

        // Colors are set again on each bind because rows are reused. For types 2 and 3, any d
        // other than "0" gives the middle cell a _DD4A4A background. Other types set no color here
        // and keep whatever the reused view last had.
        switch (type) {
            case 1:
                if (item.d.equals("1")) {
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
                } else if (item.d.equals("0")) {
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
                }
                break;
            case 2:
                if (item.d.equals("0")) {
                    holder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    holder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
                }
                break;
            case 3:
                if (item.d.equals("0")) {
                    holder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._00000000));
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._333333));
                } else {
                    holder.tvdata2.setBackgroundColor(mcontext.getResources().getColor(R.color._DD4A4A));
                    holder.tvdata2.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
                }
                break;
        }

        if (item.l.equals("1")) {
            holder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));
        } else if (item.l.equals("0")) {
            holder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._333333));
        } else {
            holder.tvdata3.setTextColor(mcontext.getResources().getColor(R.color._18BC4E));
        }

        return convertView;
    }

    /**
     * Caches the row's child lookups so findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        private LinearLayout lvFrame;
        private TextView tvTime, tvScore, tvdata1, tvdata2, tvdata3;
    }
}
