/*
 * Generic list adapter that holds items and picks a layout per row, leaving each row's filling to
 * the subclass's onBind. Rows use one fixed layout id, or a layout chosen per item by an
 * IMultiItemViewType, whose index also serves as the view type. The mutators work on the stored
 * list reference without copying it. Each calls notifyDataSetChanged, except the isChanged
 * overloads when passed false.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

public abstract class SuperAdapter<T> extends BaseAdapter{

    /**
     * Null when built without a list, so add and remove need setDatas first.
     */
    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Read only when mMultiItemViewType is null; the multi-type constructor sets it to 0.
     */
    protected int mLayoutResId;
    protected IMultiItemViewType<T> mMultiItemViewType;

    public SuperAdapter(Context context, int layoutResId) {
        this(context, null, layoutResId, null);
    }
    public SuperAdapter(Context context, List<T> list, int layoutResId) {
        this(context, list, layoutResId, null);
    }
    public SuperAdapter(Context context, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        this(context, list, 0, multiItemViewType);
    }

    private SuperAdapter(Context context, List<T> list, int mLayoutResId, IMultiItemViewType<T> multiItemViewType) {
        this.mContext = context;
        this.mList = list;
        this.mMultiItemViewType = multiItemViewType;
        this.mLayoutResId = mLayoutResId;
        // Derived once from the context and reused for every row.
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int i) {
        // Positions past the end give null instead of throwing, and isNeedTitle treats that null
        // as no title.
        if (i >= mList.size())
            return null;
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift after inserts or removals.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // One type per layout id, e.g. three ids give types 0 to 2.
        return mMultiItemViewType != null ? mMultiItemViewType.getLayoutIDs().length : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index must fall within getLayoutIDs(), because onCreate uses it as an array index.
        return mMultiItemViewType != null ? mMultiItemViewType.getLayoutIDsIndex(mList.get(position), position) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final T item = getItem(position);
        int viewType = getItemViewType(position);
        BaseViewHolder baseViewHolder = onCreate(viewType, convertView, container);
        onBind(baseViewHolder,item,position);
        return baseViewHolder.getItemView();
    }

    private BaseViewHolder onCreate(int viewType, View convertView, ViewGroup container) {
        // With a selector, the view type maps back to its id, e.g. type 1 with ids {a, b} gives b.
        int layoutResId = mMultiItemViewType != null ? mMultiItemViewType.getLayoutIDs()[viewType] : mLayoutResId;
        return BaseViewHolder.get(mInflater, convertView, container, layoutResId);
    }

    protected abstract void onBind(BaseViewHolder baseViewHolder, T t, int position);

    public void add(T t) {
        mList.add(t);
        notifyDataSetChanged();
    }
    /**
     * With isChanged false, no notification is sent, so several edits can share one
     * notifyDataSetChanged.
     */
    public void add(T t,boolean isChanged) {
        mList.add(t);
        if(isChanged)
            notifyDataSetChanged();
    }
    public void add(int position, T t) {
            mList.add(position, t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * The adapter then shares the caller's list, so later edits show on both sides.
     */
    public void setDatas(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mList.remove(t);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }
    public void remove(int position,boolean isChanged) {
        mList.remove(position);
        if(isChanged)
            notifyDataSetChanged();
    }

    /**
     * oldT is found by equals; if it is absent, index -1 reaches List.set, which throws
     * IndexOutOfBoundsException.
     */
    public void set(T oldT, T newT) {
        set(mList.indexOf(oldT), newT);
    }

    public void set(int position, T t) {
        mList.set(position, t);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        // Clears the list in place; addAll then appends the new items and sends the one
        // notification for both steps.
        mList.clear();
        addAll(list);
    }

    public boolean contains(T t) {
        return mList.contains(t);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // A live reference; edits made through it send no notification.
        return mList;
    }

    // A title is shown for the first item and wherever the title differs from the previous item's
    public boolean isNeedTitle(int mPosition) {
        if (mPosition == 0)
            return true;
        if (mPosition < 0)
            return false;
        T currentItem = getItem(mPosition);
        T previousItem = getItem(mPosition - 1);
        // Only ITitleItem rows are compared; other rows get no title. For titles A, A, B,
        // positions 0 and 2 need titles.
        if (currentItem != null && previousItem != null && currentItem instanceof ITitleItem) {
            String currentItemTitle = ((ITitleItem) currentItem).getItemTitle();
            String previousItemTitle = ((ITitleItem) previousItem).getItemTitle();
            // equals is called on the current title, so it must be non-null.
            return !currentItemTitle.equals(previousItemTitle);
        }
        return false;
    }
}
