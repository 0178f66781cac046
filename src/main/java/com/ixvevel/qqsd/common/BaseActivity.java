/*
 * Abstract activity base that runs subclass setup in a fixed order, routes clicks, reports page
 * views to analytics, applies night mode and wraps a form POST whose outcome reaches the subclass
 * through three callbacks. onCreate calls findView, the click-ID binding, initilizeViewAndData and
 * setOnListener, and swallows their exceptions when the app config says to catch them; onClick
 * passes every registered view to onClick_Child under the same rule. postData keeps its last
 * arguments so onActivityResult can send them again. It switches mEmptyListener between loading,
 * empty, normal and error states and maps each response to getDataSuccess, getDataFinish or
 * getDataError. onDestroy cancels requests tied to this context.
 */
package com.ixvevel.qqsd.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.lib.base.theme.ThemeUtils;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.nightmode.NightModeHelper;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, Constants, IErrorRequest, ILoadingDialog, ITheme {
    /**
     * Set to this as the first step of onCreate. It is the context for the helpers, intents and
     * request cancellation below.
     */
    protected FragmentActivity mContext;
    /**
     * Optional. When null, postData still sends and calls back, but no loading, empty or error
     * view changes.
     */
    protected EmptyLayout.IOnEmptyDataChangedListener mEmptyListener;
    private UIHelper uiHelper;
    protected boolean ifRefreshData = true;
    protected boolean ifGetData = false;
    /**
     * apiID, hashMap and flag hold the last postData arguments so that an OK result for request
     * code 20086 can resend them unchanged.
     */
    private String apiID;
    private HashMap<String, String> hashMap;
    private boolean flag;

    protected abstract void findView();

    protected abstract void initilizeViewAndData();

    protected abstract String getTitleName();

    protected abstract void setOnListener();

    public abstract void onClick_Child(View v);

    protected abstract void getDataSuccess(String apiID, String data, String resultMsg) throws Exception;

    protected abstract void getDataFinish(String apiID, String resultMsg) throws Exception;

    protected abstract void getDataError(String apiID, String resultMsg, String errorMsg) throws Exception;

    /**
     * Filled by initListener in the same order as the IDs returned by setClickIDs.
     */
    protected View[] viewClicks;
    private NightModeHelper nightModeHelper;
    /**
     * Created only at the end of onCreate, so it stays null when onCreate returns early on the
     * restore path. The try blocks in onStart and onStop catch the exception a null call would
     * raise.
     */
    private JPluginPlatformInterface pHuaweiPushInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // When the activity is recreated from saved state, Tools restarts it and every later step
        // is skipped, including theme setup and push plugin creation.
        if (savedInstanceState != null) {
            Tools.restartActivitySelf(mContext);
            return;
         }
        ThemeUtils.initThemeStyle(this ,this );


        // initListener looks up the click IDs with findViewById, so findView runs first. In catch
        // mode, an exception in any step skips the remaining steps but leaves the activity open.
        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                findView();
                initListener();
                initilizeViewAndData();
                setOnListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            findView();
            initListener();
            initilizeViewAndData();
            setOnListener();
        }
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            pHuaweiPushInterface.onStart(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            pHuaweiPushInterface.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Results for request code 10001 go to the push plugin. An OK result for 20086 repeats
            // the last postData call with the stored apiID, map and flag.
            if (requestCode == 10001) {
                pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
            }
            if (resultCode == Activity.RESULT_OK && requestCode == 20086) {
                postData(apiID, hashMap, flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The helper is built on the first call and reused afterwards, so every later toggle acts on
     * the same window.
     */
    public void setNightMode(boolean isNightMode) {
        if (nightModeHelper == null) {
            nightModeHelper = new NightModeHelper(mContext, getWindow());
        }
        nightModeHelper.setNightMode(isNightMode);
    }

    private void initListener() {
        // Each ID must resolve to a view in the current layout. A missing ID leaves a null entry,
        // and the setOnClickListener call then throws, which onCreate absorbs only in catch mode.
        int[] array = setClickIDs();
        if (array != null && array.length > 0) {
            viewClicks = new View[array.length];
            int index = 0;
            for (int id : array) {
                viewClicks[index] = findViewById(id);
                viewClicks[index].setOnClickListener(this);
                index++;
            }
        }
    }

    /**
     * 设置控件id的点击事件
     *
     * @return
     */
    protected int[] setClickIDs() {
        // The default null makes initListener skip click binding entirely.
        return null;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                onClick_Child(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onClick_Child(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the class's simple name so analytics always receive a page name. onPause
        // repeats the same fallback, so start and end events carry matching names.
        String titleName = getTitleName();
        if (titleName == null) {
            titleName = getClass().getSimpleName();
        }


        // Applied on every resume so a mode change made elsewhere takes effect on return.
        // Dialog-style activities opt out through isDialogActivity.
        if (!isDialogActivity()) {
            setNightMode(NightModeManager.getInstance().isNightMode());
        }


        // Each analytics agent is called only when the app config enables it.
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPageStart(titleName);
            MobclickAgent.onResume(this);
        }
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TCAgent.onPageStart(this, titleName);
        }
    }


    /**
     * 更改部分 ActivityStyle ，如果跳转Activity 被设置成为 dialog类型 ，则不进行切换夜间模式
     *
     * @return
     */
    protected boolean isDialogActivity() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        String titleName = getTitleName();
        if (titleName == null) {
            titleName = getClass().getSimpleName();
        }
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPageEnd(titleName);
            MobclickAgent.onPause(this);
        }
        if (AppConfigFactory.getConfig().isTalkingData()) {
            TCAgent.onPageEnd(this, titleName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tied to this context, so no postData callback runs after the
        // activity is destroyed.
        cancleRequest();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no child view consumed reach this method. On release, the keyboard
        // hides when the focused EditText was not the touch target.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                Tools.hideSoftKeyboard(this);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies outside its
     * window rectangle. The bounds are exclusive: for left 100 and width 200, right is 300, so a
     * touch at x = 300 counts as outside and hides the keyboard.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Deprecated
    protected void postData(String apiID, HashMap<String, String> hashMap, boolean flag) {
        if (mEmptyListener != null) {
            mEmptyListener.showLoading();
        }
        // The arguments are stored before the null check, so even a call with a null apiID
        // replaces the values a 20086 result would resend.
        this.apiID = apiID;
        this.hashMap = hashMap;
        this.flag = flag;
        if (apiID == null) {
            return;
        }
        // The "extraparams" entry is taken out of the caller's map, so it is not posted. Its value
        // is then handed back to the callbacks instead.
        String extraparams = hashMap == null ? null : hashMap.get("extraparams");
        if (extraparams != null) {
            hashMap.remove("extraparams");
        }
        final String finalExtraparams = extraparams;
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int errorCode, String msg, String result) throws Exception {
                // A positive code means success. A trimmed result of "" or "[]" counts as no data
                // and goes to getDataFinish. Anything else goes to getDataSuccess, whose
                // exceptions are printed, and showNormal still runs after it.
                if (errorCode > 0) {//返回正确数据
                    result = result.trim();
                    if (result.equals("") || result.equals("[]")) {//没有查询到信息
                        getDataFinish(apiID, finalExtraparams);
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                    } else {
                        try {
                            getDataSuccess(apiID, result, finalExtraparams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mEmptyListener != null) {
                            mEmptyListener.showNormal();
                        }
                    }

                } else {
                    // For these two codes the user is marked offline and the empty view is shown.
                    // getDataError is not called.
                    if (errorCode == -111 || errorCode == -112) {//用户不存在和token失效
                        AppSaveData.getUserVInfo().setOffLine();
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                        return;
                    }
                    //加载出错
                    getDataError(apiID, msg, finalExtraparams);
                    if (mEmptyListener != null) {
                        mEmptyListener.showError();
                    }
                }
            }
        }, apiID, hashMap, flag);
    }

    protected void cancleRequest() {
        // Cancels through NetImpl all requests registered under this activity's context.
        NetImpl.cancleRequst(mContext);
    }

    protected <T extends View> T findViewByID(int id) {
        // Unchecked cast. If the view's real type differs from the one the caller expects, a
        // ClassCastException is thrown at the caller's assignment.
        return (T) super.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> cls) {
        // A request code of -1 starts the activity without expecting a result back.
        startActivityForRestlt(cls, -1);
    }

    public void startActivity(Class<? extends Activity> cls, Object... args) {
        startActivityForRestlt(cls, -1, args);
    }

    public void startActivityForRestlt(Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Each argument is stored as an extra under its 1-based position, so args ("a", 5) become
     * extras "1" = "a" and "2" = 5. A null or non-Serializable argument throws before anything
     * starts.
     */
    public void startActivityForRestlt(Class<? extends Activity> cls, int requestCode, Object... args) {
        Intent intent = new Intent(mContext, cls);
        if (args != null) {
            int index = 0;
            while (index < args.length) {

                if (args[index] instanceof Serializable) {
                    intent.putExtra((++index) + "", (Serializable) args[index - 1]);
                } else {
                    throw new RuntimeException("传递数据类型不对，必需是序列化数据");
                }
            }
        }
        startActivityForResult(intent, requestCode);
    }

    public void showSnackMessage(String msg) {
        ToastUtils.showSnackMessage(mContext, msg);
    }

    @Override
    public void showDialogForLoading(String msg) {
        // The loading helper is created on first show. hideDialogForLoading does nothing if no
        // dialog was ever shown.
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
        if (uiHelper != null) {
            uiHelper.dismiss();
        }
    }


    @Override
    public void startGetMyData() {

    }

    /**
     * Theme defaults that ThemeUtils can read through the ITheme methods: a light status bar
     * color, status bar coloring and light style on, and a white background.
     */
    public int setStatusBarColor() {
        return R.color.statusBarColorLight;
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
        return R.color._FFFFFF;
    }
}
