/*
 * Binds each AllFilterItem row as a letter heading plus three selectable cells, each showing one
 * LidCommonItem's group name and count. Every cell is tagged with its row position and cell index,
 * so one shared click listener can find the item, flip its selection, redraw the list and then
 * tell the optional callback. A selected item gets white text on the checked background, and an
 * unselected one gets grey text on the unchecked background.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * description ：赛事筛选适配器
 */
public class AllFilterAdapter extends SuperAdapter<AllFilterItem>{
    //框架
    final int[] flameids = {R.id.rel_frame1,R.id.rel_frame2,R.id.rel_frame3};

    //文字
    final int[] tvlableids = {R.id.tv_label010,R.id.tv_label020,R.id.tv_label030};

    //数字
    final int[] tvNumids = {R.id.tv_label011,R.id.tv_label021,R.id.tv_label031};

    public AllFilterAdapter(Context context, List<AllFilterItem> listData) {
        // The item_screen_newall layout must hold the catalog view and every ID in the three
        // arrays, or getView finds nothing for them.
        super(context, listData, R.layout.item_screen_newall);
    }

    //点击选项时的回调
    IComCallBacks comCallBacks;

    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plain tag is the row position and the tag_first key is the cell index (0–2),
            // both written in onBind.
            int listPosition = (int) v.getTag();
            int index = (int) v.getTag(R.id.tag_first);
            // The toggle changes the shared LidCommonItem itself; AllFilterFragment builds its
            // rows from the same objects, so its flat listItems sees the change too.
            mList.get(listPosition).getItemAtIndex(index).exchangeSelectedVar();
            notifyDataSetChanged();
            // Runs after the redraw; in the filter screen the callback is MatchFilterMainFragment,
            // which raises its reset flag.
            if (comCallBacks != null) comCallBacks.call(v);
        }
    };

    private void fillFrameData(View view, TextView tvLabel, TextView tvNum, LidCommonItem scoreCommonItem){
        if (scoreCommonItem != null) {

            view.setVisibility(View.VISIBLE);

            tvLabel.setText(scoreCommonItem.getGroupName());
            tvNum.setText(scoreCommonItem.getCountNum());

            if (scoreCommonItem.isSelected()){
                tvLabel.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                view.setBackgroundResource(R.drawable.screening_item_bg);
            } else {
                tvLabel.setTextColor(0xFF666666);
                tvNum.setTextColor(0xFFAAAAAA);
                view.setBackgroundResource(R.drawable.screening_item_uncheck);
            }
        }else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so a row with one or two
            // items stays aligned with full rows.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBind(BaseViewHolder baseViewHolder, AllFilterItem allFilterItem, int position) {
        TextView catalogView = baseViewHolder.getView(R.id.catalog);
        if (allFilterItem.isTitleEmpty()){
            catalogView.setVisibility(View.GONE);
        }else {
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(allFilterItem.title);
        }
        // The loop always covers three cells, matching the ID arrays and the three-slot items
        // array.
        for (int i = 0; i < 3; i++) {
            View view = baseViewHolder.getView(flameids[i]);
            TextView viewLabel = baseViewHolder.getView(tvlableids[i]);
            TextView viewNum = baseViewHolder.getView(tvNumids[i]);
            LidCommonItem scoreCommonItem = allFilterItem.getItemAtIndex(i);
            fillFrameData(view,viewLabel,viewNum,scoreCommonItem);

            // Tags and listener are set again on every bind because the row views are recycled for
            // other positions.
            view.setTag(position);//方便点击事件传递
            view.setTag(R.id.tag_first,i);//方便点击事件传递
            view.setOnClickListener(onClickListener);
        }
    }


}
