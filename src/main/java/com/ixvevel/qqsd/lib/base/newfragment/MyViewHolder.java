/*
 * RecyclerView view holder that caches child views by id and offers setters that each look up the
 * view, cast it to the widget type the setter needs and return the holder. Calls can therefore be
 * chained, as in holder.setText(a, s).setVisibility(b, v). A cast to the wrong type throws
 * ClassCastException. Instances are made only through get, since the constructor is private.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * @desc: 通用的 ViewHolder
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the view found for it, so each id is searched once per holder rather than
     * on every bind.
     */
    private final SparseArray<View> mViews;

    public static MyViewHolder get(View itemView) {
        return new MyViewHolder(itemView);
    }

    private MyViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 如果mViews中找不到id对应的View就通过findViewById方法获取并添加到mViews中
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null result is stored too, but it reads back as a miss, so a missing id is
            // searched again on every call.
            mViews.put(id, view);
        }
        return (T) view;
    }

    /**
     * 在指定的父view中查找view并缓存到mViews中
     *
     * @param parentView 父view 的原生holder对象
     * @param id         需要新找到的view 的ID
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parentView, int id) {
        // Always searches parentView and overwrites the cache entry for id, so later getView(id)
        // calls return this view even when it lies outside itemView.
        View view = parentView.findViewById(id);
        mViews.put(id, view);
        return (T) view;
    }

    public MyViewHolder setText(int viewId, CharSequence text) {
        // Goes through the id cache; an id absent from itemView yields null, and the cast call
        // then throws NullPointerException.
        View view = getView(viewId);
        ((TextView) view).setText(text);
        return this;
    }

    public MyViewHolder setEnable(int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }


    public MyViewHolder setImageResource(int viewId, int drawableId) {
        View view = getView(viewId);
        ((ImageView) view).setImageResource(drawableId);
        return this;
    }

    public MyViewHolder setImageBitmap(int viewId, Bitmap bm) {
        View view = getView(viewId);
        ((ImageView) view).setImageBitmap(bm);
        return this;
    }


    public MyViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }


    public MyViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }


    public MyViewHolder setTextColor(int viewId, int textColor) {
        View view = getView(viewId);
        ((TextView) view).setTextColor(textColor);
        return this;
    }


    public MyViewHolder setColorFilter(int viewId, ColorFilter colorFilter) {
        View view = getView(viewId);
        ((ImageView) view).setColorFilter(colorFilter);
        return this;
    }


    public MyViewHolder setColorFilter(int viewId, int color) {
        View view = getView(viewId);
        ((ImageView) view).setColorFilter(color);
        return this;
    }


    @SuppressLint("NewApi")
    public MyViewHolder setAlpha(int viewId, float value) {
        View view = getView(viewId);
        //如果版本高于等于11
        if (Build.VERSION.SDK_INT >= 11) {
            view.setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            view.startAnimation(alpha);
        }
        return this;
    }


    public MyViewHolder setVisibility(int viewId, int visible) {
        View view = getView(viewId);
        // visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visible);
        return this;
    }


    public MyViewHolder setMax(int viewId, int max) {
        View view = getView(viewId);
        ((ProgressBar) view).setMax(max);
        return this;
    }


    public MyViewHolder setProgress(int viewId, int progress) {
        View view = getView(viewId);
        ((ProgressBar) view).setProgress(progress);
        return this;
    }


    public MyViewHolder setRating(int viewId, float rating) {
        View view = getView(viewId);
        ((RatingBar) view).setRating(rating);
        return this;
    }


    public MyViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }


    /**
     * View.setTag(int, Object) requires key to be an application resource id and throws
     * IllegalArgumentException otherwise.
     */
    public MyViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }


    @SuppressLint("NewApi")
    public MyViewHolder setAdapter(int viewId, BaseAdapter adapter) {
        // The suppression covers AbsListView.setAdapter, which lint reports as an API 11 method.
        View view = getView(viewId);
        ((AbsListView) view).setAdapter(adapter);
        return this;
    }


    /**
     * Checkable covers widgets such as CheckBox and Switch, so any checkable view id works here.
     */
    public MyViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }

    /**
     * Holders are reused across positions, so a listener set in one bind stays until a later bind
     * replaces it.
     */
    public MyViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public MyViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }


    public MyViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
