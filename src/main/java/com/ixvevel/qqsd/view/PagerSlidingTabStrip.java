/*
 * Horizontally scrolling strip of equal-weight TextView tabs, with an indicator bar drawn under
 * the tab at mScrollPosition. buildTabs creates the tabs either from a bound ViewPager's page
 * titles or from a plain string array. mPageListener records the pager's scroll position and
 * offset so onDraw can slide the bar between two tabs. It also restyles tabs on onPageSelected,
 * snaps the bar back to the pager's item when scrolling goes idle, and passes each event on to the
 * delegate listener. A tab click first asks the optional click callback. Then it either moves a
 * bound pager or, with no pager, selects the tab itself and reports onPageSelected.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 页签条：各页签等分宽度，选中的页签文字变色，下面的指示线跟着 ViewPager 滑动；点击页签切换页面。
 * <p>
 * 绑定 ViewPager 时页签文字取自适配器的 getPageTitle；不绑定 ViewPager 时用 initButtons 建页签，
 * 点击或 setCurrentPosition 换页签时回调 setOnPageChangeListener 设置的监听的 onPageSelected。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * ViewPager 的适配器实现它时，页签显示图标（需 setIsIconPager(true)）
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);

        int getPageIconResIdSelect(int position);
    }

    /**
     * 页签点击回调
     */
    public interface OnTabViewClickCallBacks {
        /**
         * @return true 拦截这次点击，不切换页签
         */
        boolean onViewClick(View view, int index);
    }

    /**
     * The scroll view's only child; it holds every tab at the index equal to that tab's position.
     */
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private OnTabViewClickCallBacks mOnTabViewClickCallBacks;
    private int mTabCount;
    private int mCurrentPosition;
    /** 滑动中指示线所在的页和偏移 */
    private int mScrollPosition;
    private float mScrollPositionOffset;
    private boolean isIconPager;
    private boolean hasTopLine;

    private Paint mIndicatorPaint;
    private Paint mLinePaint;
    private int mIndicatorHeight;
    private int mLineHeight;
    private int mTextSize;
    private int mTextColor;
    private int mSelectedTextColor;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // fillViewport stretches the container to at least the strip's width so the weighted tabs
        // can share it. setWillNotDraw(false) lets onDraw, which paints the indicator, run for
        // this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mLineHeight = getResources().getDimensionPixelSize(R.dimen.divider1pxHeight);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mTextColor = getResources().getColor(R.color._333333);
        mSelectedTextColor = getResources().getColor(R.color._18BC4E);

        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(mSelectedTextColor);
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.divider1pxColor));
    }

    /**
     * 绑定 ViewPager，按它的适配器建页签
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // Removing before adding keeps the listener from being registered twice when the same
        // pager is bound again.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        String[] titles = new String[adapter == null ? 0 : adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty label.
            titles[i] = title == null ? "" : title.toString();
        }
        // Read before buildTabs so the first selected tab and the indicator match the pager's
        // current page.
        mCurrentPosition = pager.getCurrentItem();
        buildTabs(titles);
    }

    /**
     * 不绑定 ViewPager，直接用文字建页签
     */
    public void initButtons(String[] titles) {
        buildTabs(titles);
    }

    private void buildTabs(String[] titles) {
        mTabsContainer.removeAllViews();
        mTabCount = titles.length;
        // An out-of-range selection, such as position 4 after rebuilding with 3 titles, falls back
        // to the first tab.
        if (mCurrentPosition >= mTabCount) {
            mCurrentPosition = 0;
        }
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setFocusable(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v, position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the container.
            mTabsContainer.addView(tab, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The indicator starts exactly under the selected tab, with no slide offset.
        mScrollPosition = mCurrentPosition;
        mScrollPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void onTabClick(View view, int position) {
        // Checks the strip's own enabled state; setEnabled also sets each tab's enabled state.
        if (!isEnabled()) {
            return;
        }
        // A callback that returns true consumes the click, and the selection stays unchanged.
        if (mOnTabViewClickCallBacks != null && mOnTabViewClickCallBacks.onViewClick(view, position)) {
            return;
        }
        setCurrentPosition(position);
    }

    /**
     * 切换到第 position 个页签：绑定了 ViewPager 时切换页面；否则位置有变化时回调 onPageSelected
     */
    public void setCurrentPosition(int position) {
        if (mPager != null && mPager.getAdapter() != null) {
            // With a pager bound, the tab styles are updated later by
            // mPageListener.onPageSelected, not here.
            mPager.setCurrentItem(position);
            return;
        }
        // Selecting the current tab again is ignored, so the delegate hears only real changes.
        if (position == mCurrentPosition) {
            return;
        }
        selectTab(position);
        if (mDelegatePageListener != null) {
            mDelegatePageListener.onPageSelected(position);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private void selectTab(int position) {
        mCurrentPosition = position;
        mScrollPosition = position;
        mScrollPositionOffset = 0;
        updateTabStyles();
        scrollToChild(position, 0);
        invalidate();
    }

    /**
     * 第 index 个页签的 TextView
     */
    public TextView getTextViewOfIndex(int index) {
        // Returns null when index is outside the built tabs, since getChildAt yields null there.
        return (TextView) mTabsContainer.getChildAt(index);
    }

    /**
     * 是否在顶部画一条分割线
     */
    public void setHasTopLine(boolean hasTopLine) {
        this.hasTopLine = hasTopLine;
        invalidate();
    }

    /**
     * 为 true 且 ViewPager 的适配器实现了 IconTabProvider 时，页签显示图标
     */
    public void setIsIconPager(boolean isIconPager) {
        this.isIconPager = isIconPager;
        // Icons appear only when a pager is bound and its adapter implements IconTabProvider;
        // otherwise updateTabStyles clears any icon.
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setOnTabViewClickCallBacks(OnTabViewClickCallBacks callBacks) {
        mOnTabViewClickCallBacks = callBacks;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setEnabled(enabled);
        }
    }

    private void updateTabStyles() {
        IconTabProvider iconProvider = null;
        if (isIconPager && mPager != null && mPager.getAdapter() instanceof IconTabProvider) {
            iconProvider = (IconTabProvider) mPager.getAdapter();
        }
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentPosition;
            tab.setTextColor(selected ? mSelectedTextColor : mTextColor);
            tab.setSelected(selected);
            if (iconProvider != null) {
                int resId = selected ? iconProvider.getPageIconResIdSelect(i) : iconProvider.getPageIconResId(i);
                // A resource id of 0 means the tab has no icon in that state.
                Drawable icon = resId == 0 ? null : getResources().getDrawable(resId);
                if (icon != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon's intrinsic
                    // size is set here.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
                tab.setCompoundDrawables(null, icon, null, null);
            } else {
                tab.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // 让选中的页签尽量居中
        int newScrollX = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Negative targets near the first tab are clamped to 0; HorizontalScrollView.scrollTo also
        // limits the right end to the content width.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        int height = getHeight();
        if (hasTopLine) {
            // Drawn from getScrollX so the line covers the visible area while the content scrolls.
            canvas.drawRect(getScrollX(), 0, getScrollX() + getWidth(), mLineHeight, mLinePaint);
        }
        View currentTab = mTabsContainer.getChildAt(mScrollPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // 滑动中指示线在当前页签和下一个页签之间
        if (mScrollPositionOffset > 0f && mScrollPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mScrollPosition + 1);
            // Linear blend of the two tabs' edges. For example, at offset 0.25 with left edges at
            // 0 and 100, lineLeft = 0.25·100 + 0.75·0 = 25.
            lineLeft = mScrollPositionOffset * nextTab.getLeft() + (1f - mScrollPositionOffset) * lineLeft;
            lineRight = mScrollPositionOffset * nextTab.getRight() + (1f - mScrollPositionOffset) * lineRight;
        }
        // The bar fills the bottom mIndicatorHeight pixels (2 dp) of the strip.
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mIndicatorPaint);
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the drag state that onDraw uses to place the indicator between position and
            // position + 1.
            mScrollPosition = position;
            mScrollPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text styles change here; the indicator keeps following onPageScrolled.
            mCurrentPosition = position;
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                // When scrolling stops, the indicator snaps to the pager's item and any leftover
                // offset is cleared.
                mScrollPosition = mPager.getCurrentItem();
                mScrollPositionOffset = 0;
                scrollToChild(mScrollPosition, 0);
                invalidate();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
