/*
 * Binds RecdItem.ArrItem rows into item_recd, showing a date header only on the first row of each
 * run with the same msdate. setDatas stores the two mode flags and recomputes isShowDate across
 * the whole list before refreshing, so call it whenever the list or the mode changes. onBind only
 * reads those flags and the item's own predicates.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class RecdAdapter extends SuperAdapter<RecdItem.ArrItem> {
    boolean isJC = false;
    private boolean isBasketBall = false;

    public RecdAdapter(Context context, List<RecdItem.ArrItem> dataList) {
        super(context, dataList, R.layout.item_recd);
    }

    @Override
    protected void onBind(BaseViewHolder holder, RecdItem.ArrItem item, int position) {
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvInfo = holder.getView(R.id.tv_info);
        TextView tvVs = holder.getView(R.id.tv_vs);
        TextView tvFlag = holder.getView(R.id.tv_flag);
        TextView tvFlag2 = holder.getView(R.id.tv_flag2);
        TextView tvFlag3 = holder.getView(R.id.tv_flag3);
        TextView tvFlag4 = holder.getView(R.id.tv_flag4);
        View llLine = holder.getView(R.id.ll_line);
        View llHead = holder.getView(R.id.ll_head);
        ImageView ivChecked = holder.getView(R.id.imageView);
        View tvZhu = holder.getView(R.id.tv_zhu);
        tvDate.setText(item.msdate);
        // The separator above a header is skipped on row 0, so the list does not open with a line.
        llLine.setVisibility(item.isShowDate && position != 0 ? View.VISIBLE : View.GONE);
        llHead.setVisibility(item.isShowDate ? View.VISIBLE : View.GONE);
        // Basketball mode uses the basketball vs text, shows tvZhu and sets different flag text;
        // the other mode hides tvZhu.
        if (isBasketBall) {
            tvVs.setText(item.getVSOfBasketBall());
            tvZhu.setVisibility(View.VISIBLE);
            tvFlag.setText("欧");
        } else {
            tvVs.setText(item.getVSInfo());
            tvZhu.setVisibility(View.GONE);
            tvFlag.setText("竞");
        }
        // With isJC, the row's ordernum comes before the league name and match time.
        if (isJC)
            tvInfo.setText(item.ordernum + " " + item.lname + " " + item.matchtime);
        else
            tvInfo.setText(item.lname + " " + item.matchtime);
        // The text set above is shown only when isSPFMatch() holds; each of the four flags is
        // toggled by its own predicate.
        tvFlag.setVisibility(item.isSPFMatch()
                ? View.VISIBLE : View.GONE);
        tvFlag2.setVisibility(item.isAsianMatch()
                ? View.VISIBLE : View.GONE);
        tvFlag3.setVisibility(item.isBigSmallMatch()
                ? View.VISIBLE : View.GONE);
        tvFlag4.setVisibility(item.isRangMatch() ? View.VISIBLE : View.GONE);
        if (item.isChecked)
            ivChecked.setImageResource(R.drawable.ic_checked);
        else
            ivChecked.setImageResource(R.drawable.ic_checked_false);
    }

    public void setDatas(boolean isJC, boolean isBasketBall) {
        this.isJC = isJC;
        this.isBasketBall = isBasketBall;
        // Clears every flag first, so marks left by an earlier call cannot remain.
        for (RecdItem.ArrItem item : mList) {
            item.isShowDate = false;
        }
        // Compares each row with the next one: msdates A, A, B, B, C mark rows 2 and 4, and row 0
        // is marked below.
        for (int i = 0; i < mList.size() - 1; i++) {
            if (!mList.get(i).msdate.equals(mList.get(i + 1).msdate)) {
                mList.get(i + 1).isShowDate = true;
            }
        }
        if (mList.size() > 0)
            mList.get(0).isShowDate = true;
        notifyDataSetChanged();
    }
}
