package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.ui.EmptyViewManager;
import com.ixvevel.qqsd.lib.widget.TitleBar;

/**
 * 带标题栏的页面。
 * 布局：标题栏在上，内容在下。内容 = setLayoutID() 的布局；没有时用 setBodyView(Context)，再没有用 setBodyID()。
 * 内容布局里自带 id 为 titleBar 的 TitleBar 时用它，否则这里加一个（id 也是 titleBar）；
 * 页面在另一个页面里（ViewPager 的一页）时，这里加的标题栏不显示，用外层页面的。
 * 内容外面包了一层 EmptyViewManager：showLoading/showEmpty/showError/showNone，出错/空页面点击默认重新 startGetMyData()。
 * 初始化顺序：initTitleBarView()，然后 initData()、bindEvent()；
 * isInitedLater() 为 true 时后两步推迟，先调 onInitLaterInitViews()，等子类拿到数据后 initLaterByHand() 再执行。
 */
public abstract class IBaseTitleBarFragment extends IBaseFragment {
    protected TitleBar titleBar;
    private EmptyViewManager emptyViewManager;

    @Override
    protected View setLayoutView(Context context) {
        View content = null;
        if (setLayoutID() != 0) {
            // Inflating against a throwaway FrameLayout without attaching keeps the layout root's
            // own LayoutParams. Without a parent they would be dropped.
            content = LayoutInflater.from(context).inflate(setLayoutID(), new FrameLayout(context), false);
        } else {
            content = setBodyView(context);
            if (content == null && setBodyID() != 0) {
                content = LayoutInflater.from(context).inflate(setBodyID(), new FrameLayout(context), false);
            }
        }
        // From here on content is never null, so the title-bar lookup and EmptyViewManager always
        // get a view.
        if (content == null) {
            content = new FrameLayout(context);
        }
        TitleBar addedTitleBar = null;
        View view = content.findViewById(R.id.titleBar);
        if (view instanceof TitleBar) {
            titleBar = (TitleBar) view;
        } else {
            // addedTitleBar is non-null only when the bar was created here. Only then does
            // createRootView place it above the body.
            titleBar = addedTitleBar = new TitleBar(context);
            titleBar.setId(R.id.titleBar);
        }
        // A page inside another page (a tab of its ViewPager) sits under its holder's bar: the bar
        // added here stays hidden, a bar of its own layout is the page's choice.
        if (!isInitHasTitleBar() || (addedTitleBar != null && getParentFragment() != null)) {
            titleBar.setVisibility(View.GONE);
        }
        emptyViewManager = new EmptyViewManager(context, content);
        // Retry on the error or empty view loads again, unless the subclass sets its own listener
        // before the first show call.
        emptyViewManager.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                startGetMyData();
            }
        });
        // The body in the root is EmptyViewManager's root view, not content itself.
        return createRootView(context, emptyViewManager.getRootView(), addedTitleBar);
    }

    /**
     * 把标题栏和内容组合成根布局：标题栏在上，内容在下
     *
     * @param titleBar 这里新建的标题栏，内容布局自带标题栏时为 null
     */
    protected View createRootView(Context context, View body, TitleBar titleBar) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleBar != null) {
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Height 0 with weight 1 gives the body all the height left under the title bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected void initView() {
        initTitleBarView();
        if (isInitedLater()) {
            onInitLaterInitViews();
        } else {
            initLaterViews();
        }
    }

    /**
     * 推迟的那部分初始化，initLaterByHand() 时执行
     */
    protected void initLaterViews() {
        initData();
        bindEvent();
    }

    /**
     * isInitedLater() 为 true 时，子类准备好后手动调用，执行推迟的初始化
     */
    public void initLaterByHand() {
        initLaterViews();
        initClickIDs();
    }

    /**
     * 初始化标题栏和内容
     */
    protected abstract void initTitleBarView();

    protected void initData() {
    }

    protected void bindEvent() {
    }

    /**
     * 是否推迟初始化（initData/bindEvent，ViewPager 页面的创建），推迟后由 initLaterByHand() 执行
     */
    protected boolean isInitedLater() {
        return false;
    }

    /**
     * isInitedLater() 为 true 时代替推迟的初始化执行，一般在这里请求数据
     */
    protected void onInitLaterInitViews() {
    }

    /**
     * 一开始是否显示标题栏
     */
    protected boolean isInitHasTitleBar() {
        return true;
    }

    /**
     * 内容布局id（setLayoutID 为0，setBodyView 返回 null 时用）
     */
    protected int setBodyID() {
        return 0;
    }

    /**
     * 代码创建的内容（setLayoutID 为0时用）
     */
    protected View setBodyView(Context context) {
        return null;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public EmptyViewManager getEmptyViewManager() {
        return emptyViewManager;
    }

    public void showLoading() {
        emptyViewManager.showLoading();
    }

    public void showEmpty() {
        emptyViewManager.showEmpty();
    }

    public void showError() {
        emptyViewManager.showError();
    }

    public void showNone() {
        emptyViewManager.showNone();
    }
}
