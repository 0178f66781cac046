/*
 * Lets the user reorder rows by pressing a handle view inside a row and dragging. A press on the
 * handle is caught in onInterceptTouchEvent, and startDrag snapshots the row into a bitmap.
 * onTouchEvent moves that snapshot and scrolls near the edges, and dispatchDraw paints it over the
 * rows. On release, stopDrag maps the drop point to a data index and reports both indices to the
 * listener. The fields from mDragPosition to mDragOffsetY hold the drag state these steps share,
 * and they are meaningful only while mIsDragging is true.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：按住每项里的拖动图标（setDragImageViewID）上下拖，松手后回调
 * {@link OnDragListener#OnDragItem(int, int)}，由调用者调整数据顺序并刷新。
 */
public class DragListView extends ListView {

    /**
     * 拖动结束回调
     */
    public interface OnDragListener {
        /**
         * @param fromPosition 拖动项原来的数据下标
         * @param toPosition   松手处的数据下标
         */
        void OnDragItem(int fromPosition, int toPosition);
    }

    /**
     * Zero means no handle id is set, and dragging stays off (see onInterceptTouchEvent).
     */
    private int mDragImageViewId;
    private OnDragListener mOnDragListener;
    private boolean mIsDragging;
    /**
     * Adapter position of the dragged row, counting header views; it is converted to a data index
     * only when reported.
     */
    private int mDragPosition;
    private Bitmap mDragBitmap;
    private int mDragY;
    /**
     * Distance from the row's top to the touch point, so the snapshot keeps the spot that was
     * grabbed under the finger.
     */
    private int mDragOffsetY;
    private final Paint mDragPaint = new Paint();

    public DragListView(Context context) {
        super(context);
        init();
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Alpha 180 of 255 makes the snapshot semi-transparent, so the rows beneath stay visible
        // while dragging.
        mDragPaint.setAlpha(180);
    }

    /**
     * 每项里拖动图标的 id，按住它才能拖
     */
    public void setDragImageViewID(int dragImageViewId) {
        mDragImageViewId = dragImageViewId;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press that lands on a visible handle starts a drag; returning true on the down
        // event routes the rest of the gesture to this view's onTouchEvent instead of the
        // children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mDragImageViewId != 0 && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Header and footer rows can never be dragged.
        if (position == INVALID_POSITION || !isDataPosition(position)) {
            return false;
        }
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible position.
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item == null) {
            return false;
        }
        View handle = item.findViewById(mDragImageViewId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // 拖动图标在列表坐标系里的位置
        Rect rect = new Rect();
        if (handle == item) {
            rect.set(0, 0, item.getWidth(), item.getHeight());
        } else {
            // getHitRect gives bounds in the handle's parent; walking up adds each ancestor's
            // offset minus its scroll until the row is reached, and the row's own offset is added
            // next, giving list coordinates to compare with the touch.
            handle.getHitRect(rect);
            ViewParent parent = handle.getParent();
            while (parent instanceof View && parent != item) {
                View parentView = (View) parent;
                rect.offset(parentView.getLeft() - parentView.getScrollX(), parentView.getTop() - parentView.getScrollY());
                parent = parentView.getParent();
            }
        }
        rect.offset(item.getLeft(), item.getTop());
        // createBitmap rejects zero width or height, so an unmeasured row cannot start a drag.
        if (!rect.contains(x, y) || item.getWidth() <= 0 || item.getHeight() <= 0) {
            return false;
        }
        mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(mDragBitmap));
        mDragPosition = position;
        mDragOffsetY = y - item.getTop();
        mDragY = y;
        mIsDragging = true;
        if (getParent() != null) {
            // Stops ancestors such as an outer scroller from taking the gesture over mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private boolean isDataPosition(int position) {
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsDragging) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = y;
                // 拖到上下边缘时滚动列表
                int edge = getHeight() / 6;
                if (y < edge) {
                    smoothScrollBy(-Math.max(edge - y, 1), 0);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy(Math.max(y - (getHeight() - edge), 1), 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag(y, ev.getAction() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        // Every event is consumed while dragging, so ListView's own scrolling never reacts to it.
        return true;
    }

    private void stopDrag(int y, boolean isDrop) {
        // The bitmap is released on both drop and cancel, but only a drop (ACTION_UP) goes on to
        // report a move.
        mIsDragging = false;
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        invalidate();
        if (!isDrop) {
            return;
        }
        // The drop row is looked up at the horizontal centre, so a finger near either side still
        // hits a row.
        int toPosition = pointToPosition(getWidth() / 2, y);
        int firstData = getHeaderViewsCount();
        int lastData = getCount() - getFooterViewsCount() - 1;
        if (toPosition == INVALID_POSITION) {
            // Outside any row: above the first child maps to the first visible position, anything
            // else (below the last row, or a gap) maps to the last data row.
            toPosition = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop()) ? getFirstVisiblePosition() : lastData;
        }
        // Clamping into data rows means a drop over a header lands on the first data row and a
        // drop over a footer lands on the last one; with 1 header, 5 data rows and 1 footer, the
        // range is 1 to 5.
        toPosition = Math.max(firstData, Math.min(toPosition, lastData));
        if (toPosition != mDragPosition && mOnDragListener != null) {
            // Both indices exclude headers: with one header, dragging position 3 onto position 1
            // reports 2 to 0.
            mOnDragListener.OnDragItem(mDragPosition - firstData, toPosition - firstData);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it floats on top, at x 0, with its top at the finger's y minus
        // the grip offset.
        if (mIsDragging && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffsetY, mDragPaint);
        }
    }
}
