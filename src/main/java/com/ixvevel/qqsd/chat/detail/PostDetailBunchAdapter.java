/*
 * Fills a LinearLayout with one row per recommended match through the LinearLayoutAdapter base,
 * with dividers between rows. setDatas stores whether the viewer has paid before passing the list
 * on, and onBind reads that flag to show or hide each row's recommendation text.
 */
package com.ixvevel.qqsd.chat.detail;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

/**
 * Description :<code>PostDetailBunchAdapter</code>
 * Detail : 方案贴方案适配器
 */

public class PostDetailBunchAdapter extends LinearLayoutAdapter<PostHeadItem.BaseMatchRecdItem>
{

    /**
     * Paid flag read by onBind. setDatas assigns it before calling the base, so any binding the
     * base runs at that point already sees the new value.
     */
    private boolean ispay;

    public PostDetailBunchAdapter(@Nullable LinearLayout recyclerView)
    {
        super(recyclerView, R.layout.item_recommendmore_detal);
    }

    public void setDatas(List<PostHeadItem.BaseMatchRecdItem> datas, boolean ispay)
    {
        this.ispay = ispay;
        super.setDatas(datas);
    }

    @Override
    protected boolean isDivider()
    {
        return true;
    }


    @Override
    public int setDividerHeight()
    {
        // Divider thickness comes from Tools.getDimen750Px(1), the same scaling helper used for
        // the team-name text size below.
        return Tools.getDimen750Px(1);
    }

    @Override
    public void onBind(BaseViewHolder holder, PostHeadItem.BaseMatchRecdItem item, int position)
    {

        TextView tv_teamname = (TextView) holder.getView(R.id.tv_teamname);
        TextView tv_lable = (TextView) holder.getView(R.id.tv_teamlable);
        TextView tv_tip = (TextView) holder.getView(R.id.tv_tip);
        // Recommendation text is shown only to paid viewers. Otherwise the tip is set to GONE so
        // the row collapses without it.
        if (ispay)
        {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(item.getRecomsString());
        } else
        {
            tv_tip.setVisibility(View.GONE);
        }

        tv_teamname.setText(item.getVSName());
        // The unit is COMPLEX_UNIT_PX, so the helper's result is applied as raw pixels with no
        // further density scaling.
        tv_teamname.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(28));

        tv_lable.setVisibility(View.VISIBLE);
        tv_lable.setText(item.getMatchTitleInfo());

    }
}
