/*
 * Lays out every adapter item side by side in one row and scrolls by shifting all children left by
 * mCurrentX. All item views are built at once whenever mDataChanged is set, with no recycling. A
 * GestureDetector handles touches: drags change mCurrentX directly, flings start mScroller, and
 * each calls requestLayout. onLayout is where the offset is read from the scroller, clamped to
 * 0..mMaxX and applied to the children. While a fling runs, onLayout posts another layout pass,
 * which advances the animation frame by frame.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表，项数不多（如已选图片）时用：每项都建出来横向排开，可拖动、惯性滑动，点击回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /** 内容向左滚动的距离 */
    private int mCurrentX;
    /**
     * Largest allowed mCurrentX: total item width minus the inner width, or 0 when everything
     * fits.
     */
    private int mMaxX;
    /**
     * Position requested by setSelection and applied on the next layout; -1 means none is pending.
     */
    private int mPendingSelection = -1;
    /**
     * Starts true so the first measure or layout builds the children.
     */
    private boolean mDataChanged = true;
    private Scroller mScroller;
    private GestureDetector mGesture;

    /**
     * Any adapter change or invalidation only marks the children stale; they are rebuilt on the
     * next measure or layout.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts scrolled to the beginning with any fling stopped.
        mCurrentX = 0;
        mScroller.forceFinished(true);
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked, so there is never a selected view.
        return null;
    }

    /**
     * 滚动到让第 position 项显示在最左边（滚不到时停在末尾）
     */
    @Override
    public void setSelection(int position) {
        mPendingSelection = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an exact height, the size from super stands. Otherwise the children must already
        // exist to be measured, which is why rebuilding can happen during measure. Width always
        // comes from super.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 高度跟着最高的一项
            rebuildChildrenIfNeeded();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureItem(child, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST, a tallest item of 120 plus 10 padding against a limit of 100 is
                // capped at 100.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    private void rebuildChildrenIfNeeded() {
        if (!mDataChanged) {
            return;
        }
        mDataChanged = false;
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter creates every item afresh, and each data
            // change rebuilds all of them.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Items without layout params default to wrap width and full height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the child without requesting another layout pass while measure
            // or layout is already under way.
            addViewInLayout(child, -1, params, true);
        }
    }

    private void measureItem(View child, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Fixed pixel widths are used exactly; wrap_content and match_parent both measure at
        // natural width.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Example: a height of exactly 200 with 8 px top and bottom padding gives match_parent
            // items 184.
            heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no adapter there are no items to show.
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        rebuildChildrenIfNeeded();
        // Children are measured again against the final height, so match_parent items fill it even
        // when onMeasure saw a looser spec.
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int totalWidth = 0;
        int selectionX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightSpec);
            if (i == mPendingSelection) {
                // selectionX becomes the summed width of the items before the selected one, which
                // is the offset that puts it at the left edge.
                selectionX = totalWidth;
            }
            totalWidth += child.getMeasuredWidth();
        }
        mMaxX = Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        if (mPendingSelection >= 0) {
            mScroller.forceFinished(true);
            // A position past the end scrolls to the end; the clamp below also caps selectionX at
            // mMaxX, so the last items stop at the right edge instead of leaving blank space.
            mCurrentX = mPendingSelection < getChildCount() ? selectionX : mMaxX;
            mPendingSelection = -1;
        }
        if (mScroller.computeScrollOffset()) {
            // While a fling is running, its current value replaces the offset.
            mCurrentX = mScroller.getCurrX();
        }
        // Clamping also stops the fling once it reaches either end.
        if (mCurrentX <= 0) {
            mCurrentX = 0;
            mScroller.forceFinished(true);
        }
        if (mCurrentX >= mMaxX) {
            mCurrentX = mMaxX;
            mScroller.forceFinished(true);
        }

        // Example: padding 0, mCurrentX 50 and items 100 wide are placed at -50, 50, 150 and so
        // on.
        int childLeft = getPaddingLeft() - mCurrentX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }

        // The Scroller does not redraw anything by itself; posting requestLayout each frame
        // advances it until it finishes. Posting, rather than calling directly, avoids requesting
        // layout from inside layout.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, for example for their own clicks, and the detector still
        // sees every event, so scrolling works over any child.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling; returning true from onDown is what makes the detector
            // report the rest of the gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 横向拖动时不让父布局（如 ScrollView、ViewPager）抢走事件
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is positive when the finger moves left, which raises the offset to reveal
            // items on the right; onLayout clamps the result.
            mCurrentX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has negative velocityX but must raise
            // mCurrentX; the 0..mMaxX bounds keep the fling inside the content.
            mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            // Hit rects are in this view's coordinates, like the event, and already include the
            // scroll because children are laid out shifted; child index equals adapter position
            // because every item has one child, in order.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    break;
                }
            }
            return true;
        }
    };
}
