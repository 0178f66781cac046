/*
 * Caches a row's child views by id and offers chainable setters, so adapters can bind a row in one
 * expression. Holders come from get(...), which either wraps an existing view or reuses or
 * inflates one for a layout. The holder stores itself on its item view so that a recycled
 * convertView finds it again, and the layout id it was built from decides whether that reuse is
 * allowed.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

/**
 * ListView / LinearLayout 通用的 ViewHolder，缓存按 id 查找到的子 View。
 * holder 挂在 itemView 的 R.id.tag_view_holder 上，itemView 自己的 tag 留给使用者。
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;
    private final int mLayoutResId;

    private BaseViewHolder(View itemView, int layoutResId) {
        this.mItemView = itemView;
        this.mLayoutResId = layoutResId;
        // Storing the holder on the item view is what lets get(inflater, ...) recover it from a
        // recycled convertView.
        itemView.setTag(R.id.tag_view_holder, this);
    }

    /**
     * 包装一个已经存在的 View
     */
    public static BaseViewHolder get(View itemView) {
        // Layout id 0 marks a wrapped view, so only a later lookup that also asks for layout 0
        // will reuse it.
        return new BaseViewHolder(itemView, 0);
    }

    /**
     * convertView 由同一个布局生成时复用它的 holder，否则重新 inflate
     */
    public static BaseViewHolder get(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.tag_view_holder);
            // Matching the layout id stops a row built from another layout from being reused with
            // the wrong children.
            if (tag instanceof BaseViewHolder && ((BaseViewHolder) tag).mLayoutResId == layoutResId) {
                return (BaseViewHolder) tag;
            }
        }
        // With attachToRoot false the parent only supplies layout params, and the caller adds the
        // view itself.
        View itemView = inflater.inflate(layoutResId, parent, false);
        return new BaseViewHolder(itemView, layoutResId);
    }

    public View getItemView() {
        return mItemView;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stays null in the cache and is looked up again on each call.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the caller's expected type must match the view, or a
        // ClassCastException appears at the assignment.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loading is delegated to the loader from LoaderFactory.
        LoaderFactory.getLoader().loadImage(view, url);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * The view must implement Checkable, such as a CheckBox, or the cast throws.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
