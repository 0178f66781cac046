/*
 * GridView that shows full-row headers and footers by wrapping the caller's adapter in
 * HeaderViewGridAdapter, which pads every header and footer out to a whole row of cells. Each
 * added view is first placed in a FullWidthLayout that measures itself to the grid's inner width.
 * That lets the one real cell in its row span all columns, while the other cells are invisible
 * placeholders. The wrapper's column count follows setNumColumns and is checked again after each
 * measure, because with auto_fit the count is known only then; any change triggers
 * notifyDataSetChanged. Positions passed to click listeners include the header cells.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部、底部的 GridView：头部和底部各占一整行（宽度是整个 GridView 的宽度）。
 * 点击位置包含头部所占的格子数（头部个数 × 列数）。
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * These lists hold the wrapping containers rather than the caller's views; index k is the k-th
     * header or footer row.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private HeaderViewGridAdapter mWrapperAdapter;
    /** 设置的列数，auto_fit 时小于0 */
    private int mRequestedNumColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加一个占整行的头部，可以在 setAdapter 之前或之后调用
     */
    public void addHeaderView(View view) {
        // The wrapper reads this list on every getCount, so notifying it is enough to make the new
        // row appear when an adapter is already set.
        mHeaderViews.add(wrapFullWidth(view));
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加一个占整行的底部，可以在 setAdapter 之前或之后调用
     */
    public void addFooterView(View view) {
        mFooterViews.add(wrapFullWidth(view));
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    private View wrapFullWidth(View view) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width is always MATCH_PARENT inside the container. The view's own height is kept when it
        // has layout params; otherwise it wraps its content.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        return container;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the previous wrapper from its inner adapter so that adapter's changes no
        // longer reach a wrapper that is out of use.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
        }
        // A null adapter leaves no wrapper, so later addHeaderView calls only store the view until
        // an adapter is set.
        mWrapperAdapter = adapter == null ? null : new HeaderViewGridAdapter(adapter);
        super.setAdapter(mWrapperAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // getColumns prefers this stored value when it is positive, so a fixed column count takes
        // effect before the next measure.
        mRequestedNumColumns = numColumns;
        if (mWrapperAdapter != null && mWrapperAdapter.mNumColumns != getColumns()) {
            mWrapperAdapter.mNumColumns = getColumns();
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    private int getColumns() {
        // auto_fit 时用量过之后算出的列数
        int columns = mRequestedNumColumns > 0 ? mRequestedNumColumns : getNumColumns();
        // Falls back to 1 so the wrapper's modulo and multiplication never work with a zero or
        // negative count, such as a count not yet resolved.
        return columns > 0 ? columns : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数是 auto_fit 时量过之后才知道
        if (mWrapperAdapter != null && mWrapperAdapter.mNumColumns != getColumns()) {
            mWrapperAdapter.mNumColumns = getColumns();
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 量宽度时用整个 GridView 的宽度，放在第一列也能占满一行
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its horizontal padding, regardless of the
            // column width offered. For example, 720 px with 16 px padding on each side gives 688
            // px.
            int targetWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            // Before the grid has been measured this is 0, so the incoming spec is used unchanged.
            if (targetWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 把头部、底部排进格子：每个头部/底部占一行，行里第一格放它，其余格子放空 View；
     * 数据最后一行不满时用空格子补齐，底部从新的一行开始。
     */
    private class HeaderViewGridAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;
        /**
         * Taken from the grid at construction; the grid's setNumColumns and onMeasure overwrite it
         * whenever the count changes.
         */
        int mNumColumns = getColumns();
        /**
         * Forwards the inner adapter's change and invalidate events so the grid refreshes when the
         * caller updates its own adapter.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        private int getHeadersCount() {
            // Each header takes a full row, so 2 headers in 3 columns occupy positions 0 to 5.
            return mHeaderViews.size() * mNumColumns;
        }

        /** 数据加上补齐最后一行的空格子 */
        private int getAdapterSlots() {
            int count = mAdapter.getCount();
            int rest = count % mNumColumns;
            // Rounds up to a full row. For example, 7 items in 3 columns give rest 1 and 7 + 3 - 1
            // = 9 slots, so footers start on a fresh row.
            return rest == 0 ? count : count + mNumColumns - rest;
        }

        @Override
        public int getCount() {
            // With 1 header, 7 items, 1 footer and 3 columns this gives 3 + 9 + 3 = 15 cells.
            return getHeadersCount() + getAdapterSlots() + mFooterViews.size() * mNumColumns;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // True only when there are no headers, no footers and no padding cells, since
            // isEnabled reports those cells as disabled.
            return mHeaderViews.isEmpty() && mFooterViews.isEmpty() && mAdapter.areAllItemsEnabled()
                    && mAdapter.getCount() % mNumColumns == 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only positions that map to a real item can be enabled; header, padding and footer
            // cells return false.
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < mAdapter.getCount()) {
                return mAdapter.isEnabled(adjPosition);
            }
            return false;
        }

        @Override
        public Object getItem(int position) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < mAdapter.getCount()) {
                return mAdapter.getItem(adjPosition);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < mAdapter.getCount()) {
                return mAdapter.getItemId(adjPosition);
            }
            // -1 marks cells that are not items of the wrapped adapter.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < mAdapter.getCount()) {
                return mAdapter.getItemViewType(adjPosition);
            }
            // Header, footer and padding cells report this type, which AdapterView does not
            // recycle, so they are never handed back as convertView to the inner adapter.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headersCount = getHeadersCount();
            if (position < headersCount) {
                return getFixedView(mHeaderViews, position, parent);
            }
            int adjPosition = position - headersCount;
            if (adjPosition < mAdapter.getCount()) {
                // convertView is passed through only on this path; the header, footer and padding
                // paths ignore it.
                return mAdapter.getView(adjPosition, convertView, parent);
            }
            int slots = getAdapterSlots();
            if (adjPosition < slots) {
                // Padding cells in a short last data row get height 0.
                return createPlaceholder(parent, 0);
            }
            // Footer cells are counted from the first cell after the padded data slots.
            return getFixedView(mFooterViews, adjPosition - slots, parent);
        }

        private View getFixedView(List<View> views, int position, ViewGroup parent) {
            // position / columns picks the row's view. With 3 columns, cells 3, 4 and 5 all belong
            // to header 1, and only cell 3 returns the real view.
            View view = views.get(position / mNumColumns);
            if (position % mNumColumns == 0) {
                return view;
            }
            // 同一行其余格子放空 View，高度和头部一样
            return createPlaceholder(parent, view.getHeight());
        }

        private View createPlaceholder(ViewGroup parent, int height) {
            View view = new View(parent.getContext());
            // INVISIBLE keeps the placeholder's space in the row while drawing nothing.
            view.setVisibility(View.INVISIBLE);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return view;
        }
    }
}
