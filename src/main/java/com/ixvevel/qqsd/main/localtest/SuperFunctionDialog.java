/*
 * Presents a full-screen developer panel whose buttons open system settings pages, launch
 * fragments or URI schemes, send ad-hoc API requests, install APKs from storage and edit stored
 * app state. The constructor builds the layout, then initViews fills the URL box, the channel
 * labels, the three version parts and the environment radio group from saved values, so every
 * field that onClick reads is set before any click arrives. Several inputs are remembered between
 * openings through ShareCacheUtil or StringValueSaveHelper keys. Version edits are written back to
 * AppSaveData through saveCurVersion after each change. Picking another environment replaces the
 * global config, marks the user offline and closes the dialog.
 */
package com.ixvevel.qqsd.main.localtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.appconfig.OnlineAppConfig;
import com.ixvevel.qqsd.appconfig.OnlineTestAppConfig;
import com.ixvevel.qqsd.appconfig.TestAppConfig;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.alverification.ALVerificationDialog;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.start.TestFragment;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperFunctionDialog extends IBaseDialog {

    /**
     * Key under which the normalized URL from the test box is cached. initViews reads it back to
     * prefill the box.
     */
    public final static String KEY_TEST_URL = "super_fun_test_url";
    EditText editText;
    AlertDialog dialogApi;
    /**
     * Holds the three dot-separated version parts in order. saveCurVersion joins them in this
     * order, so position 0 is the leading part.
     */
    RadioButton[] rbVersionNums;
    IBaseActivity mActivity;
    /**
     * Version part that the up and down arrows change. It starts as the third part and follows
     * whichever button in group sd_02 is checked.
     */
    RadioButton rbCurVersion;
    TextView tvChannel;
    TextView tvChannelLocal;

    public SuperFunctionDialog(Context context) {
        super(context);
        setFullScreen();
        // Must run in the constructor, because onClick relies on editText, tvChannel and the
        // version buttons that initViews assigns.
        initViews();
    }

    /**
     * Returns null for an empty box. Otherwise it returns the trimmed text with a scheme added
     * when needed, and caches that result.
     */
    private String getEditBoxUrl() {
        String testUrl = editText.getText().toString().trim();
        if (testUrl.length() == 0) {
            return null;
        }

        if (!testUrl.startsWith("http") && !testUrl.contains("://")) {
            testUrl = "http://" + testUrl;
        }

        // Saved only when non-empty, so clearing the box and tapping does not erase the cached
        // URL.
        ShareCacheUtil.putString(mContext, KEY_TEST_URL, testUrl);
        return testUrl;
    }

    @Override
    public void onClick(View v) {
        // The ids returned by setClickIDs are the ones this switch handles.
        switch (v.getId()) {
            case R.id.tvHttpTest:
                // changeHttpsToHttp reports whether the current config could convert. The message
                // warns that the change is lost on an environment switch or a process restart.
                if (AppConfigFactory.getConfig().changeHttpsToHttp()) {
                    SimpleDialog.create(mContext).showSingleInfo("转换成功！切换环境、重启进程将失效");
                } else {
                    SimpleDialog.create(mContext).showSingleInfo("该环境下不支持转换");
                }
                break;
            case R.id.btn_system_version:
                GoUtils.goSystemVersionSetting(mContext);
                break;
            case R.id.btn_app_development:
                GoUtils.goDevelopmentSetting(mContext);
                break;
            case R.id.btn_change_packge:
                // Closes this dialog first, then logs the user out, flips the rev flag, relaunches
                // home and finishes the host. The cast requires mContext to be an Activity.
                dismiss();
                AppSaveData.getUserVInfo().setOffLine();
                AppSaveData.getAppConst().toggleRev();
                MainEntryManager.launch2Home(mContext, null);
                ((Activity) mContext).finish();
                break;
            case R.id.btn_app_detail:
                GoUtils.goAppDetailsSetting(mContext);
                break;
            case R.id.btn_intent:
                // The last scheme is stored under developer_setting/appset_scheme_url so the input
                // is prefilled next time.
                final StringValueSaveHelper schemeSaveHelper = new StringValueSaveHelper("developer_setting", "appset_scheme_url");
                final EditText input = new EditText(mContext);
                input.setText(schemeSaveHelper.getValue());
                new AlertDialog.Builder(mContext)
                        .setTitle("请输入scheme,如alipays://xx")
                        .setView(input)
                        .setNegativeButton("cancel", null)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String value = input.getText().toString().trim();
                                // Blank input is neither saved nor launched.
                                if (!value.isEmpty()) {
                                    schemeSaveHelper.setValue(value);
                                    GoUtils.goSchemeIntent(mContext, value);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.btn_go_fragment:
                // The class path and its parameters are kept under separate keys, so both fields
                // come back prefilled.
                final StringValueSaveHelper fragmentPathHelper = new StringValueSaveHelper("developer_setting", "appset_fragment");
                final StringValueSaveHelper fragmentDataHelper = new StringValueSaveHelper("developer_setting", "appset_fragment_data");

                // Reuses the two-field API layout: the first field takes the class name and the
                // second takes the parameters.
                View view = ViewUtils.getInflateView(mContext, R.layout.view_superfun_api);
                final EditText editTextPath = view.findViewById(R.id.textView);
                final EditText editTextData = view.findViewById(R.id.textView2);
                editTextPath.setHint("完整路径");
                editTextData.setHint("参数(多个时用逗号分隔)");
                editTextPath.setText(fragmentPathHelper.getValue());
                editTextData.setText(fragmentDataHelper.getValue());

                new AlertDialog.Builder(mContext)
                        .setTitle(((TextView) v).getText().toString())
                        .setView(view)
                        .setNegativeButton("cancel", null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String fragmentPath = editTextPath.getText().toString().trim();
                                String fragmentData = editTextData.getText().toString().trim();

                                // Both values are stored before the launch is tried, so a mistyped
                                // class name is kept for correction.
                                fragmentPathHelper.setValue(fragmentPath);
                                fragmentDataHelper.setValue(fragmentData);

                                // "a,b" gives ["a","b"]. An empty field gives a single empty
                                // string, not an empty array.
                                String[] params = fragmentData.split(",");
                                // forName fails on an unknown class. Any exception, including one
                                // from startFragment, is shown as a toast rather than thrown.
                                try {
                                    Class targetClass = Class.forName(fragmentPath);
                                    AppLauncherUtils.startFragment(mContext, targetClass, params);
                                } catch (Exception e) {
                                    ToastUtils.makeTextAndShow(e.toString());
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.btn_account:
                AppLauncherUtils.startFragment(mContext, TestAccountFragment.class);
                break;
            case R.id.btn_api:
                // Built once and reused, so the api name and parameters typed earlier stay in the
                // fields while this dialog instance lives.
                if (null == dialogApi)
                    dialogApi = new AlertDialog.Builder(mContext)
                            .setTitle("输入api名及参数")
                            .setView(R.layout.view_superfun_api)
                            .setNegativeButton("cancle", null)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The fields are found through the dialog because setView(int)
                                    // lets the AlertDialog inflate the layout itself, and no view
                                    // reference is held here.
                                    Dialog dialog = (Dialog) dialogInterface;
                                    TextView tvApi = (TextView) dialog.findViewById(R.id.textView);
                                    TextView tvParams = (TextView) dialog.findViewById(R.id.textView2);
                                    String api = tvApi.getText().toString().trim();
                                    String params = tvParams.getText().toString().trim();
                                    requestApi(api, params);
                                }
                            })
                            .create();
                dialogApi.show();
                break;
            case R.id.btn_jiyan:
                // Flips the stored flag and toasts the new state.
                if (AppSaveData.getAppConst().getIsgeeopen()) {
                    AppSaveData.getAppConst().setIsgeeopen(false);
                    ToastUtils.makeTextAndShow("极验开关关闭");
                } else {
                    AppSaveData.getAppConst().setIsgeeopen(true);
                    ToastUtils.makeTextAndShow("极验开关打开");
                }
                break;
            case R.id.tv_url_test:
                // A null value means the box was empty, so nothing is opened.
                String testUrl = getEditBoxUrl();
                if (testUrl != null) WebViewManager.launchWithAbsoluteUrl(mContext, testUrl);
                break;
            case R.id.btn_intall:
                // The APK picker opens only after the storage permissions are granted.
                PermissionHelper.create(mContext)
                        .setPermissions(Constants.SDCardPermissions)
                        .request(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                intallApk();
                            }
                        });
                break;
            case R.id.btn_go:
                // The button's own label is passed as the fragment argument. This dialog closes
                // once the fragment has been started.
                String title = ((TextView) v).getText().toString();
                AppLauncherUtils.startFragment(mContext, AppGoTestFragment.class, title);
                dismiss();
                break;
            case R.id.btn_h5:
                String h5Title = ((TextView) v).getText().toString();
                AppLauncherUtils.startFragment(mContext, WebTestFragment.class, h5Title);
                dismiss();
                break;
            case R.id.btn_test:
                test();
                break;
            case R.id.btn_testfen:
                new ALVerificationDialog(mContext).show();
                break;
            case R.id.iv_up:
                // Increments the selected part and saves at once, e.g. "9" becomes "10", and with
                // parts 3,2,9 the stored version becomes "3.2.10".
                int val = StringUtil.string2Int(rbCurVersion.getText().toString()) + 1;
                rbCurVersion.setText(val + "");
                saveCurVersion();
                break;
            case R.id.iv_down:
                // Returns early when the selected part reads exactly "0", so a decrement never
                // goes below zero from that value.
                if (rbCurVersion.getText().toString().equals("0")) return;
                val = StringUtil.string2Int(rbCurVersion.getText().toString()) - 1;
                rbCurVersion.setText(val + "");
                saveCurVersion();
                break;
            case R.id.btn_update:
                break;
            case R.id.btn_info:
                // Closes the panel before the info alert is shown over the host.
                dismiss();
                new AlertDialog.Builder(mContext).setIcon(R.drawable.ic_launcher)
                        .setTitle(((TextView) v).getText())
                        .setMessage(String.format("" +
                                        "渠道(xml)：%s\n" +
                                        "渠道(市场)：%s\n" +
                                        "渠道(当前): %s\n" +
                                        "版本(xml)：%s\n" +
                                        "版本(当前)：%s\n" +
                                        "VersionCode：%s\n" +
                                        "手机型号：%s\n" +
                                        "系统版本：%s\n" +
                                        "userid：%s\n" +
                                        "ck:%s\n" +
                                        "是否登录：%s\n" +
                                        "屏幕宽高：%s\n宽度dp：%d"
                                , AppSaveData.getAppIData().getChannelXml()
                                , AppSaveData.getAppIData().getChannelLocal()
                                , AppSaveData.getAppIData().getChannelXmlCheat()
                                , AppSaveData.getAppIData().getVersionXml()
                                , AppSaveData.getAppIData().getVersion()
                                , com.ixvevel.qqsd.util.ohter.Tools.getVersionCode()
                                , com.ixvevel.qqsd.util.ohter.Tools.getPhoneType()
                                , com.ixvevel.qqsd.util.ohter.Tools.getSystemAndroidVersion()
                                , AppSaveData.getUserVInfo().getUid()
                                , AppSaveData.getUserVInfo().getToken()
                                , AppSaveData.getUserVInfo().isOnLine() + ""
                                ,AppDeviceInfo.mScreenWidth+"x"+AppDeviceInfo.mScreenHeight
                                ,AppDeviceInfo.mWidthDP ))
                        .setNegativeButton("OK", null)
                        .create().show();
                break;
            case R.id.tv_version_reback:
                // Restores the three parts from the xml version and saves them, so the current
                // version again equals the xml one. The dot is escaped because split takes a
                // regex.
                String[] versions = AppSaveData.getAppIData().getVersionXml().split("\\.");
                for (int i = 0; i < rbVersionNums.length; i++) {
                    rbVersionNums[i].setText(versions[i]);
                }
                saveCurVersion();
                break;
            case R.id.tv_channel_reback:
                // Resets the current channel to the xml channel and refreshes its label.
                AppSaveData.getAppIData().setChannelXmlCheat(AppSaveData.getAppIData().getChannelXml());
                tvChannel.setText(AppSaveData.getAppIData().getChannelXmlCheat());
                break;
            case R.id.tv_channel_edit://编辑渠道
                // This local shadows the URL-box field. Only this new input is read below.
                final EditText editText = new EditText(mContext);
                editText.setText(AppSaveData.getAppIData().getChannelXmlCheat());
                // Puts the cursor at the end of the prefilled channel.
                editText.setSelection(editText.length());
                new AlertDialog.Builder(mContext)
                        .setTitle("编辑渠道")
                        .setView(editText)
                        .setNegativeButton("cancle", null)
                        .setPositiveButton("save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The trimmed text is saved even when empty.
                                String t = editText.getText().toString().trim();
                                AppSaveData.getAppIData().setChannelXmlCheat(t);
                                tvChannel.setText(t);
                            }
                        })
                        .show();

                break;
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.tv_channel_edit_local://编辑本地渠道
                EditText editText2 = new EditText(mContext);
                editText2.setText(AppSaveData.getAppIData().getChannelLocal());
                editText2.setSelection(editText2.length());
                new AlertDialog.Builder(mContext)
                        .setTitle("编辑本地渠道")
                        .setView(editText2)
                        .setNegativeButton("cancle", null)
                        .setPositiveButton("save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Saves the trimmed local channel and mirrors it in its label, the
                                // same way as the editable current channel above.
                                String t = editText2.getText().toString().trim();
                                AppSaveData.getAppIData().setChannelLocal(t);
                                tvChannelLocal.setText(t);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_super_function;
    }

    @Override
    public int[] setClickIDs() {
        // Clickable ids for this dialog. An id listed here does something only if onClick has a
        // non-empty case for it.
        return new int[]{
                R.id.tvHttpTest,
                R.id.btn_system_version,
                R.id.btn_app_development,
                R.id.btn_app_detail,
                R.id.btn_intent,
                R.id.btn_change_packge,
                R.id.btn_go_fragment,
                R.id.tv_channel_edit,
                R.id.tv_channel_edit_local,
                R.id.tv_channel_reback,
                R.id.btn_account,
                R.id.btn_api,
                R.id.btn_jiyan,
                R.id.tv_url_test,
                R.id.btn_intall,
                R.id.btn_go,
                R.id.btn_h5,
                R.id.btn_test,
                R.id.iv_up,
                R.id.iv_down,
                R.id.tv_version_reback,
                R.id.btn_ok,
                R.id.btn_info,
                R.id.btn_update,
                R.id.btn_testfen,
        };
    }

    private void test() {
        // Opens TestFragment with no arguments.
        AppLauncherUtils.startFragment(mContext, TestFragment.class);
    }

    /**
     * Sends the named API with optional parameters and shows the response in an alert. An empty
     * api name only shows a toast.
     */
    private void requestApi(String api, final String params) {
        if (TextUtils.isEmpty(api)) {
            ToastUtils.makeTextAndShow("api为空");
            return;
        }
        // Stays null when no parameters are given, and that null is what reaches addAll.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(params)) {
            map = new HashMap<>();
            // params are given as key=value pairs separated by commas
            String[] array = params.split(",");
            for (String s : array) {
                // Splits at the first '=', so "x=1=2" maps x to "1=2". Pieces without '=' are
                // skipped. For a repeated key the later value wins. " k = v " is stored as k to v
                // after trimming.
                int index = s.indexOf("=");
                if (index < 0) continue;
                String p1 = s.substring(0, index);
                String p2 = s.substring(index + 1);
                map.put(p1.trim(), p2.trim());
            }
        }

        // Started just before the request, so the duration shown in the result covers the whole
        // round trip up to onGetData.
        final CalcTime calcTime = new CalcTime();
        NetBuilder.create(mContext)
                .addAll(map)
                .start(api, new NetCallbackImpl() {

                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // Keeps the base success handling; the result alert itself is built in
                        // onGetData.
                        super.onSuccess(netEntity);
                    }

                    @Override
                    public void onGetData(NetEntity netEntity) throws Exception {
                        // The serialized JSON is used both in the message and by the copy button.
                        String content = netEntity.getJSONObject().toJSONString();
                        // The message lists the raw parameter text, the elapsed time, msg, code
                        // and then the response body.
                        StringBuilder sb = new StringBuilder();
                        sb
                                .append("参数:" + params).append("\n")
                                .append("请求时长:" + calcTime.getTimeDistenceString()).append("\n")
                                .append("msg:" + netEntity.msg).append("\n")
                                .append("code:" + netEntity.code).append("\n")
                                .append("请求数据:\n" + content);

                        new AlertDialog.Builder(mContext)
                                .setMessage(sb)
                                .setTitle(String.format("[%s]接口请求结果", netEntity.api))
                                .setNeutralButton("复制", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Copies only the response JSON, not the header lines
                                        // above it.
                                        Tools.copyToClipBoard(mContext, content);
                                    }
                                })
                                .setPositiveButton("ok", null)
                                .create().show();
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        // Error handling is left to the base callback.
                        super.onError(netEntity);
                    }
                });


    }


    private void intallApk() {
        // Lists only entries directly in the SD card root whose names end in ".apk". The match is
        // case-sensitive and does not search subfolders.
        final File[] files = (new File(Tools.getSDCardPath())).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".apk");
            }
        });
        // listFiles returns null when the directory cannot be read, and that case gets the same
        // toast as an empty result.
        if (files == null || files.length == 0) {
            ToastUtils.makeTextAndShow("SD卡根目录没有APK");
            return;
        }

        List<String> list = new ArrayList<>();
        // Labels are added in the same order as files, so the index picked in the menu selects
        // files[integer] directly.
        for (File f : files) {
            // Each label shows the file name and its size formatted for the device locale.
            list.add(String.format("%s (大小%s)", f.getName(), Formatter.formatFileSize(App.getContext(), f.length())));
        }
        CenterMenuDialog centerMenuDialog = new CenterMenuDialog(mContext);
        centerMenuDialog.setTitleText("安装APK");
        centerMenuDialog.setDatas(list);
        centerMenuDialog.setComCallBacks(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer integer) {
                UpdateUtils.installApk(mContext, files[integer]);
            }
        });
        centerMenuDialog.show();
    }

    private void initViews() {
        editText = findViewById(R.id.editText);
        // Restores the last cached URL with the cursor at the end and without focus.
        editText.setText(ShareCacheUtil.getString(mContext, KEY_TEST_URL));
        editText.setSelection(editText.length());
        editText.clearFocus();

        tvChannel = findViewById(R.id.tv_channel);
        // The channel label shows the editable current channel, which the edit and reset actions
        // update.
        tvChannel.setText(AppSaveData.getAppIData().getChannelXmlCheat());
        tvChannelLocal = findViewById(R.id.tv_channel_local);
        tvChannelLocal.setText(AppSaveData.getAppIData().getChannelLocal());

        rbVersionNums = new RadioButton[]
                {
                        (RadioButton) findViewByID(R.id.rb_001),
                        (RadioButton) findViewByID(R.id.rb_002),
                        ((RadioButton) findViewByID(R.id.rb_003))
                };
        // The third part is the default target of the arrows until another button is checked.
        rbCurVersion = rbVersionNums[2];
        ((RadioGroup) findViewByID(R.id.sd_02)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCurVersion = (RadioButton) findViewByID(checkedId);
            }
        });

        // Each button takes one dot-separated part of the current version, e.g. "3.2.1" gives 3, 2
        // and 1.
        String[] versions = AppSaveData.getAppIData().getVersion().split("\\.");
        for (int i = 0; i < rbVersionNums.length; i++) {
            rbVersionNums[i].setText(versions[i]);
        }

        BaseAppConfig appConfig = AppConfigFactory.getConfig();
        // The order matches the radio ids sd_1, sd_2 and sd_3, and the index links a class, a
        // radio button and a label.
        Class[] clazzs = new Class[]{TestAppConfig.class, OnlineTestAppConfig.class, OnlineAppConfig.class};
        int selectID = 0;

        // index of the current config class among the selectable environments
        for (int i = 0, len = clazzs.length; i < len; i++, selectID++) {
            if (clazzs[i] == appConfig.getClass()) {
                break;
            }
        }
        RadioGroup sd00 = (RadioGroup) findViewByID(R.id.sd_00);
        // Checked before the listener is attached, so showing the saved environment does not
        // trigger a switch.
        sd00.check(new int[]{R.id.sd_1, R.id.sd_2, R.id.sd_3}[selectID]);
        sd00.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Turns the checked radio id into the index shared by clazzs and the group's
                // children.
                int selectID = 0;
                switch (checkedId) {
                    case R.id.sd_1:
                        selectID = 0;
                        break;
                    case R.id.sd_2:
                        selectID = 1;
                        break;
                    case R.id.sd_3:
                        selectID = 2;
                        break;
                }
                BaseAppConfig appConfig = null;
                try {
                    // Creates the chosen config through its no-argument constructor.
                    appConfig = (BaseAppConfig) clazzs[selectID].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stores the class name under developer_setting/appset_environment, installs the
                // new config globally, logs the user out and names the chosen environment by
                // reading the radio child at the same index.
                MySharepreferences.putString(App.getContext(), "developer_setting", "appset_environment", appConfig.getClass().getName());
                AppConfigFactory.setAppConfig(appConfig);
                AppSaveData.getUserVInfo().setOffLine();
                ToastUtils.makeTextAndShow(String.format("已切换版本至【%s】环境", ((TextView) radioGroup.getChildAt(selectID)).getText().toString()));
                dismiss();
            }
        });
    }

    private void saveCurVersion() {
        // Joins the parts in order, e.g. 3, 2 and 10 give "3.2.10", and stores the result as the
        // current version.
        String version = rbVersionNums[0].getText() + "." + rbVersionNums[1].getText() + "." + rbVersionNums[2].getText();
        AppSaveData.getAppIData().setVersion(version);
    }
}
