/*
 * Binds a list of YanpanItem rows into list rows, inflating each row layout once and reusing it
 * through a ViewHolder stored in the view's tag. A row with a non-empty result shows the result
 * badge and hides every sale view. A row without a result shows the price view and picks buy or
 * detail visibility from item.type. The buy view of every row shares one click listener and
 * carries its row position as a tag. setDatas replaces the list and clearData empties it, and each
 * calls notifyDataSetChanged.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

public class YapanAdapter extends BaseAdapter {
    /**
     * Held by reference, so clearData empties the same list object that the caller passed to
     * setDatas or to the constructor.
     */
    List<YanpanItem> list;
    int colorA;
    int colorB;
    /**
     * One listener is shared by every row's buy view; it stays null when the adapter is built with
     * the list-only constructor.
     */
    View.OnClickListener clickBuy;

    /**
     * 亚盘助手
     */
    public YapanAdapter(View.OnClickListener clickBuy) {
        // Colors are resolved once from the application context; the list-only constructor leaves
        // both fields at 0.
        colorA = App.getContext().getResources().getColor(R.color._999999);
        colorB = App.getContext().getResources().getColor(R.color._333333);
        this.clickBuy = clickBuy;
    }

    /**
     * 历史亚盘助手
     */
    public YapanAdapter(List<YanpanItem> list) {
        // Sets only the list, so rows built by this adapter have no buy listener.
        this.list = list;
    }

    /**
     * Does nothing when no list has been set, so no change notification is sent in that case.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<YanpanItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view stays empty until data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Children are looked up only for a freshly inflated row; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_yapanking_item, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvHome = (TextView) convertView.findViewById(R.id.tv_itemhome);
            holder.tvAway = (TextView) convertView.findViewById(R.id.tv_itemaway);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_price);
            holder.viewDetail = convertView.findViewById(R.id.tv_detail);
            holder.viewBuy = convertView.findViewById(R.id.tv_buy);
            holder.tvBuycount = (TextView) convertView.findViewById(R.id.tv_buycount);
            holder.tvResult = (ShapeCornerBgView) convertView.findViewById(R.id.tv_result);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is bounded by getCount, so the lookup stays inside the list.
        YanpanItem item = list.get(position);
        // showTitle is set only on the first row of each day group by
        // YapanNewItem.getListYapanItems, so it acts as a group header. GONE is set explicitly
        // because a recycled row may have shown a title before.
        holder.tvTitle.setVisibility(TextUtils.isEmpty(item.showTitle) ? View.GONE : View.VISIBLE);
        holder.tvTitle.setText(item.showTitle);
        // League name and match time are joined with no separator.
        holder.tvDate.setText(item.lname + item.vstime);
        holder.tvHome.setText(item.hname);
        holder.tvAway.setText(item.aname);
        //跳转购买
        holder.viewBuy.setTag(position);
        holder.viewBuy.setOnClickListener(clickBuy);

        // A non-empty result takes priority over type, so a finished match never shows sale views
        // whatever its type.
        if (!TextUtils.isEmpty(item.result)) {
            // 比分
            MainjobUtils.setRoundResultText(holder.tvResult, item.result);
            holder.tvResult.setVisibility(View.VISIBLE);
            //隐藏 售卖部分
            holder.tvBuy.setVisibility(View.GONE);
            holder.viewDetail.setVisibility(View.GONE);
            holder.viewBuy.setVisibility(View.GONE);
        } else {
            // Hidden here so that a row recycled from a finished match does not keep its badge.
            holder.tvResult.setVisibility(View.GONE);

            holder.tvBuy.setVisibility(View.VISIBLE);
            // Every type sets the buy and detail views, so a recycled view never keeps the last
            // row's visibility.
            switch (item.type) {
                // Types 0 and 2 show buy and hide detail, and type 2 also clears the price text.
                // Types 1 and -1 hide buy, show detail and clear the price text.
                case 0://免费
                    holder.viewBuy.setVisibility(View.VISIBLE);
                    holder.viewDetail.setVisibility(View.GONE);
                    break;
                case 1://普通收费
                    //隐藏 售卖部分
                    holder.tvBuy.setText(null);
                    holder.viewBuy.setVisibility(View.GONE);
                    holder.viewDetail.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    holder.tvBuy.setText(null);
                    holder.viewBuy.setVisibility(View.VISIBLE);
                    holder.viewDetail.setVisibility(View.GONE);
                    break;
                case -1: //已购买
                    //隐藏 售卖部分
                    holder.tvBuy.setText(null);
                    holder.viewBuy.setVisibility(View.GONE);
                    holder.viewDetail.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Caches the children found once per inflated row so getView skips repeated findViewById
     * calls.
     */
    class ViewHolder {
        TextView tvHome, tvAway, tvDate, tvBuy, tvBuycount, tvTitle;
        ShapeCornerBgView tvResult;
        View viewDetail, viewBuy;
    }
}
