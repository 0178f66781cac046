/*
 * One pager page of the league filter, showing a grid of the league entries for one game. Tapping
 * a cell toggles that league's check mark and redraws the grid. The parent screen can check or
 * uncheck the whole page through setSelected. The entry objects are the same instances kept in the
 * parent's map, so check changes made here are what the parent reads back when confirming.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

public class GVPointRFilterItemFragment extends IBaseTipsGirdViewFragment<GVPointRFilterItem> {

    private static final String TAG = "GVPointRFilterItemFragm";
    /**
     * Set by the parent before the page is shown. It is null for a game with no leagues, and the
     * empty message then applies.
     */
    List<GVPointRFilterItem> filterItems;

    int gameId;

    @Override
    protected void initTitleBarListView() {

        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();


        getTipsView().getEmptyLayout().setEmptyMessage("当前没有赛事，请选择其它联赛分类");
        // The grid is bound directly to the parent's entry list, so toggles change those shared
        // objects.
        setListDataAndNotifyData(filterItems);

        LogUitls.print(TAG, (filterItems == null ? "null" : filterItems.size() + " FFFFFFFFFFFFFF" + gameId));

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_filter_item;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<GVPointRFilterItem> dataList) {

        return new DataAdapter(mContext, dataList);
    }

    /**
     * Sets every entry on this page to the same state, then redraws once so all cells update
     * together.
     */
    public void setSelected(boolean b) {
        List<GVPointRFilterItem> list = getListData();
        for (GVPointRFilterItem item : list) {
            item.setChecked(b);
        }

        getAdapter().notifyDataSetChanged();
    }

    /**
     * Grid adapter showing each league's row count, name and check state. Checked cells use dark
     * text and no tint, while unchecked cells are tinted a pale grey.
     */
    private static class DataAdapter extends SuperAdapter<GVPointRFilterItem> implements View.OnClickListener {

        private DataAdapter(Context context, List<GVPointRFilterItem> datas) {
            super(context, datas, R.layout.item_game_viewpoint_recd_filter);
        }

        @Override
        protected void onBind(BaseViewHolder holder, GVPointRFilterItem model, int position) {


            View llContainer = holder.getView(R.id.llContainer);
            // The whole cell is the tap target, and the bound entry travels in the view tag so the
            // shared click handler knows which entry to toggle.
            llContainer.setOnClickListener(this);
            llContainer.setTag(model);

             TextView tvNum = (TextView) holder.getView(R.id.tvNum);
            tvNum.setText(String.valueOf(model.num));

            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            tvTitle.setText(model.getTitle());

            ImageView imageView = (ImageView) holder.getView(R.id.imageView);

            if (model.isChecked()) {

                imageView.setColorFilter(null);

                tvTitle.setTextColor(0xFF333333);
                tvNum.setTextColor(0xFF333333);
            } else {
                // 新的颜色 #ECECF0
                imageView.setColorFilter(0xFFECECF0);
                tvTitle.setTextColor(0xFFECECF0);
                tvNum.setTextColor(0xFFECECF0);
            }

        }


        @Override
        public void onClick(View v) {

            // Toggles the tagged entry, then redraws the full grid so the colours follow the new
            // state.
            GVPointRFilterItem item = (GVPointRFilterItem) v.getTag();
            item.toggle();

            notifyDataSetChanged();

        }
    }
}
