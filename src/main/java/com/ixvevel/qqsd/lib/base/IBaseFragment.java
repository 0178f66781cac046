/*
 * Drives a fragment's one-time setup and shared view helpers. onAttach stores the host as
 * mContext, and onCreateView builds rootView once and returns that same view on later calls.
 * doInit, reached from onActivityCreated or setUserVisibleHint, runs at most once under the
 * isInited guard: it registers EventBus if asked, runs initView and wires the click ids. A data
 * request made before then is kept in isGetDataOnInited and replayed at the end of doInit. Every
 * view lookup and setText goes through rootView, so they need onCreateView to have run.
 */
package com.ixvevel.qqsd.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.util.ohter.UIHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 所有新页面的基类。
 * 布局：setLayoutView(Context) 不为空时用它，否则加载 setLayoutID()。
 * 初始化：视图建好后执行 initView()；isLacyInit() 为 true 时等到页面可见（setUserVisibleHint）才初始化。
 * 数据：startGetMyData() 由子类实现，startGetDataSafely() 只在已初始化且还没取过数据（isGetData 为 false）时调用它。
 * 作为整屏打开时（FragmentContainerActivity），返回键、页面结果、窗口背景和状态栏都交给本类的方法决定。
 */
public abstract class IBaseFragment extends Fragment implements View.OnClickListener, Constants, ILoadingDialog, ITheme, IErrorRequest {
    /**
     * Set by casting the attached context, so the host must be a FragmentActivity or onAttach
     * throws ClassCastException.
     */
    protected FragmentActivity mContext;
    //根布局
    protected View rootView;
    //根布局的holder，方便 setText/getView
    protected BaseViewHolder mHolder;
    //是否已经请求过数据（startGetDataSafely 用它避免重复请求）
    protected boolean isGetData = false;
    //是否成功拿到过一次数据
    private boolean isEverGetData = false;
    private boolean isInited = false;
    //外部设置的懒加载
    private boolean lacyInit = false;
    //是否是首页的tab
    private boolean homeTab = false;
    private boolean isEventBusRegistered = false;
    //初始化前就要求取数据，初始化后补上
    private boolean isGetDataOnInited = false;
    private UIHelper uiHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In a ViewPager the view can be destroyed and asked for again; the first one is kept.
        if (rootView != null) {
            // The cached view may still sit in its old container; a view can have only one parent,
            // so adding it again without this removal throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = setLayoutView(mContext);
        if (rootView == null) {
            // Used when setLayoutView returns null, so a subclass must override one of the two;
            // the default id 0 cannot be inflated.
            rootView = inflater.inflate(setLayoutID(), container, false);
        }
        // Only a layout without its own background gets one, and the value is used as a resource
        // id, not an ARGB colour.
        if (rootView.getBackground() == null && setBackgroundColor() != 0) {
            rootView.setBackgroundResource(setBackgroundColor());
        }
        mHolder = BaseViewHolder.get(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-lazy pages and lazy pages that are already visible initialise here; other lazy pages
        // wait for setUserVisibleHint.
        if (!isLacyInit() || getUserVisibleHint()) {
            doInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy pages are built the first time they become visible, once their view exists.
        if (isVisibleToUser && !isInited && rootView != null && mContext != null) {
            doInit();
        }
    }

    private void doInit() {
        if (isInited) {
            return;
        }
        // Set before initView, so a startGetDataSafely call made inside initView runs at once
        // instead of being deferred.
        isInited = true;
        if (isEventBus() && !isEventBusRegistered) {
            EventBus.getDefault().register(this);
            isEventBusRegistered = true;
        }
        initView();
        initClickIDs();
        // Replays a request made before initialisation, after initView and the click wiring.
        if (isGetDataOnInited) {
            isGetDataOnInited = false;
            startGetDataSafely();
        }
    }

    /**
     * 给 setClickIDs() 里的控件设置点击事件（当前布局里找不到的 id 跳过）
     */
    protected void initClickIDs() {
        int[] ids = setClickIDs();
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            // Searches only this fragment's layout, and ids that are not found are skipped.
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            isEventBusRegistered = false;
        }
    }

    /**
     * 初始化控件，视图建好后执行一次
     */
    protected abstract void initView();

    /**
     * 布局id，setLayoutView 返回 null 时使用
     */
    public int setLayoutID() {
        return 0;
    }

    /**
     * 代码创建的布局，优先于 setLayoutID
     */
    protected View setLayoutView(Context context) {
        return null;
    }

    /**
     * 需要设置点击事件的控件id
     */
    public int[] setClickIDs() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isEventBus() {
        return false;
    }

    /**
     * 是否懒加载：true 时页面第一次可见才初始化
     */
    protected boolean isLacyInit() {
        return lacyInit;
    }

    public void setLacyInit(boolean lacyInit) {
        this.lacyInit = lacyInit;
    }

    public boolean isInited() {
        return isInited;
    }

    public void setHomeTab(boolean homeTab) {
        this.homeTab = homeTab;
    }

    /**
     * 请求数据，子类实现
     */
    @Override
    public void startGetMyData() {
    }

    /**
     * 还没请求过数据（isGetData 为 false）时才请求；还没初始化时等初始化完再请求
     */
    public void startGetDataSafely() {
        if (!isInited()) {
            // For example, a lazy page asked for data while still off screen only sets this flag,
            // and doInit sends the request when the page first becomes visible.
            isGetDataOnInited = true;
            return;
        }
        // This class never sets isGetData to true; until a subclass calls setGetData(true), every
        // call requests again.
        if (!isGetData) {
            startGetMyData();
        }
    }

    public boolean isGetData() {
        return isGetData;
    }

    public void setGetData(boolean getData) {
        isGetData = getData;
    }

    public boolean isEverGetData() {
        return isEverGetData;
    }

    public void setEverGetData(boolean everGetData) {
        isEverGetData = everGetData;
    }

    /**
     * 页面结果（宿主 Activity 的 onActivityResult 转过来）
     *
     * @param isOk resultCode == RESULT_OK
     */
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
    }

    /**
     * 返回键
     *
     * @return true 表示已处理，宿主不再关闭页面
     */
    public boolean onBackPressed() {
        // The default false leaves back handling to the host.
        return false;
    }

    /**
     * 宿主 Activity finish 时调用
     */
    public void onFinish() {
    }

    public void onSaveData() {
    }

    @Override
    public boolean isStatusBarColor() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    @Override
    public int setBackgroundColor() {
        return COLOR_BACKGROUND_COLOR;
    }

    protected <T extends View> T findViewByID(int id) {
        // Unchecked cast on a rootView lookup: it fails before onCreateView, and a wrong target
        // type throws ClassCastException at the caller.
        return (T) rootView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        // Same lookup as findViewByID under the other spelling.
        return (T) rootView.findViewById(id);
    }

    public TextView setText(int id, CharSequence text) {
        // Throws if the id is missing from rootView or is not a TextView.
        TextView textView = (TextView) rootView.findViewById(id);
        textView.setText(text);
        return textView;
    }

    public void setVisibility(int id, int visibility) {
        // Throws if the id is missing from rootView.
        rootView.findViewById(id).setVisibility(visibility);
    }

    /**
     * 宿主 Activity 的 intent 里的参数（"id1"、"id2"…）
     */
    public Serializable getSerializableExtra(String key) {
        // Reads the host activity's intent, not the fragment's arguments.
        return mContext.getIntent().getSerializableExtra(key);
    }

    public void startFragment(Class<? extends Fragment> clazz, Object... args) {
        AppLauncherUtils.startFragment(mContext, clazz, args);
    }

    /**
     * 结果回到宿主 Activity，再由它交给 onGetActivityResult
     */
    public void startFragmentForRestult(Class<? extends Fragment> clazz, int requestCode, Object... args) {
        AppLauncherUtils.startFragmentForRestult(mContext, clazz, requestCode, args);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Started from the activity, so the result reaches onGetActivityResult through the host.
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showDialogForLoading(String msg) {
        // UIHelper is created on first show and reused, so hideDialogForLoading closes the same
        // dialog.
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading(msg);
    }

    @Override
    public void showDialogForLoading() {
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading();
    }

    @Override
    public void hideDialogForLoading() {
        // Before any show there is no helper, so hiding does nothing.
        if (uiHelper != null) {
            uiHelper.dismiss();
        }
    }

    public void showWindowSoftKeyboard() {
        View view = mContext.getCurrentFocus();
        if (view == null) {
            // Falls back to rootView when nothing has focus, because the input manager needs a
            // view from this window.
            view = rootView;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideWindowSoftKeyboard() {
        View view = mContext.getCurrentFocus();
        // Falls back to rootView so that a window token is still available when nothing has focus.
        if (view == null) {
            view = rootView;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
