/*
 * Draws one extra view, the pinned header, over the top of the list; it is not a child of the
 * list, so it is measured, laid out and drawn by hand. On every layout and scroll,
 * configureHeaderView asks the adapter for the state of the first visible data item. Visible pins
 * the header at the top, pushed up slides it up as far as the first row's bottom has moved into
 * it, and any other value hides it. The adapter refills the header with that group's content each
 * time.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.common.BaseAdapter;

/**
 * 分组列表：当前分组的头部一直停在列表顶上，下一组的头部上来时把它顶上去。
 * 适配器实现 {@link PinnedHeaderAdapterInter} 告诉列表每一项的头部状态，并填充头部内容。
 */
public class PinnedHeaderListView extends ListView {

    /**
     * 分组头部的适配器接口
     */
    public interface PinnedHeaderAdapterInter {
        /** 不显示头部 */
        int PINNED_HEADER_GONE = 0;
        /** 头部停在顶上 */
        int PINNED_HEADER_VISIBLE = 1;
        /** 下一项是新分组，头部被往上顶 */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * @param position 数据下标（不含列表的 headerView）
         * @return PINNED_HEADER_GONE/VISIBLE/PUSHED_UP
         */
        int getPinnedHeaderState(int position);

        /**
         * 用 position 那一项所在分组的内容填充头部
         */
        void configurePinnedHeader(View header, int position);
    }

    /**
     * 实现了分组头部接口的 BaseAdapter（com.ixvevel.qqsd.common.BaseAdapter，列表页的 setBaseAdapter 返回它）
     */
    public static abstract class PinnedHeaderAdapter extends BaseAdapter implements PinnedHeaderAdapterInter {
        /**
         * Items carry no objects here and each id is the position itself; subclasses keep their
         * own data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private View mHeaderView;
    /**
     * Written by configureHeaderView and read by dispatchDraw; false keeps the header from being
     * drawn.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置停在顶上的分组头部
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // 头部画在列表上面，列表的渐隐边会盖住它
        if (mHeaderView != null) {
            if (mHeaderView.getLayoutParams() == null) {
                // measureChild reads the layout params, so a view without any gets defaults first.
                mHeaderView.setLayoutParams(generateDefaultLayoutParams());
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setPinnedHeaderView(int layoutId) {
        setPinnedHeaderView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    private PinnedHeaderAdapterInter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Once header or footer views are added, ListView wraps the adapter, so it is unwrapped
        // before the interface check.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedHeaderAdapterInter ? (PinnedHeaderAdapterInter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so a match_parent width header spans the list.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // A relayout such as a data change can change which row is first, so the header is
            // updated here as well as on scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // AbsListView 每次列表项滚动都会调用这里
        if (mHeaderView != null) {
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见项更新头部的内容和位置
     */
    private void configureHeaderView(int firstVisiblePosition) {
        PinnedHeaderAdapterInter adapter = getPinnedAdapter();
        // Converts a list position to a data index by subtracting header views; while a list
        // header view is the first row, the index is negative and the pinned header is hidden.
        int position = firstVisiblePosition - getHeaderViewsCount();
        // The header is also hidden when the first visible row is a footer.
        if (mHeaderView == null || adapter == null || position < 0 || position >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            mHeaderViewVisible = false;
            return;
        }
        int state = adapter.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderAdapterInter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(mHeaderView, position);
                // The header is laid out again only when it had been shifted, which avoids layout
                // work on every scroll.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapterInter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                int y = 0;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    // Example: with a header 40 tall and the first row's bottom at 25, y is -15,
                    // so the header moves up 15 px and its bottom meets the row's bottom; once
                    // that bottom is at 40 or more, y is 0.
                    y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                }
                adapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                mHeaderViewVisible = false;
                break;
        }
        // Redraws so the header's new content or position shows.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows, so it covers whichever row is under the top of the list.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
