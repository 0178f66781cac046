/*
 * Renders a whole list as rows of a LinearLayout, inflating each row from one layout and binding
 * it through onBind. Rows are kept as holders in mHolders, in the same order as the children this
 * adapter added. notifyDataSetChanged trims surplus rows from the end, rebinds the kept rows and
 * appends new ones. The adapter registers itself on the layout under a tag, so a later adapter for
 * the same layout first removes the earlier adapter's rows.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 把列表全部展开在一个 LinearLayout 里（放在 ScrollView 中时不用 ListView）。
 * 刷新时复用已经加入的行，多出的行移除，不够的行再 inflate。
 *
 * @param <T> 数据类型
 */
public abstract class FullListViewAdapter<T> {

    protected Context mContext;
    private final LinearLayout mLayout;
    private final int mLayoutResId;
    private final LayoutInflater mInflater;
    private final List<BaseViewHolder> mHolders = new ArrayList<>();
    private List<T> mDatas;
    private ISComCallBacks<T, Integer> onItemClickListener;

    public FullListViewAdapter(LinearLayout layout, int layoutResId) {
        // Without data nothing is shown until setDatas is called.
        this(layout, null, layoutResId);
    }

    /**
     * 传入数据时立即显示；initDatas 在第一次绑定之前调用
     */
    public FullListViewAdapter(LinearLayout layout, List<T> datas, int layoutResId) {
        this.mLayout = layout;
        this.mContext = layout.getContext();
        this.mLayoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
        // 同一个 LinearLayout 上新建的适配器（刷新、切换时）取代之前的：先移除之前的适配器加入的行
        FullListViewAdapter<?> before = (FullListViewAdapter<?>) layout.getTag(R.id.full_list_adapter);
        if (before != null) {
            for (BaseViewHolder holder : before.mHolders) {
                layout.removeView(holder.getItemView());
            }
        }
        // Registered after clearing, so the next adapter on this layout removes only the rows this
        // one added; other children of the layout stay.
        layout.setTag(R.id.full_list_adapter, this);
        // Called from the constructor, so subclass field initializers run after it and would
        // overwrite anything it sets in those fields.
        initDatas();
        if (datas != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * 子类在第一次绑定前准备自己的数据
     */
    protected void initDatas() {
    }

    public abstract void onBind(BaseViewHolder holder, T data, int position);

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(ISComCallBacks<T, Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Rebinding attaches the new listener to rows already shown.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        int size = mDatas == null ? 0 : mDatas.size();
        // 多出来的行移除
        while (mHolders.size() > size) {
            // Removing from the tail keeps each remaining holder's index equal to its data
            // position; for example, 5 rows and 3 items remove row 4 and then row 3.
            BaseViewHolder holder = mHolders.remove(mHolders.size() - 1);
            mLayout.removeView(holder.getItemView());
        }
        for (int i = 0; i < size; i++) {
            BaseViewHolder holder;
            if (i < mHolders.size()) {
                holder = mHolders.get(i);
            } else {
                // A null convertView forces a fresh inflate for each new row.
                holder = BaseViewHolder.get(mInflater, null, mLayout, mLayoutResId);
                mHolders.add(holder);
                mLayout.addView(holder.getItemView());
            }
            final T data = mDatas.get(i);
            final int position = i;
            onBind(holder, data, position);
            if (onItemClickListener != null) {
                // A new listener is set on every bind, so a click reports the data and position of
                // the latest binding.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read again at click time, so a listener replaced later is
                        // the one that gets called.
                        if (onItemClickListener != null) {
                            onItemClickListener.call(data, position);
                        }
                    }
                });
            }
        }
    }
}
