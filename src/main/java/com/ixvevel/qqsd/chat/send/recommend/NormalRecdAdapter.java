/*
 * Shows match rows grouped by date. setDatas sets the basketball and 金彩 modes and recomputes which
 * rows start a new date, and onBind reads those flags. Call setDatas after the list changes, since
 * onBind never recomputes isShowDate.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class NormalRecdAdapter extends SuperAdapter<NormalRecdItem> {
    boolean isJC = false;//是否是金彩赛事
    private boolean isBasketBall = false;

    public NormalRecdAdapter(Context mContext, List<NormalRecdItem> listData) {
        super(mContext, listData, R.layout.item_recd_normal);
    }

    @Override
    protected void onBind(BaseViewHolder holder, final NormalRecdItem item, int position) {
        final TextView tvdate = (TextView) holder.getView(R.id.tv_date);
        TextView tv_info = (TextView) holder.getView(R.id.tv_info);
        TextView tv_vs = (TextView) holder.getView(R.id.tv_vs);
        View line = holder.getView(R.id.ll_line);
        View head = holder.getView(R.id.ll_head);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        View zhuView = holder.getView(R.id.tv_zhu);
        tvdate.setText(item.msdate);
        // The divider shows only above a date header, and never on the first row.
        line.setVisibility(position == 0 ? View.GONE : item.isShowDate ? View.VISIBLE : View.GONE);
        head.setVisibility(item.isShowDate ? View.VISIBLE : View.GONE);
        // Basketball rows show away - home plus the tv_zhu marker; other rows show home - away.
        if (isBasketBall) {
            tv_vs.setText(item.getVSOfBasketBall());
            zhuView.setVisibility(View.VISIBLE);
        } else {
            tv_vs.setText(item.getVSInfo());
            zhuView.setVisibility(View.GONE);
        }
        if (isJC) {
            String ordernum = item.ordernum;
            tv_info.setText(ordernum + " " + item.lname + " " + item.matchtime);
        } else
            tv_info.setText(item.lname + " " + item.matchtime);
        // Three states: checked, unchecked, or the disabled icon when the item cannot be selected.
        if (item.isSelectedAble) {
            if (item.isChecked) {
                imageView.setImageResource(R.drawable.ic_checked);
            } else {
                imageView.setImageResource(R.drawable.ic_checked_false);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_checked_enable_false);
        }
    }

    public void setDatas(boolean isJC, boolean isBasketBall) {
        this.isJC = isJC;
        this.isBasketBall = isBasketBall;
        for (NormalRecdItem item : mList) {
            item.isShowDate = false;
        }
        // A row gets a header when its msdate differs from the previous row's: dates d1, d1, d2
        // give flags false, false, true, and the first row is then always set, giving true, false,
        // true.
        for (int i = 0; i < mList.size() - 1; i++) {
            if (!mList.get(i).msdate.equals(mList.get(i + 1).msdate)) {
                //不相等，就取下第一个点
                mList.get(i + 1).isShowDate = true;
            }
        }
        if (mList.size() > 0)
            mList.get(0).isShowDate = true;
        notifyDataSetChanged();
    }
}
