/*
 * Shows and edits the user's message-push settings, held in one MsgSettingItem. The item is first
 * loaded from local cache and then replaced by the server copy from request "20035" if the two
 * differ. Each click toggles a field through the item's toggle methods, which keep the master
 * switch and the per-type switches consistent, and then updateUI redraws the views. Edits are only
 * marked in isChangeFlag, and onDestroy writes the item to shared preferences and posts it to
 * "20035". The foreground-service checkbox is handled apart from this: its state is stored under
 * "push_service", the service starts or stops at once, and it is forced off whenever the master
 * switch ends up off.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuSelectDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

@NameAnno(name="个人→消息设置")
public class MsgSettingFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.llv_content)
    View viewContent;
    @MyBindView(R.id.rl_push_service)
    View viewPushService;

    @MyBindView(R.id.cb_push_switch)
    CheckBox cbSwitch;
    @MyBindView(R.id.cb_push_service)
    CheckBox cbService;

    @MyBindView(R.id.iv_ame)
    ImageView ivAt;
    @MyBindView(R.id.iv_newfans)
    ImageView ivFan;
    @MyBindView(R.id.iv_reply)
    ImageView ivReply;
    @MyBindView(R.id.iv_love)
    ImageView ivLove;

    @MyBindView(R.id.tv_time)
    TextView tvPushTime;

    MsgSettingItem settingItem;

    BottomMenuSelectDialog bottomMenuDialog;

    boolean isPushService;

    @Override
    protected void initTitleBarView() {

        // Binding must come first, because updateUI below reads every bound view.
        MyBufferKnifeUtils.inject(this);

        // The cached copy fills the screen before the server answers.
        settingItem = createFromCache();

        // The default is false when nothing has been stored yet.
        isPushService = MySharepreferences.getBoolean(mContext, "user_config", "push_service", false);
        // The listener only mirrors the checkbox into the field; savePushService does the storing.
        // updateUI's setChecked also fires it, with the value the field already holds.
        cbService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isPushService = isChecked;
            }
        });
        updateUI();
        getUserPushConfig();
    }

    private void getUserPushConfig() {
        NetBuilder.create(mContext).start("20035", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // When the response data is the string "1", nothing changes and the cached item
                // stays in use.
                if ("1".equals(netEntity.data)) {
                    return;
                }
                MsgSettingItem _item = JSON.parseObject(netEntity.data, MsgSettingItem.class);
                // This calls MsgSettingItem's own equals overload, which compares all six fields.
                // A different server copy is adopted and flagged, so onDestroy caches it and posts
                // it back.
                if (_item != null && !_item.equals(settingItem)) {
                    settingItem = _item;
                    //标记改变，退出时保存
                    isChangeFlag = true;
                    updateUI();
                }
            }
        });
    }

    /**推送上传*/
    private void saveSetting2Server() {
        // Posts the same six fields under the code used for reading. With a null callback the
        // result is ignored.
        NetBuilder.create(mContext)
                .add("byquote", settingItem.byquote)
                .add("ispush", settingItem.ispush)
                .add("byreply", settingItem.byreply)
                .add("addfriend", settingItem.addfriend)
                .add("bysupport", settingItem.bysupport)
                .add("pushtime", settingItem.pushtime)
                .start("20035", null);
    }

    /**缓存读取*/
    private MsgSettingItem createFromCache() {
        MsgSettingItem _item = null;
        try {
            // Holds the JSON written by saveData, or null if nothing was ever saved.
            String configJosn = MySharepreferences.getString(mContext, "user_config", "message_setting");
            if (configJosn != null) {
                _item = JSON.parseObject(configJosn, MsgSettingItem.class);
            }
        } catch (Exception e) {
            // A parse failure falls through to the defaults below.
            e.printStackTrace();
        }
        // The defaults have every switch on and a push time of all day.
        if (_item == null) {
            _item = new MsgSettingItem();
        }
        return _item;
    }

    public void updateUI() {
        cbSwitch.setChecked(settingItem.isPush());
        cbService.setChecked(isPushService);
        Tools.setViewVisibility(ivAt, settingItem.isAt());
        Tools.setViewVisibility(ivReply, settingItem.isByReply());
        Tools.setViewVisibility(ivLove, settingItem.isLove());
        Tools.setViewVisibility(ivFan, settingItem.isAddFans());
        // pushtime is used as an index into the labels, so it must be 0 or 1.
        tvPushTime.setText(MsgSettingConsts.pushTimeValue2String(settingItem.pushtime));

        // The type rows and the service row are shown only while the master switch is on.
        Tools.setViewVisibility(viewContent, settingItem.isPush());
        Tools.setViewVisibility(viewPushService, settingItem.isPush());
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_notificationmanager;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.cb_push_switch,
                R.id.cb_push_service,
                R.id.rl_at,
                R.id.rl_reply,
                R.id.rl_addfans,
                R.id.rl_love,
                R.id.rl_push_time
        };
    }

    /**手机数据缓存*/
    private void saveData() {
        MySharepreferences.putString(mContext, "user_config", "message_setting", JSON.toJSONString(settingItem));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs only after a click or an adopted server copy set the flag. The cache is
        // written before the post.
        if (isChangeFlag) {
            saveData();
            saveSetting2Server();
        }
    }

    /**
     * Starts or stops the service to match isPushService, then stores the choice so the checkbox
     * is restored on the next open.
     */
    private void savePushService() {
        if (isPushService) {
            ForegroundService.launch(mContext);
        } else {
            mContext.stopService(new Intent(mContext, ForegroundService.class));
        }
        MySharepreferences.putBoolean(mContext, "user_config", "push_service", isPushService);
    }

    @Override
    public void onClick(View view) {
        // Any click marks the settings as changed, except the service checkbox, which is stored
        // separately and at once (and keeps earlier changes marked).
        boolean changedBefore = isChangeFlag;
        isChangeFlag = true;
        switch (view.getId()) {
            case R.id.cb_push_switch:
                settingItem.togglePush();
                break;
            case R.id.cb_push_service:
                isChangeFlag = changedBefore;
                // A CheckBox has already toggled by the time its click listener runs, so isChecked
                // is the new state. Only turning the service on needs confirmation, and the dialog
                // cannot be dismissed without pressing a button.
                if (cbService.isChecked()) {

                    SimpleDialog.create(mContext)
                            .setTvTitle("说明")
                            .setTvContent("开启后会消耗更多的电量以保障消息即时推送！")
                            .setBtnLeft("取消")
                            .setBtnRight("开启")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    /// 开启
                                    savePushService();
                                }

                                @Override
                                public void onLeftClick(SimpleDialog simpleDialog) {
                                    // Unchecking fires the listener, which sets isPushService to
                                    // false before savePushService stops the service.
                                    cbService.setChecked(false);
                                    savePushService();
                                }
                            })
                            .setCancelable(false)
                            ;
                } else {
                    // Unchecking stops the service at once, with no dialog.
                    savePushService();
                }
                break;
            case R.id.rl_at:
                settingItem.toggleAt();
                break;
            case R.id.rl_reply:
                settingItem.toggleReply();
                break;
            case R.id.rl_addfans:
                settingItem.toggleAddFans();
                break;
            case R.id.rl_love:
                settingItem.toggleLove();
                break;
            case R.id.rl_push_time:
                // The chosen time is applied later by the dialog callback. updateUI below runs
                // before that choice is made.
                createMenuDialog().show();
                break;
        }

        // For the master switch, the item may also have changed the type fields, so every view is
        // redrawn.
        updateUI();
        // 单独开关，关闭主推送开关后，单独关闭推送
        if (isPushService && !settingItem.isPush()) {
            // For example, with the service on, clearing the last enabled type makes
            // pushItemCheckLogic turn ispush off, and here the service is stopped and stored as
            // off.
            isPushService = false;
            savePushService();
        }
    }

    public BottomMenuDialog createMenuDialog() {
        // The dialog is built once, so its preselected entry is the pushtime in effect on the
        // first open.
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuSelectDialog(mContext);
            bottomMenuDialog.setDatas(MsgSettingConsts.PUSH_TIME_STRINGS, settingItem.pushtime);
            bottomMenuDialog.setComCallBacks(timeType -> {
                // The callback does not set isChangeFlag itself, because the click that opened the
                // dialog already set it.
                settingItem.pushtime = timeType;
                updateUI();
            });
        }
        return bottomMenuDialog;
    }

    /**
     * Set by every click except the service checkbox, and by adopting a differing server copy. It
     * is read only in onDestroy.
     */
    boolean isChangeFlag = false;
}
