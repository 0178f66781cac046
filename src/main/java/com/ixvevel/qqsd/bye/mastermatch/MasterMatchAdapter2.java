/*
 * Shows a list of match predictions, one row per MasterItem, building each row's view once and
 * then refilling it from the item on every bind. setDataItems swaps in a new list and redraws, and
 * clearData empties that same list in place. setISToday picks the wording of the section heading.
 * Each row's item flags decide which parts show: the heading (isHead), the recommended or
 * not-recommended layout (isBigThan60), and the hit or miss badge and colours (result "1" or "0").
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

public class MasterMatchAdapter2 extends BaseAdapter {

    /**
     * The list is stored by reference, so clearData empties the very list object the caller passed
     * to setDataItems.
     */
    private List<MasterItem> mListItems;
    private Context context;
    private static class ViewHolder {
        TextView tvHomeName;
        TextView tvAwayName;
        TextView tvHomeScore;
        TextView tvAwayScore;
        TextView tvTitle;
        TextView tvRate;
        TextView tvCount;
        TextView tvRate2;
        TextView tvIsGuess;
        TextView tvPersent;
        TextView tvHeadTitle;
        View viewBg;
        View vNotRecomend;
        View vJincai;
        
    }

    /**
     * Both colours are read once here so getView does not look them up for every row; colorThiem
     * is the default and colorAAAAA is used when result is "0".
     */
    final int colorThiem;
    final int colorAAAAA;

    public MasterMatchAdapter2(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        colorThiem = resources.getColor(R.color._DD4A4A);
        colorAAAAA = resources.getColor(R.color._AAAAAA);
    }
    
    /**
     * Heading texts for isHead rows: index 1 is used when isToday is true, index 0 otherwise.
     */
    final String[] mstrHeadTitle = {"以下场次概率低于60%，未达推荐标准","以下场次受赔率变化影响，概率波动较大，请注意风险"};
    boolean isToday = false;
    /**
     * Does not call notifyDataSetChanged, so the new value only affects rows bound afterwards; set
     * it before setDataItems so the first pass uses it.
     */
    public void setISToday(boolean is){
    	isToday = is;
    }
    
    public void setDataItems(List<MasterItem> items) {
        mListItems = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        return (mListItems == null) ? 0 : mListItems.size();
    }

    @Override
    public MasterItem getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Does nothing when no list has been set; otherwise it empties the list in place and redraws.
     */
    public void clearData() {
        if (mListItems != null) {
            mListItems.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;

        // A new row is inflated and its views are looked up once, then cached in the tag; a
        // recycled row reuses that holder. Because views are reused, every branch below sets both
        // visible and hidden states so no stale state carries over.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bye_controlmain, parent, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_info);
            holder.tvHomeName = (TextView) view.findViewById(R.id.tv_itemhome);
            holder.tvAwayName = (TextView) view.findViewById(R.id.tv_itemaway);
            holder.tvHomeScore = (TextView) view.findViewById(R.id.tv_homescore);
            holder.tvAwayScore = (TextView) view.findViewById(R.id.tv_awayscore);
            holder.viewBg = view.findViewById(R.id.rl_byeitem);
            holder.tvRate = (TextView) view.findViewById(R.id.tv_bye_item_rate);
            holder.tvRate2 = (TextView) view.findViewById(R.id.tv_bye_item_rate2);
            holder.tvCount = (TextView) view.findViewById(R.id.tv_bye_item_count);
            holder.tvIsGuess = (TextView) view.findViewById(R.id.iv_bye_item_ok);
            holder.tvPersent = (TextView) view.findViewById(R.id.tv_bye_item_persent);
            holder.vJincai = view.findViewById(R.id.imageViewPoint);
            holder.tvHeadTitle = (TextView) view.findViewById(R.id.textViewHeadTitle);
            holder.vNotRecomend = view.findViewById(R.id.ll_notrecondmand);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MasterItem item = mListItems.get(position);
        // The heading is shown only on isHead rows and is set to GONE otherwise, because a
        // recycled view may still be showing it.
        if(item.isHead){
        	holder.tvHeadTitle.setVisibility(View.VISIBLE);
        	if(isToday)
        		holder.tvHeadTitle.setText(mstrHeadTitle[1]);
        	else
        		holder.tvHeadTitle.setText(mstrHeadTitle[0]);
        }else{
        	holder.tvHeadTitle.setVisibility(View.GONE);
        }
        
        
        
        // Rows at or above the threshold show the badge and background; other rows show only the
        // not-recommended block.
        if(item.isBigThan60){
        	holder.vNotRecomend.setVisibility(View.GONE);
        	holder.tvIsGuess.setVisibility(View.VISIBLE);
        	holder.viewBg.setVisibility(View.VISIBLE);
        }else{
        	holder.vNotRecomend.setVisibility(View.VISIBLE);
        	holder.tvIsGuess.setVisibility(View.GONE);
        	holder.viewBg.setVisibility(View.GONE);
        }
        
        holder.tvHomeName.setText(item.home);
        holder.tvAwayName.setText(item.away);
        holder.tvHomeScore.setText(item.hscore);
        holder.tvAwayScore.setText(item.ascore);
        // The pay value is placed with %s, so a null pay prints as "null".
        holder.tvCount.setText(String.format("回报%s倍", item.pay));
        holder.tvRate.setText(item.resultstr + item.rate);
        holder.tvRate2.setText(item.resultstr + item.rate);

        // The ordernum and a trailing space are added only when ordernum is not empty, for example
        // "001 L D" against "L D" for league "L" and date "D".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.ordernum)) {
            builder.append(item.ordernum);
            builder.append(" ");
        }
        builder.append(item.league)
                .append(" ").append(item.date);
        holder.tvTitle.setText(builder.toString());

        
        // The default background and colorThiem apply unless result is "0", which switches to the
        // second background and colorAAAAA.
        int resId = R.drawable.bye_shape_corner_bg;
        int color = colorThiem;
        if("0".equals(item.result)){
        	resId = R.drawable.bye_shape_corner_bg2;
        	color = colorAAAAA;
        }
        
        holder.viewBg.setBackgroundResource(resId);
        holder.tvPersent.setTextColor(color);
        holder.tvRate.setTextColor(color);
        holder.tvCount.setTextColor(color);
        // Result "1" shows the hit badge, "0" shows the miss badge, and any other value, including
        // null, hides it.
        if("1".equals(item.result)){
        	holder.tvIsGuess.setText("命\n中");
        	holder.tvIsGuess.setVisibility(View.VISIBLE);
        	holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill);
        }else if("0".equals(item.result)){
        	holder.tvIsGuess.setText("未\n中");
        	holder.tvIsGuess.setVisibility(View.VISIBLE);
        	holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill2);
        }else{
        	holder.tvIsGuess.setVisibility(View.GONE);
        }
        
        
        
        // Uses the same empty test on ordernum as the title prefix, so the marker appears exactly
        // when the title starts with an order number.
        holder.vJincai.setVisibility(TextUtils.isEmpty(item.ordernum)?View.GONE:View.VISIBLE);
        
        // This must run after the result block, which may have made the badge visible; it makes
        // sure rows below the threshold never show it.
        if(!item.isBigThan60){
        	holder.tvIsGuess.setVisibility(View.GONE);
        }
        return view;
    }


}
