/*
 * Runs the shared start-up of a screen and gives subclasses common helpers. Subclasses supply a
 * layout id and initView, and may list click ids, which onCreate wires to this activity's onClick
 * after initView. EventBus registration is opt-in through isEventBus and tracked by a flag, so
 * onDestroy unregisters only what was registered. Each onResume reapplies the NightModeManager
 * state unless the screen is dialog-styled. The loading-dialog helpers create a single UIHelper on
 * first show.
 */
package com.ixvevel.qqsd.lib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.lib.base.theme.ThemeUtils;
import com.ixvevel.qqsd.util.nightmode.NightModeHelper;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 新页面用的 Activity 基类。
 * onCreate：窗口背景和状态栏（ITheme）→ setContentView(setLayoutID()) → EventBus → initView() → setClickIDs() 的点击事件。
 */
public abstract class IBaseActivity extends AppCompatActivity implements View.OnClickListener, Constants, ILoadingDialog, ITheme {
    protected FragmentActivity mContext;
    private UIHelper uiHelper;
    private NightModeHelper nightModeHelper;
    private boolean isEventBusRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ThemeUtils.initThemeStyle(this, this);
        // With 0 no content view is set here, and findViewByID finds nothing until one is set.
        if (setLayoutID() != 0) {
            setContentView(setLayoutID());
        }
        if (isEventBus()) {
            EventBus.getDefault().register(this);
            isEventBusRegistered = true;
        }
        initView();
        int[] ids = setClickIDs();
        if (ids != null) {
            for (int id : ids) {
                View view = findViewById(id);
                // Ids missing from the layout are skipped instead of throwing.
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialog-styled activities keep their window as it is.
        if (!isDialogActivity()) {
            setNightMode(NightModeManager.getInstance().isNightMode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            isEventBusRegistered = false;
        }
    }

    /**
     * 布局id
     */
    public abstract int setLayoutID();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 需要设置点击事件的控件id
     */
    public int[] setClickIDs() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    protected boolean isEventBus() {
        return false;
    }

    /**
     * dialog 样式的 Activity 返回 true，不切换夜间模式
     */
    protected boolean isDialogActivity() {
        return false;
    }

    public void setNightMode(boolean isNightMode) {
        // Created on the first call and reused on every later resume.
        if (nightModeHelper == null) {
            nightModeHelper = new NightModeHelper(mContext, getWindow());
        }
        nightModeHelper.setNightMode(isNightMode);
    }

    protected <T extends View> T findViewByID(int id) {
        // Unchecked cast: a wrong target type throws ClassCastException where the result is
        // assigned, and an unknown id gives null.
        return (T) super.findViewById(id);
    }

    /**
     * intent 里的参数（"id1"、"id2"…）
     */
    public Serializable getSerializableExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public void showSnackMessage(String msg) {
        ToastUtils.showSnackMessage(mContext, msg);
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
}
