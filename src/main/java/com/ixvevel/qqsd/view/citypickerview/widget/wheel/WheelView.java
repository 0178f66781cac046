/*
 * Draws adapter items as centred text rows of equal height and lets drag, fling and snap-back
 * change the centre item. Gesture callbacks feed doScroll, which adds up a pixel offset and moves
 * mCurrentItem each time the offset passes whole rows. Flings and snaps run through the Scroller,
 * and computeScroll turns its per-frame progress into doScroll deltas. On a finger lift with no
 * fling, or when a Scroller run ends between rows, justify starts a short scroll to the nearest
 * row. Index changes go through setCurrentItem, which notifies the listeners, so they fire during
 * dragging too.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：上下拖动或快速滑动在适配器的各项间滚动，停下时对齐到最近的一项，
 * 当前项（中间那一项）变化时回调 OnWheelChangedListener。可设置循环滚动。
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the snap-back scroll that justify starts.
     */
    private static final int JUSTIFY_DURATION = 200;

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem = 0;
    /**
     * onMeasure multiplies the row height by this to get the natural height; onDraw uses half of
     * it to choose how many rows to paint.
     */
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * When true, indices wrap modulo the item count in setCurrentItem, onDraw and doScroll, and
     * doScroll skips its end-of-list clamp.
     */
    private boolean isCyclic = false;
    /**
     * setCurrentItem iterates over a copy, so a listener may register another listener from inside
     * its callback.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    /** 内容相对当前项向下偏移的像素 */
    private int mScrollingOffset;
    /**
     * Only the Y value is used: fling and startScroll both begin at y 0, and computeScroll turns
     * progress into deltas.
     */
    private Scroller mScroller;
    /**
     * Last Scroller Y seen by computeScroll. It is reset to 0 before each Scroller start, matching
     * the start position of 0.
     */
    private int mLastScrollY;
    /**
     * computeScroll does nothing unless this is set, so it gates all Scroller-driven movement.
     */
    private boolean isScrolling;
    private GestureDetector mGestureDetector;
    private Paint mTextPaint;
    private Paint mLinePaint;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // With long press off, holding the finger still before dragging does not stop later scroll
        // callbacks.
        mGestureDetector.setIsLongpressEnabled(false);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint();
        mLinePaint.setColor(0xffdcdcdc);
        // The divider is half a dp wide, with a floor of 1 px.
        mLinePaint.setStrokeWidth(Math.max(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                getResources().getDisplayMetrics())));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Stops any running scroll and clears the offset so motion from the old adapter does not
        // carry over.
        mScroller.forceFinished(true);
        isScrolling = false;
        mScrollingOffset = 0;
        int count = getItemsCount();
        // Clamps the current index into the new range, e.g. index 7 with 5 items becomes 4.
        // Listeners are not told about this change.
        if (mCurrentItem >= count) {
            mCurrentItem = count > 0 ? count - 1 : 0;
        }
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return mAdapter;
    }

    /**
     * 显示的项数（建议奇数）
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项（无动画），变化时回调监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // When cyclic, an out-of-range index wraps, e.g. -1 with 5 items gives ((-1 % 5) + 5) % 5
        // = 4. Otherwise the call is ignored.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        // The offset is cleared even when the index is unchanged. doScroll calls this method and
        // then sets the leftover offset itself.
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getTextSize() {
        if (mAdapter != null) {
            return mAdapter.getTextSize();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        int padding = mAdapter != null ? mAdapter.getPadding() : 0;
        // Row height is the text size plus padding above and below, with a floor of 1 so the
        // divisions in doScroll and onDraw cannot divide by zero. With the adapter defaults (18sp,
        // 10dp) at density 2, this is 36 + 20 * 2 = 76 px.
        return Math.max(1, getTextSize() + padding * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(getTextSize());
        float maxTextWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (text != null) {
                maxTextWidth = Math.max(maxTextWidth, mTextPaint.measureText(text.toString()));
            }
        }
        // Width is the widest item text, plus one text size of margin on each side, plus padding.
        // resolveSize lets the parent's spec cap or replace it.
        int width = (int) maxTextWidth + getTextSize() * 2 + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 中间一项上下的两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
        // The dividers are drawn before this check, so an empty wheel still shows them.
        if (count == 0) {
            return;
        }
        mTextPaint.setTextSize(getTextSize());
        int textColor = mAdapter.getTextColor();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Paints one extra row past each end of the window so that rows sliding in during a scroll
        // are already drawn. With 5 visible rows, half is 3 and i runs from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // The scroll offset shifts every row by the same amount; a positive offset moves the
            // rows down.
            float itemCenterY = centerY + i * itemHeight + mScrollingOffset;
            // 离中间越远越淡
            float distance = Math.min(1f, Math.abs(itemCenterY - centerY) / (itemHeight * (half + 0.5f)));
            // Alpha falls from 255 at the centre to 76 (255 * 0.3) once a row is half + 0.5 rows
            // away. With half 3 and 76 px rows, a row 152 px off-centre has distance 152 / 266 ≈
            // 0.57, which gives alpha 153.
            int alpha = (int) (255 * (1f - 0.7f * distance));
            // The adapter colour keeps its RGB, but its own alpha is replaced by the computed one.
            mTextPaint.setColor((textColor & 0x00ffffff) | (alpha << 24));
            // Subtracting half of ascent plus descent centres the glyphs vertically on
            // itemCenterY.
            canvas.drawText(text.toString(), centerX, itemCenterY - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes touches even when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Asks the parent chain not to intercept the rest of this gesture, so the vertical
            // drag stays with the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // On a finger lift that the detector did not handle (no fling started), the wheel snaps to
        // the nearest row.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 内容移动 delta 像素（向下为正），跨过整项时更换当前项
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        mScrollingOffset += delta;
        // Integer division truncates toward zero, so this counts the whole rows crossed. For
        // example, offset 160 with 76 px rows gives 2, so pos = current - 2 with 8 px left over.
        int itemsMoved = mScrollingOffset / itemHeight;
        int pos = mCurrentItem - itemsMoved;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // At either end, the move is cut to the rows actually available, so the surplus stays
            // in the leftover offset.
            itemsMoved = mCurrentItem;
            pos = 0;
        } else if (pos >= count) {
            itemsMoved = mCurrentItem - count + 1;
            pos = count - 1;
        }
        int offset = mScrollingOffset - itemsMoved * itemHeight;
        if (!isCyclic) {
            // 到头了不能再往外拉超过半项
            if ((pos == 0 && offset > itemHeight / 2) || (pos == count - 1 && offset < -itemHeight / 2)) {
                // Caps overscroll at half a row and halts any fling. justify later scrolls it back
                // to 0, because exactly half a row is not past the flip threshold.
                offset = offset > 0 ? itemHeight / 2 : -itemHeight / 2;
                mScroller.forceFinished(true);
            }
        }
        if (pos != mCurrentItem) {
            // setCurrentItem zeroes the offset and notifies listeners, so the leftover offset is
            // assigned after it.
            setCurrentItem(pos);
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset;
        // Past half a row the neighbouring row is nearer, so the target shifts by one row. For
        // example, offset 50 with 76 px rows becomes 50 - 76 = -26. The scroll of +26 then carries
        // the offset to 76, where doScroll moves to the previous item with offset 0.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset > 0 ? -itemHeight : itemHeight;
        }
        if (offset != 0) {
            mLastScrollY = 0;
            isScrolling = true;
            // Scrolls by -offset from y 0, so the deltas in computeScroll add up to exactly that
            // distance.
            mScroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
            invalidate();
        } else {
            isScrolling = false;
        }
    }

    @Override
    public void computeScroll() {
        if (!isScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            // Applies only the change in Scroller Y since the last frame, so doScroll receives
            // increments rather than positions.
            int delta = currY - mLastScrollY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Requests another frame so that computeScroll runs again until the Scroller finishes.
            postInvalidate();
        } else {
            isScrolling = false;
            // A fling can stop between rows, so a finished run that leaves an offset starts a
            // snap.
            if (mScrollingOffset != 0) {
                justify();
            }
        }
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrolling) {
                // A new touch stops any fling or snap in progress, and the finger takes over from
                // the current position.
                mScroller.forceFinished(true);
                isScrolling = false;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is positive when the finger moves up, so it is negated to match the
            // down-positive offset.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastScrollY = 0;
            isScrolling = true;
            // The Y bounds are very large, so friction or the end clamp in doScroll stops the
            // fling rather than the bounds. Positive velocity means a downward swipe, which
            // matches the offset sign.
            mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
            invalidate();
            return true;
        }
    };
}
