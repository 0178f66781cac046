/*
 * Wraps an inner RecyclerView adapter and puts header views before its rows and footer views after
 * them. In empty mode, a single placeholder row takes the place of the rows. View types encode the
 * row kind and its slot, onCreateViewHolder decodes them, and only real data rows are passed to
 * the inner adapter with header-adjusted positions.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView 的适配器加头部和尾部：顺序为 头部…、数据行(或空数据行)、尾部…
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type 100000+i and footer i gets 200000+i, while the empty row is 300000. Inner
     * adapter types must stay below 100000 or they would be routed as headers.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private final RecyclerView.Adapter<T> mInnerAdapter;
    //数据为空时在头尾之间显示一行“暂无相关数据”
    private boolean isEmpty;

    public HeaderAndFooterWrapper(RecyclerView.Adapter<T> adapter) {
        mInnerAdapter = adapter;
        // 内部适配器换数据时整体刷新
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<T> getmInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * Headers and footers added after the first layout show only after the next notify.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    /**
     * 刷新
     *
     * @param isEmpty 数据是否为空
     */
    public void notifyDataSetChanged(boolean isEmpty) {
        this.isEmpty = isEmpty;
        notifyDataSetChanged();
    }

    private int getRealItemCount() {
        // In empty mode there is always exactly one row, whatever the inner adapter's count.
        return isEmpty ? 1 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getRealItemCount() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        int realPosition = position - mHeaderViews.size();
        if (realPosition >= getRealItemCount()) {
            // Example: with 2 headers and 3 rows, position 6 gives realPosition 4 and type
            // TYPE_FOOTER+1, which is the second footer.
            return TYPE_FOOTER + realPosition - getRealItemCount();
        }
        if (isEmpty) {
            return TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(realPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The checks go from highest to lowest, because each base is only a lower bound.
        if (viewType >= TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_odds_empty, parent, false);
            ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.empty_msg_score_detail3);
            return new FixedHolder(view);
        }
        if (viewType >= TYPE_FOOTER) {
            // Each footer view becomes the item view of its holder, so it is never inflated again.
            return new FixedHolder(mFootViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new FixedHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty holders have fixed content, so nothing is bound.
        if (holder instanceof FixedHolder) {
            return;
        }
        // The cast holds because every holder that is not fixed came from the inner adapter's
        // onCreateViewHolder.
        mInnerAdapter.onBindViewHolder((T) holder, position - mHeaderViews.size());
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
