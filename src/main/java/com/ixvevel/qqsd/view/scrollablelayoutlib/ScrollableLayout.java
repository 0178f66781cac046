/*
 * A vertical layout that scrolls its own content to hide the first visible child, up to mMaxY
 * pixels, and then hands vertical drags to the page below. onMeasure derives mMaxY and sizes the
 * last child to fill the view once the head is collapsed. dispatchTouchEvent decides, move by
 * move, whether a vertical drag scrolls the layout itself (canScrollSelf) or goes to the children.
 * ScrollableHelper answers whether the current page is at its top. Every position change, from
 * drag or fling, goes through scrollTo, which clamps the value to 0..mMaxY and reports the
 * collapse ratio to the listener.
 */
package com.ixvevel.qqsd.view.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可收起的布局（纵向）：第一个子 View 是头部，最后一个子 View（通常是 ViewPager）占满剩余高度。
 * 向上滑先收起头部（最多留 offsetHeight 高），收起后再滑动当前页面；页面滚到顶部后向下滑展开头部。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * 头部收起程度变化
     */
    public interface IOnTopChangedListener {
        /**
         * @param percent 收起的比例，0 完全展开，1 完全收起
         * @param scrollY 已收起的高度
         * @param maxY    能收起的最大高度
         */
        void onTopChanged(float percent, int scrollY, int maxY);
    }

    /**
     * Shared with callers through getHelper(); they register the current page here so isTop()
     * checks the view the user actually sees.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private IOnTopChangedListener mOnTopChangedListener;
    private Scroller mScroller;
    /**
     * Created on the first event of a gesture and recycled on UP or CANCEL, so velocity is
     * measured per gesture only.
     */
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /** 头部收起后留下的高度 */
    private int mOffsetHeight;
    /**
     * How far the layout can scroll up, recomputed in every onMeasure: the head's height plus its
     * margins minus mOffsetHeight, never below 0.
     */
    private int mMaxY;
    /**
     * Touch-down position, used only to decide when the finger has passed the touch slop and in
     * which direction.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Y of the previous MOVE; the gap to the current Y is the step scrolled.
     */
    private float mLastY;
    /**
     * At most one of these two flags becomes true per gesture, and it locks the direction until UP
     * or CANCEL. A horizontal drag is never handled here, so a ViewPager below can page.
     */
    private boolean mVerticalDrag;
    private boolean mHorizontalDrag;
    /** 自己在滚动时子 View 已收到 CANCEL */
    private boolean mChildCancelled;

    public ScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /**
     * 头部收起后留下的高度（如标题栏高度）
     */
    public void setOffsetHeight(int offsetHeight) {
        mOffsetHeight = offsetHeight;
        // mMaxY depends on the offset and is only recomputed in onMeasure, so a new layout pass is
        // needed.
        requestLayout();
    }

    public void setOnTopChangedListener(IOnTopChangedListener onTopChangedListener) {
        mOnTopChangedListener = onTopChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int used = getPaddingTop() + getPaddingBottom();
        View head = null;
        View last = null;
        // First pass only finds the first and last visible children; GONE children take no space
        // and are skipped in both passes.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (head == null) {
                head = child;
            }
            last = child;
        }
        mMaxY = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || child == last) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // A fixed height is honoured exactly; match_parent and wrap_content are measured
            // UNSPECIFIED, so such a child takes its natural height.
            int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, heightSpec);
            used += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (child == head) {
                // Example: head 300 tall with no margins and offset 100 gives mMaxY 200. A head
                // shorter than the offset gives 0, so nothing collapses.
                mMaxY = Math.max(0, child.getMeasuredHeight() + params.topMargin + params.bottomMargin - mOffsetHeight);
            }
        }
        if (last != null) {
            // 头部收起后最后一个子 View 正好占满可见区域
            LayoutParams params = (LayoutParams) last.getLayoutParams();
            // Continuing the example with parent height 1000: used is 300, so the last child gets
            // 1000 + 200 - 300 = 900. Once scrolled by 200, the remaining 100 of the head plus 900
            // exactly fill the screen.
            int lastHeight = Math.max(0, height + mMaxY - used - params.topMargin - params.bottomMargin);
            // With a single visible child the loop above skipped it, so there is no head to
            // collapse and the child gets only the height left after padding.
            if (last == head) {
                mMaxY = 0;
                lastHeight = Math.max(0, height - used - params.topMargin - params.bottomMargin);
            }
            last.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
        // Keeps the scroll inside the new range when the head shrank or the offset grew.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the children out top to bottom at their measured size, ignoring gravity and weight,
        // so the total height can exceed the layout and the overflow is what scrolling reveals.
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            childTop += params.topMargin;
            int childLeft = getPaddingLeft() + params.leftMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childTop += child.getMeasuredHeight() + params.bottomMargin;
        }
    }

    /**
     * 头部最多收起 mMaxY，内容比可见区域高出这么多（canScrollVertically 据此判断还能不能滚动）
     */
    @Override
    protected int computeVerticalScrollRange() {
        // View.canScrollVertically compares the scroll offset with range minus extent; with the
        // height as extent, that difference is exactly mMaxY.
        return getHeight() + mMaxY;
    }

    private boolean isSticked() {
        return getScrollY() >= mMaxY;
    }

    /**
     * 向上滑（dy > 0）且头部没收起，或向下滑且头部没展开、页面在顶部时，由自己滚动
     */
    private boolean canScrollSelf(float dy) {
        // dy is the finger's upward travel. A positive value collapses the head and a negative one
        // expands it, and expanding is allowed only once the page below is at its own top.
        if (dy > 0) {
            return !isSticked();
        } else if (dy < 0) {
            return getScrollY() > 0 && mHelper.isTop();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handling sits here rather than in onInterceptTouchEvent so the layout can take a drag
        // midway and later give it back to the children within the same gesture.
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mVerticalDrag = false;
                mHorizontalDrag = false;
                mChildCancelled = false;
                // A touch stops any running fling so the finger takes over immediately.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mVerticalDrag && !mHorizontalDrag) {
                    float adx = Math.abs(x - mDownX);
                    float ady = Math.abs(y - mDownY);
                    // Horizontal needs to pass the slop and also exceed the vertical travel;
                    // otherwise a slop-sized vertical travel claims the gesture.
                    if (adx > mTouchSlop && adx > ady) {
                        mHorizontalDrag = true;
                    } else if (ady > mTouchSlop) {
                        mVerticalDrag = true;
                        // Resetting here keeps the slop distance from being applied as a scroll
                        // jump on the first dragged move.
                        mLastY = y;
                    }
                }
                if (mVerticalDrag) {
                    float dy = mLastY - y;
                    mLastY = y;
                    if (canScrollSelf(dy)) {
                        // The cast drops the fraction, so each move scrolls whole pixels toward
                        // zero.
                        scrollBy(0, (int) dy);
                        // The children get a single CANCEL when the layout takes over, so a list
                        // below stops tracking and pressed states clear. Later moves are consumed
                        // without reaching them.
                        if (!mChildCancelled) {
                            mChildCancelled = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // Returning early keeps this MOVE away from the children while the layout
                        // itself is scrolling.
                        return true;
                    } else if (mChildCancelled) {
                        // 头部到位后把后续的滑动交还给页面
                        mChildCancelled = false;
                        // The children were cancelled earlier, so they need a fresh DOWN at the
                        // current point before the normal dispatch below can resume the drag in
                        // the page.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the flags are reset below; it records whether the layout itself
                // owned the drag when the finger lifted.
                boolean selfDragging = mChildCancelled;
                if (mVerticalDrag && selfDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that it matches dy: upward finger motion gives a positive value,
                    // which collapses the head.
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity && canScrollSelf(velocityY)) {
                        // The fling is bounded to 0..mMaxY; computeScroll then drives it frame by
                        // frame.
                        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
                        invalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mVerticalDrag = false;
                mHorizontalDrag = false;
                mChildCancelled = false;
                if (selfDragging) {
                    // The children already received CANCEL, so the UP is not forwarded to them.
                    return true;
                }
                break;
            default:
                break;
        }
        // Reached for every event the layout did not consume above. The result is always true, so
        // this view keeps receiving the rest of the gesture even if no child wants it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Keeps requesting frames until the Scroller reports the fling finished.
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path, including drags, flings and the clamp in onMeasure, goes through this
        // clamp. For example, a request of 250 with mMaxY 200 lands at 200.
        int toY = Math.max(0, Math.min(y, mMaxY));
        int oldY = getScrollY();
        super.scrollTo(x, toY);
        if (oldY != toY && mOnTopChangedListener != null) {
            // Only fires when the position really changed. For example, toY 50 with mMaxY 200
            // reports 0.25; with nothing to collapse the ratio is 0 rather than a divide by zero.
            mOnTopChangedListener.onTopChanged(mMaxY == 0 ? 0 : toY * 1f / mMaxY, toY, mMaxY);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // The x offset is ignored; only vertical scrolling exists here.
        scrollTo(0, getScrollY() + y);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params fill the width and take their own height.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
