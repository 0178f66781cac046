/*
 * Adapts a list of items for a RecyclerView and places any number of fixed header views before the
 * items and footer views after them, all in one adapter position range. Positions are split into
 * three bands in order: headers, then list items, then footers. getItemViewType and
 * onCreateViewHolder pass each band's view type between them: headers and footers use keys stored
 * in their maps, and items use a layout index. Subclasses fill item rows in onBind, and the
 * adapter itself serves as the click listener, routing taps back to the list item through a
 * position stored in the view's tag.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.lib.base.InterItemClickSafely;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

import java.util.List;

public abstract class SuperRVAdapter<T> extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
    /**
     * Header keys start at this base and footer keys at the next one; onCreateViewHolder checks
     * both maps before treating a view type as a layout index.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 200000;
    private static final int BASE_ITEM_TYPE_FOOTER = 300000;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>(3);
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>(3);
    protected List<T> mList;
    protected Context mContext;
    protected IMultiItemViewType<T> mMultiItemViewType;
    /**
     * Read at bind time, so rows bound before a listener is set keep no click handler until they
     * are bound again.
     */
    InterItemClickSafely<T> onItemClickSafely;

    private SuperRVAdapter(Context context, List<T> list,
                           IMultiItemViewType<T> multiItemViewType) {
        this.mContext = context;
        this.mList = list;
        this.mMultiItemViewType = multiItemViewType;
    }

    /**
     * Starts with a null list; getRealItemCount treats that as zero items until setDatas is
     * called.
     */
    public SuperRVAdapter(Context context, @LayoutRes final int layoutId) {
        this(context, null, layoutId);
    }

    public SuperRVAdapter(Context context, List<T> list, @LayoutRes final int layoutId) {
        // Wraps a single layout so every item reports layout index 0.
        this(context, list, new IMultiItemViewType<T>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{layoutId};
            }

            @Override
            public int getLayoutIDsIndex(T t, int position) {
                return 0;
            }
        });
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }


    private boolean isFooterViewPos(int position) {
        // With 2 headers and 5 items, positions 7 and up fall here.
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // 支持多个HeaderView
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFooterView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public void addHeaderView(@LayoutRes int layId) {
        addHeaderView(ViewUtils.getInflateView(mContext, layId));
    }

    public void addFooterView(@LayoutRes int layId) {
        addFooterView(ViewUtils.getInflateView(mContext, layId));
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    /**
     * Replaces the list reference instead of copying it, and refreshes every position, including
     * headers and footers.
     */
    public void setDatas(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public final MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return MyViewHolder.get(mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return MyViewHolder.get(mFootViews.get(viewType));
        }
        // Item view types are indexes into the layout id array held by mMultiItemViewType.
        int layoutId = mMultiItemViewType.getLayoutIDs()[viewType];
        return MyViewHolder.get(ViewUtils.getInflateView(parent.getContext(), layoutId));
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Example with 2 headers, 5 items and 1 footer: position 7 gives keyAt(7 - 2 - 5) =
            // keyAt(0) = 300000.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        int realPos = position - getHeadersCount();
        // Item positions are shifted past the headers, so position 2 above maps to list index 0.
        return mMultiItemViewType.getLayoutIDsIndex(mList.get(realPos), realPos);
    }

    private int getRealItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public final void onBindViewHolder(MyViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header和Footer的View已在添加时创建，无需绑定
            return;
        }
        int realPos = position - getHeadersCount();
        // Subclasses receive the list index, not the adapter position.
        onBind(holder, mList.get(realPos), realPos);
        if (onItemClickSafely != null) {
            holder.getItemView().setOnClickListener(this);
            // The tag carries the list index that onClick reads back to find the item.
            holder.getItemView().setTag(realPos);
        }
    }

    protected abstract void onBind(MyViewHolder holder, T item, int position);

    @Override
    public final int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onClick(View view) {
        // Assumes the tag was set in onBindViewHolder, which only happens for item rows.
        int pos = (int) view.getTag();
        onItemClickSafely.onItemClickSafely(mList.get(pos), pos);
    }

    public void setOnItemClickSafely(InterItemClickSafely<T> onItemClickSafely) {
        this.onItemClickSafely = onItemClickSafely;
    }


}
