/*
 * Main settings screen that routes each row to a sub-page or an action: account, messages, helper
 * features, shielding, rating, policies, about, version check, night mode and logout. On open it
 * sets the update red dot, the night-mode checkbox and the visibility of the shielding row from
 * the stored app, VIP and user-level data. The version row runs one of two server checks depending
 * on PackgeConfig.isMainApp and hands any update to UpdateManager. Logout clears the stored user
 * data only after the server confirms it.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.PackgeConfig;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.UpdateItem;
import com.ixvevel.qqsd.main.UpdateManager;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.usercenter.setting.accout.AccountManagerFragment;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingFragment;
import com.ixvevel.qqsd.usercenter.shielding.ShiledingFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@NameAnno(name = "个人→设置主界面")
public class SettingMainFragment extends IBaseTitleBarFragment {
    CheckBox cbBrigth;
    ImageView ivUpdate;

    @Override
    protected void initTitleBarView() {
        cbBrigth = (CheckBox) findViewByID(R.id.cb_brigth);
        ivUpdate = (ImageView) findViewByID(R.id.iv_setting);
        // The red dot shows only when isRev() is false and UserRedPoint.isNeedUpdate is set; the
        // version row clears that flag when tapped.
        if (!AppSaveData.getAppConst().isRev() && UserRedPoint.isNeedUpdate) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }

        // The initial state is set before the listener is attached, so loading the screen does not
        // fire a night-mode switch.
        cbBrigth.setChecked(NightModeManager.getInstance().isNightMode());
        cbBrigth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // On each change the host activity, which must be an IBaseActivity, is switched to the
            // new mode first, and then the choice is stored in NightModeManager.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((IBaseActivity) mContext).setNightMode(isChecked);
                NightModeManager.getInstance().setNightMode(isChecked);
            }
        });
        // The shielding row is hidden unless the user is a VIP or their level allows shielding;
        // for example, a non-VIP whose level cannot shield gets isGone true and View.GONE.
        boolean isGone = !(AppSaveData.getVipInfo().isVip() || AppSaveData.getUserLevel().isCanShield());
        setVisibility(R.id.rel_pinbi, isGone ? View.GONE : View.VISIBLE);
        setText(R.id.tv_about,String.format("关于%s", AppDeviceInfo.appName));
        // Recolors the host's status bar for this screen.
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_user_setting;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rel_account, R.id.rel_notification, R.id.rel_adjuvant, R.id.rel_night,
                R.id.rel_score, R.id.rel_about, R.id.rel_versionupdate, R.id.tv_logout, R.id.rel_pinbi,
                R.id.rel_aggreement, R.id.rel_privacy
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_about://关于我们
                // About and the helper page are opened through AppLauncherUtils with mContext, the
                // others through this fragment's own startFragment.
                AppLauncherUtils.startFragment(mContext, AboutFragment.class);
                break;
            case R.id.rel_account://帐号管理
                startFragment(AccountManagerFragment.class);
                break;
            case R.id.rel_adjuvant://辅助功能
                AppLauncherUtils.startFragment(mContext, FuZhuFragment.class);
                break;
            case R.id.rel_notification://消息通知
                startFragment(MsgSettingFragment.class);
                break;
            case R.id.rel_score://评分
                GoUtils.goMarket(mContext);
                break;
            case R.id.rel_privacy://隐私条款
                WebViewManager.launch(mContext, "用户隐私协议", "/acommon/helppolicy/");
                break;
            case R.id.rel_aggreement://用户协议
                WebViewManager.launch(mContext, "用户服务协议", "/acommon/helpagreement/");
                break;
            case R.id.rel_pinbi://用户屏蔽
                startFragment(ShiledingFragment.class);
                break;
            case R.id.rel_versionupdate://版本更新

                // With isRev() set, the check is skipped and the user is told the app is up to
                // date, and the red dot is left untouched.
                if (AppSaveData.getAppConst().isRev()) {//审核
                    ToastUtils.makeTextAndShow("已为最新版");
                    return;
                }
                showDialogForLoading();
                // The dot and the flag are cleared before the request, so they stay cleared even
                // if the check fails.
                ivUpdate.setVisibility(View.GONE);
                UserRedPoint.isNeedUpdate = false;
                // Main app builds send the 30005 request with the datacount info string and
                // compare versions locally; other builds send 90008 with the package name and
                // leave the decision to the server's reply.
                if (PackgeConfig.isMainApp){
                    NetBuilder.create(mContext)
                            .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                            .start("30005", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity data) throws Exception {
                                    // The loading dialog is hidden before parsing, so it closes
                                    // even if parsing or the update call throws.
                                    hideDialogForLoading();
                                    JSONObject jsonObject = JSONObject.parseObject(data.data);
                                    // Only when UpdateUtils.isNeedUpdate accepts the installed
                                    // version against the server's version field does an update
                                    // start; otherwise a toast says the app is current.
                                    if (UpdateUtils.isNeedUpdate(AppSaveData.getAppIData().getVersion(), jsonObject.getString("version"))) {
                                        // The main package downloads from the returned url with
                                        // UpdateManager; other packages are sent to the app market
                                        // instead.
                                        if (PackgeConfig.isMainPackge()) {
                                            String url = jsonObject.getString("url");
                                            String desc = jsonObject.getString("info");
                                            String version = jsonObject.getString("version");
                                            UpdateManager updateManager = new UpdateManager(mContext);
                                            updateManager.updateApp(url, desc, version, true, true);
                                        } else {
                                            GoUtils.goMarket(mContext);
                                        }

                                    } else {
                                        ToastUtils.makeTextAndShow("已经是最新版本");
                                    }

                                }

                                @Override
                                public void onError(NetEntity error) throws Exception {
                                    // The base error handling runs first, then the loading dialog
                                    // is closed so the screen is usable again.
                                    super.onError(error);
                                    hideDialogForLoading();
                                }
                            });
                }else{
                    NetBuilder.create(mContext).add2Url("name",App.getContext().getPackageName())
                            .setiMessage(IMessage.errorMessage)
                            .start("90008", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity data) throws Exception {
                            hideDialogForLoading();
                            // An empty data payload means no update; otherwise it is read as an
                            // UpdateItem and passed straight to UpdateManager with no local
                            // version comparison.
                            if(data.isDataEmpty()){
                                ToastUtils.makeTextAndShow("已经是最新版本");
                            }else{
                                UpdateItem item=JSON.parseObject(data.getData(),UpdateItem.class);
                                UpdateManager updateManager = new UpdateManager(mContext);
                                updateManager.updateApp(item.url, item.content, item.version, true, true);
                            }
                        }

                        @Override
                        public void onError(NetEntity error) throws Exception {
                            super.onError(error);
                            hideDialogForLoading();
                        }
                    });
                }

                break;
            case R.id.tv_logout://注销
                SimpleDialog.create(mContext)
                        .setTvContent("您是否要退出登录？")
                        .setBtnLeft("否")
                        .setBtnRight("退出登录")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                // Before logging out, the floating view is removed and the live
                                // mute flag is reset, even if the logout request then fails.
                                FloatViewManager.getInstence().removeView();
                                MyILiveInfo.getInstance().setIsmute(false);
                                requestExit();
                            }
                        });
                break;
        }
    }

    /**
     * Posts the 20005 request with no parameters. Only on success are the online status, user info
     * and red-point state reset, the host activity finished with RESULT_OK, and a LogoutEvent
     * posted on the default EventBus.
     */
    public void requestExit() {
        NetRequest.post("20005", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                //重置数据
                AppSaveData.getUserVInfo().setOffLine();
                AppSaveData.resetUserInfoItem();
                AppSaveData.getInstance().setUserRedPoint(new UserRedPoint());
                // RESULT_OK tells the activity that started this screen that logout happened,
                // before finish() closes it.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
                EventBus.getDefault().post(new EventItem.LogoutEvent());
                ToastUtils.makeTextAndShow("注销成功");
            }
        });
    }
}
