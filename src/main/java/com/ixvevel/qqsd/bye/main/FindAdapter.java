/*
 * Binds FindMatchItem cards into item_find rows and picks which side panels show from the card's
 * tagid. The view fields are fetched again from the holder on every bind, so they refer only to
 * the row currently being bound.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class FindAdapter extends SuperAdapter<FindMatchItem> {
    public FindAdapter(Context context) {
        super(context, null, R.layout.item_find);
    }

    TextView tvType;
    TextView tvTitle;
    TextView tvContent;

    // 右方
    View viewRight;
    View viewLine;
    // 白点
    View viewPoint;

    // 左侧娜个
    View viewPrecent;

    // 最近战绩
    TextView tvLeftNum;
    TextView tvLeftTips;
    // 历史交锋
    TextView tvRightNum;
    TextView tvRightTips;


    @Override
    protected void onBind(BaseViewHolder viewHolder, FindMatchItem data, int position) {

        tvType = viewHolder.getView(R.id.tv_type);
        tvTitle = viewHolder.getView(R.id.tv_title);
        tvContent = viewHolder.getView(R.id.tv_content);

        viewRight = viewHolder.getView(R.id.view_right);
        viewLine = viewHolder.getView(R.id.line_seprate);

        viewPrecent = viewHolder.getView(R.id.tv_precent_flag);

        tvLeftNum = viewHolder.getView(R.id.tv_left_num);
        tvLeftTips = viewHolder.getView(R.id.tv_left_text);

        tvRightNum = viewHolder.getView(R.id.tv_right_num);
        tvRightTips = viewHolder.getView(R.id.tv_right_text);

        viewPoint = viewHolder.getView(R.id.view_point);

        // tagid is shifted to a zero-based index and clamped at 0, so "1" and anything that parses
        // to 0 or less give 0, and "3" gives 2.
        int index = StringUtil.string2Int(data.tagid) - 1;
        if(index < 0){
            index = 0;
        }

        tvType.setText(data.tag);
        tvTitle.setText(data.title);
        // content2, when non-empty, goes on a second line under content.
        if(!TextUtils.isEmpty(data.content2)){
            tvContent.setText(data.content + "\n" + data.content2);
        }else{
            tvContent.setText(data.content);
        }

        // Index 5 or 6 only hides the white point; the recent, history and percent views are not
        // updated in that branch.
        if(index == 5 || index == 6){
            viewPoint.setVisibility(View.GONE);
        }else{
            viewPoint.setVisibility(View.VISIBLE);
            tvLeftNum.setText(data.recent);
            tvLeftTips.setText(data.recentcontent);

            // Index 1 or 2 shows the right panel and separator with history data; e.g. tagid "3"
            // shows both the recent and history panels, without the percent flag.
            if(index == 1 || index == 2){
                viewRight.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                tvRightNum.setText(data.history);
                tvRightTips.setText(data.historycontent);
            }else{
                viewRight.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }

            // The percent flag shows only for index 0 or 3, that is tagid up to 1 or tagid 4.
            if(index == 0 || index == 3){
                viewPrecent.setVisibility(View.VISIBLE);
            }else{
                viewPrecent.setVisibility(View.GONE);
            }
        }
    }
}
