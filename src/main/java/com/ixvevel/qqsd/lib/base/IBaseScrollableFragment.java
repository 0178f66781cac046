/*
 * Base class for a page whose header scrolls away above a tab strip and a ViewPager inside a
 * ScrollableLayout, with the title bar overlaid in a frame on top. createRootView stacks the title
 * frame over the body. initTitleBarView finds the views, inflates the header and pads it below the
 * status bar and title bar. initLaterViews builds the pager, registers the page-change listener,
 * and then calls initScrollAbleView. On each page change, the selected page becomes the layout's
 * scroll target if it is a ScrollableContainer, and onTopChanged fades the title background as the
 * header scrolls away.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableLayout;

import java.util.Arrays;

/**
 * 头部可以上滑收起的 ViewPager 页面：ScrollableLayout 里依次是头部（setScrollableHeadID() 的布局，放在 getTopFrame() 里）、
 * 标签条和 ViewPager；头部收起后标签条停在标题栏下面。
 * 标题栏浮在头部上面、背景透明（深色样式），isTitleAlpha() 为 true 时随上滑渐变为不透明。
 * 页面：createFragments()，为 null 时用 createViews()；当前页如果是 ScrollableHelper.ScrollableContainer 就交给 ScrollableLayout。
 * 自定义布局（setLayoutID）里要有 id 为 scrollableLayout、fl_scrollable_top、pst_tabstrip、viewPager 的控件。
 * 页面在 initLaterViews 里创建，然后执行 initScrollAbleView()（isInitedLater() 为 true 时推迟到 initLaterByHand()）。
 */
public abstract class IBaseScrollableFragment extends IBaseTitleBarFragment implements ScrollableLayout.IOnTopChangedListener {
    protected ScrollableLayout scrollableLayout;
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStip;
    protected IBaseFragment[] fragments;
    protected View[] views;
    //当前页
    protected int pageType = 0;
    /**
     * Container the header is inflated into; its top padding keeps the header below the overlaid
     * title bar.
     */
    private View topFrame;
    /**
     * Overlay that wraps the title bar; it stays null when createRootView got no title bar, and
     * that turns off both the padding and the fading.
     */
    private View titleFrame;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_base_scrollable;
    }

    /**
     * 标题栏浮在内容上面
     */
    @Override
    protected View createRootView(Context context, View body, TitleBar titleBar) {
        // With no title bar there is nothing to overlay, so the body is the root.
        if (titleBar == null) {
            return body;
        }
        FrameLayout root = new FrameLayout(context);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the body, the frame is drawn above it, and its height follows the title bar
        // plus its padding.
        root.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleFrame = frame;
        return root;
    }

    @Override
    protected void initTitleBarView() {
        scrollableLayout = findViewByID(R.id.scrollableLayout);
        topFrame = findViewByID(R.id.fl_scrollable_top);
        viewPager = findViewByID(R.id.viewPager);
        pstTabStip = findViewByID(R.id.pst_tabstrip);
        if (setScrollableHeadID() != 0) {
            // attachToRoot is true, so the header goes straight into topFrame, which must be a
            // ViewGroup.
            LayoutInflater.from(mContext).inflate(setScrollableHeadID(), (ViewGroup) topFrame, true);
        }
        // With a transparent status bar the content starts under it, so the title bar moves down.
        int statusHeight = isStatusBarColor() ? 0 : AppDeviceInfo.mStatusBarHeight;
        if (titleFrame != null) {
            titleFrame.setPadding(0, statusHeight, 0, 0);
            // The title bar itself is made transparent, so the frame's background decides what
            // shows behind it.
            getTitleBar().setDarkStyle().setTitleBarBackgroundResource(R.color._00000000);
            if (isTitleAlpha()) {
                titleFrame.setBackgroundResource(R.color.statusBarColorDark);
                // mutate() gives this drawable its own state before the alpha change, and alpha 0
                // makes the frame start fully transparent.
                titleFrame.getBackground().mutate().setAlpha(0);
            }
        }
        // For example, a status bar of 60 and a title bar of 135 give 195, which becomes both the
        // header's top padding and the layout's offset height; when isStatusBarColor() is true,
        // the status part is 0 and the value is 135.
        int topHeight = statusHeight + AppDeviceInfo.mTitleBarHeight;
        topFrame.setPadding(0, topHeight, 0, 0);
        scrollableLayout.setOffsetHeight(topHeight);
        scrollableLayout.setOnTopChangedListener(this);
    }

    @Override
    protected void initLaterViews() {
        // Pages exist before initScrollAbleView runs, so subclasses can reach fragments and views
        // there; the superclass step runs last.
        initPager();
        initScrollAbleView();
        super.initLaterViews();
    }

    private void initPager() {
        String titleString = setTitleString();
        // Titles are split on a regex-escaped "|". For example, "A|B|C" gives three titles, and an
        // empty or null string gives no titles.
        String[] titles = TextUtils.isEmpty(titleString) ? null : titleString.split("\\|");
        fragments = createFragments();
        PagerAdapter adapter;
        if (fragments != null) {
            // Fragment pages win over view pages, and the child fragment manager ties them to this
            // fragment.
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(fragments),
                    titles == null ? null : Arrays.asList(titles));
        } else {
            views = createViews();
            if (views == null) {
                // An empty array keeps the adapter and the later index checks working when a
                // subclass supplies neither fragments nor views.
                views = new View[0];
            }
            adapter = new MyPagerAdapter(views, titles);
        }
        // Keeps every page alive. For example, 3 pages give a limit of 3, and 0 or 1 page still
        // gives the minimum of 1.
        viewPager.setOffscreenPageLimit(Math.max(1, adapter.getCount()));
        viewPager.setAdapter(adapter);
        if (pstTabStip != null) {
            pstTabStip.setViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index and the scroll target are updated before the subclass hook, so
                // onPagerSelected already sees the new page as current.
                pageType = position;
                setCurrentScrollableContainer(position);
                onPagerSelected(position);
            }
        });
        // The first page is shown without onPageSelected firing, so its scroll target is set here
        // by hand.
        setCurrentScrollableContainer(0);
    }

    private void setCurrentScrollableContainer(int position) {
        Object page = null;
        // Fragments are checked first even if views also exist; a position out of range leaves
        // page null.
        if (fragments != null && position < fragments.length) {
            page = fragments[position];
        } else if (views != null && position < views.length) {
            page = views[position];
        }
        // A page that is not a ScrollableContainer leaves the previous scroll target in place.
        if (page instanceof ScrollableHelper.ScrollableContainer) {
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) page);
        }
    }

    /**
     * 头部上滑时：isTitleAlpha() 为 true 时标题栏背景跟着变为不透明
     *
     * @param distanceY 已上滑的距离
     * @param outSpace  最多能上滑的距离
     */
    @Override
    public void onTopChanged(float topH, int distanceY, int outSpace) {
        if (isTitleAlpha() && titleFrame != null && titleFrame.getBackground() != null) {
            // For example, distanceY 150 of an outSpace of 300 gives a rate of 0.5 and alpha 127.
            // Past outSpace the alpha stays at 255, and an outSpace of 0 gives full opacity.
            float rate = outSpace > 0 ? Math.min(1f, distanceY * 1f / outSpace) : 1f;
            titleFrame.getBackground().setAlpha((int) (rate * 255));
        }
    }

    /**
     * 标签标题，用 "|" 分隔
     */
    protected abstract String setTitleString();

    /**
     * 头部布局
     */
    protected abstract int setScrollableHeadID();

    /**
     * 页面创建后执行
     */
    protected abstract void initScrollAbleView();

    protected IBaseFragment[] createFragments() {
        return null;
    }

    /**
     * 每页一个 View（createFragments 返回 null 时用）
     */
    protected View[] createViews() {
        return null;
    }

    /**
     * 选中第 position 页
     */
    protected void onPagerSelected(int position) {
    }

    /**
     * 标题栏背景是否随头部上滑渐变
     */
    protected boolean isTitleAlpha() {
        return true;
    }

    /**
     * 放头部的布局
     */
    public View getTopFrame() {
        return topFrame;
    }

    public IBaseFragment getCurFragment() {
        // Returns null for view-based pages.
        return fragments == null ? null : fragments[viewPager.getCurrentItem()];
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getPageType() {
        return pageType;
    }
}
