/*
 * Fragment base that inflates a layout, runs subclass setup once the host activity exists, routes
 * clicks, reports page views to analytics and wraps a form POST with overridable callbacks.
 * onCreateView prefers a view from setContentView(Context) and otherwise inflates the resource ID
 * from setContentView(). onActivityCreated then calls init unless a lazy-init flag holds it back.
 * postData maps each network result to getDataSuccess, getDataFinish or getDataError and updates
 * mEmptyListener. On ordinary errors it can also toast and pass a code to onGetErrorToastMsg. Most
 * remaining hooks are no-ops or fixed defaults for subclasses to override.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@Deprecated
public abstract class BaseFragment extends Fragment implements View.OnClickListener, Constants, IErrorRequest {
    /**
     * Taken from getActivity in onCreate. It is the context for loading dialogs, analytics and
     * started activities.
     */
    protected FragmentActivity mContext;
    protected EmptyLayout.IOnEmptyDataChangedListener mEmptyListener;
    /**
     * Root view returned by onCreateView. findViewById searches only inside it, so lookups before
     * onCreateView hit a null view.
     */
    protected View view;
    protected ViewGroup container;
    protected LayoutInflater inflater;
    protected UIHelper uiHelper;
    /**
     * Set to true by postData once any success response arrives, whether or not it carried data.
     */
    protected boolean isLoadingData = false;
    public boolean ifGetData = false;
    public boolean firstGetData = false;
    /**
     * When ifLacyInit is true and setViewFlag is false, onActivityCreated skips init. When init
     * does run with ifLacyInit set, it marks firstGetData and calls startGetData.
     */
    protected boolean ifLacyInit = false;//默认不开启懒加载
    protected boolean ifsetUerVisibleHint = false;
    protected boolean setViewFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There are two lazy paths. isIfLacyInit() returning true skips init here entirely, while
        // the ifLacyInit field skips it only while setViewFlag is false.
        if (isIfLacyInit()) {
            return;
        }
        if (ifLacyInit) {
            if (!setViewFlag) {
                return;
            }
        }


        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            init();
        }
    }

    /**
     * Steps run in the same order as in BaseActivity. startGetMyData is reached only when init is
     * invoked directly, because onActivityCreated returns early whenever isIfLacyInit() is true.
     */
    protected void init() {
        findView();
        initListener();
        initilizeViewAndData();
        setOnListener();
        if (ifLacyInit) {
            firstGetData = true;
            startGetData();
        }
        if (isIfLacyInit()) {
            startGetMyData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs startGetData every time the fragment becomes visible, whatever the init state.
        // Pager adapters can send this before onCreateView.
        if (isVisibleToUser) {
            startGetData();
        }
    }

    public void startGetData() {

    }

    protected void setOnListener() {

    }

    private void initListener() {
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

    protected int[] setClickIDs() {
        // The default null makes initListener skip click binding.
        return null;
    }

    protected View[] viewClicks;

    protected abstract void findView();

    protected void initilizeViewAndData() {

    }

    public abstract void onClick_Child(View v);

    @Override
    public void onClick(View v) {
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
    public void onResume() {
        super.onResume();
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPageStart("" + getClass().getSimpleName());
        }
        // The TalkingData page tracking here is not gated by the app config; only the Umeng calls
        // are.
        TCAgent.onPageStart(mContext, "" + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPageEnd("" + getClass().getSimpleName());
        }
        TCAgent.onPageEnd(mContext, "" + getClass().getSimpleName());
    }

    /**
     * inflateView
     *
     * @param inflater
     * @param container
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the container's context when one is given, else the host activity. If the
        // Context-based builder throws or returns null, the fragment falls back to inflating the
        // layout ID, so a subclass must supply one of the two.
        View tempView = null;
        try {
            if (container != null) {
                tempView = setContentView(container.getContext());
            } else {
                tempView = setContentView(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempView != null) {
            view = tempView;
            return view;
        }
        view = inflater.inflate(setContentView(), container, false);
        return view;
    }

    public int setContentView() {
        return 0;
    }

    protected View setContentView(Context context){
        return null;
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleRequest();
    }

    protected void cancleRequest() {
    }

    private String apiID;
    private HashMap<String, String> hashMap;

    protected void postData(String apiID, HashMap<String, String> hashMap, boolean flag) {
        if (mEmptyListener != null) {
            mEmptyListener.showLoading();
        }
        // Unlike in BaseActivity, the flag is not stored, and nothing here resends a stored
        // request.
        this.apiID = apiID;
        this.hashMap = hashMap;
        if (apiID == null) {
            return;
        }
        // The "extraparams" value is removed from the caller's map before posting. When present,
        // it replaces msg in the success and finish callbacks.
        String extraparams = hashMap == null ? null : hashMap.get("extraparams");
        if (extraparams != null) {
            hashMap.remove("extraparams");
        }
        final String finalExtraparams = extraparams;
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int errorCode, String msg, String result) throws Exception {

                if (errorCode > 0) {//返回正确数据
                    result = result.trim();
                    // "", "[]" and "[ ]" all count as no data. Either way isLoadingData becomes
                    // true. The success branch does not touch mEmptyListener, which keeps whatever
                    // state was set before.
                    if (result.equals("") || result.equals("[]") || result.equals("[ ]")) {//没有查询到信息
                        isLoadingData = true;
                        if (finalExtraparams != null) {
                            msg = finalExtraparams;
                        }
                        getDataFinish(apiID, msg);
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                    } else {
                        isLoadingData = true;
                        if (finalExtraparams != null) {
                            msg = finalExtraparams;
                        }
                        getDataSuccess(apiID, result, msg);
                    }

                } else {
                    if (errorCode == -111 || errorCode == -112) {//用户不存在和token失效
                        AppSaveData.getUserVInfo().setOffLine();
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                        return;
                    }
                    // Code -10086 shows the network-error string, calls getDataError and shows the
                    // error view. It skips the toast and code handling below.
                    if (errorCode == -10086) {//加载出错
                        ToastUtils.makeTextAndShow(R.string.net_error);
                        getDataError(apiID, msg, finalExtraparams);
                        if (mEmptyListener != null) {
                            mEmptyListener.showError();
                        }
                        return;
                    }

                    // Other failures call getDataError only when isAllMsgError is true, and toast
                    // the server message only when isHasToast is true.
                    if (isAllMsgError()) {
                        getDataError(apiID, msg, finalExtraparams);
                    }
                    if (isHasToast()) {
                        ToastUtils.makeTextAndShow(msg);
                    }
                    // If the result is JSON with a "code" key, that code replaces errorCode for
                    // onGetErrorToastMsg. A parse failure or a null result is swallowed and the
                    // original code is kept.
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.containsKey("code")) {
                            errorCode = StringUtil.string2Int(jsonObject.getString("code"));
                        }
                    } catch (Exception e) {

                    }
                    onGetErrorToastMsg(errorCode, msg);
                }
            }
        }, apiID, hashMap, flag);
    }

    //postData 有数据
    protected void getDataSuccess(String apiID, String data, String resultMsg) throws Exception {
    }

    //postData 成功但没有数据
    protected void getDataFinish(String apiID, String resultMsg) throws Exception {
    }

    //postData 出错
    protected void getDataError(String apiID, String resultMsg, String errorMsg) throws Exception {
    }

    protected <T extends View> T findViewById(int id) {
        // Unchecked cast over the inflated root. It throws a NullPointerException if called before
        // onCreateView has set view.
        return (T) view.findViewById(id);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Forwards to the host activity, so the result arrives in the activity's onActivityResult
        // and not in this fragment's.
        mContext.startActivityForResult(intent, requestCode);
    }

    protected String getTitleName() {
        return null;
    }


    protected void showDialogForLoading(String msg) {
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading(msg);
    }

    protected void showDialogForLoading() {
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading();
    }

    protected void hideDialogForLoading() {
        if (uiHelper != null) {
            uiHelper.dismiss();
        }
    }

    /**
     * 点击返回键时的操作
     *
     * @return boolean
     */
    public boolean onBackPressed() {
        // Default back-press answer for subclasses to override. Its meaning depends on the caller.
        return true;
    }

    public boolean isIfLacyInit() {
        return false;
    }

    @Override
    public void startGetMyData() {

    }

    public void onGetActivityResult(int requestCode, Intent data) {

    }

    public void onGetErrorToastMsg(int errorCode, String errorMsg) {

    }


    /**
     * 设置背景颜色
     *
     * @return
     */
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    /**
     * Both defaults feed the generic error path in postData: getDataError is off and the toast is
     * on.
     */
    public boolean isAllMsgError() {
        return false;
    }

    public boolean isHasToast() {
        return true;
    }
}
