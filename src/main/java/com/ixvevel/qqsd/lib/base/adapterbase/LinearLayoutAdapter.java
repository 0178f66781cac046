/*
 * Builds the rows of a LinearLayout straight from a data list, with no recycling: every refresh
 * clears the container and rebuilds one view per item. The row layout is either one fixed layout
 * id or is picked per item by an IMultiItemViewType. An optional divider view goes between rows.
 * Subclasses fill each row in onBind and can hook in before and after the row joins the container.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;

import java.util.List;

/**
 * 直接往 LinearLayout 里加 View 的适配器：每次刷新清空容器，按数据重新生成每一行。
 * 每一行依次经过 onBeforeAddedView（还没加入容器）、onBind、加入容器、onAddedView。
 *
 * @param <T> 数据类型
 */
public abstract class LinearLayoutAdapter<T> {

    /**
     * Taken from the container at construction, so it is the LinearLayout's own context.
     */
    protected Context mContext;
    private final LinearLayout mLinearLayout;
    private final LayoutInflater mInflater;
    private int mLayoutResId;
    private IMultiItemViewType<T> mMultiItemViewType;
    private List<T> mDatas;

    public LinearLayoutAdapter(LinearLayout linearLayout, int layoutResId) {
        this(linearLayout, null, layoutResId);
    }

    public LinearLayoutAdapter(LinearLayout linearLayout, List<T> datas, int layoutResId) {
        this(linearLayout, datas, layoutResId, null);
    }

    public LinearLayoutAdapter(LinearLayout linearLayout, List<T> datas, IMultiItemViewType<T> multiItemViewType) {
        this(linearLayout, datas, 0, multiItemViewType);
    }

    /**
     * The multi-type constructor passes 0 here, so mLayoutResId is only used when
     * mMultiItemViewType is null. A null list builds nothing until setDatas is called.
     */
    private LinearLayoutAdapter(LinearLayout linearLayout, List<T> datas, int layoutResId, IMultiItemViewType<T> multiItemViewType) {
        this.mLinearLayout = linearLayout;
        this.mContext = linearLayout.getContext();
        this.mInflater = LayoutInflater.from(mContext);
        this.mLayoutResId = layoutResId;
        this.mMultiItemViewType = multiItemViewType;
        this.mDatas = datas;
        if (datas != null) {
            notifyDataSetChanged();
        }
    }

    public LinearLayout getLinearLayout() {
        return mLinearLayout;
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void notifyDataSetChanged() {
        // The old rows are always removed first, so a null or empty list leaves the container
        // empty.
        mLinearLayout.removeAllViews();
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            T data = mDatas.get(i);
            // With a multi type, the per-item index picks from the cached id array. For ids {A,
            // B}, an index of 1 gives B, and the index must stay within the array.
            int layoutResId = mMultiItemViewType != null
                    ? mMultiItemViewType.getLayoutIDs()[mMultiItemViewType.getLayoutIDsIndex(data, i)]
                    : mLayoutResId;
            BaseViewHolder holder = BaseViewHolder.get(mInflater, null, mLinearLayout, layoutResId);
            // A divider goes only before rows after the first, so 3 rows with dividers give 5
            // children: row, divider, row, divider, row.
            if (i > 0 && isDivider()) {
                View divider = new View(mContext);
                divider.setBackgroundResource(R.color.divider1pxColor);
                mLinearLayout.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, setDividerHeight()));
            }
            // onBeforeAddedView and onBind run while the row is still detached. Only onAddedView
            // sees the row inside the container.
            onBeforeAddedView(holder, data, i);
            onBind(holder, data, i);
            mLinearLayout.addView(holder.getItemView());
            onAddedView(holder, data, i);
        }
    }

    /**
     * 行之间是否加分割线
     */
    protected boolean isDivider() {
        return false;
    }

    /**
     * 分割线高度（px）
     */
    public int setDividerHeight() {
        return 1;
    }

    /**
     * 行加入容器之前
     */
    public void onBeforeAddedView(BaseViewHolder holder, T data, int position) {
    }

    /**
     * 行已经加入容器，布局参数可用
     */
    public void onAddedView(BaseViewHolder holder, T data, int position) {
    }

    public abstract void onBind(BaseViewHolder holder, T data, int position);
}
