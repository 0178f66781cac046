/*
 * Fills the ViewGroup that is this scroll view's first child with one view per adapter item, and
 * rebuilds it whenever the adapter reports a change. That child must exist, for example from the
 * layout, before setAdapter or any observer callback runs.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TXHorizontalPickerView extends HorizontalScrollView {

    private DataSetObserver observer;
    private Adapter adapter;


    public TXHorizontalPickerView(Context context) {
        super(context);
        initialize();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TXHorizontalPickerView(Context context,
                                  AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Moves the shared observer from the previous adapter to the new one, which must not be null,
     * then builds the views.
     */
    public void setAdapter(Adapter adapter) {
        if(this.adapter != null){
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        updateAdapter();
    }

    private void updateAdapter(){
        ViewGroup childone = (ViewGroup)this.getChildAt(0);
        childone.removeAllViews();
        for (int i=0;i<adapter.getCount(); i++){
            // Because no convertView is passed, each rebuild calls getView without a view to
            // reuse.
            View v = adapter.getView(i, null, childone);
            childone.addView(v);
        }
    }

    void initialize(){
        observer = new DataSetObserver(){
            @Override
            public void onChanged(){
                super.onChanged();
                updateAdapter();
            }

            @Override
            public void onInvalidated(){
                super.onInvalidated();
                ViewGroup childone = (ViewGroup)getChildAt(0);
                // An invalidated data set empties the row without asking the adapter again.
                childone.removeAllViews();
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clicks the child at pos as if it were tapped; pos must be within the row.
     */
    public void setClicked(int pos) {
        View v = ((ViewGroup)this.getChildAt(0)).getChildAt(pos);
        v.performClick();
    }
}
