/*
 * Shows the odds groups for one category, built once for that category's page. setAPIRequest sends
 * the category cid together with the cached match fid. Each group's name goes into the row title,
 * and its rows fill a nested container through an OddVSAdapter.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;

public class GameOddItemFragment extends IBasePullListViewFragment<GameOddItem> {


    String cid;

    /**
     * Must be called before the first request, because setAPIRequest sends this value as it
     * stands.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected void initTitleBarListView() {
        // Both scroll paging and pull refresh are turned off, so the list loads once and is never
        // paged.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();
        listView.addFooterView(R.layout.space_footer);
    }


    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("cid",cid)
                .add("fid", GameCacheManager.getInstance().getItem(mContext).getFid())
                .start("71011",this);
    }



    @Override
    protected void onItemClickSafely(GameOddItem gameOddItem, int i) {

    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, GameOddItem data, int position) {
        holder.setText(R.id.tvTitle,data.name);

        LinearLayout view=holder.getView(R.id.llContainer);
        // The nested adapter is kept in the container's tag. A recycled row view reuses its
        // adapter and only swaps the data, instead of building a new adapter on every bind.
        OddVSAdapter adapter= (OddVSAdapter) view.getTag();
        if (adapter==null) {
            adapter=new OddVSAdapter(view);
            view.setTag(adapter);
        }
        adapter.setDatas(data.list);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_game_odd_item;
    }
}
