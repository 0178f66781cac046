/*
 * Runs the basketball score settings screen, binding its views to two stores. The
 * UserMatchSettingItem_basket singleton holds odd type and company, which are chosen in picker
 * screens started with request code 20086. A cached ScoreSettingItem holds push options; post
 * sends them to 20040 and onDestroy writes them back to the cache. For users who are not offline,
 * it also binds the cb_game box to shared preferences and requests the server's settings; any
 * reply other than "1" replaces the local ScoreSettingItem.
 */
package com.ixvevel.qqsd.match.basketball.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.score.setting.ScoreSettingItem;
import com.ixvevel.qqsd.match.score.setting.SettingChooseCompanyFragment;
import com.ixvevel.qqsd.match.score.setting.SettingChooseOddFragment;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.HashMap;

public class BasketballSettingActivity extends BaseActivity{
    /**
     * Keys for post, each choosing which fields are sent. A key that has no case in post sends an
     * empty parameter map.
     */
    final int SET_ALL = 0;
    final int SET_REQUEST = 1;
    final int SET_IS_PUSH = 2;
    final int SET_START_END = 3;
    final int SET_GOAL_RED = 4;
    final int SET_NIGHT = 5;
    final int SET_INIT = 6;
    final int SET_ODD_CHANGE = 7;
    final int SET_PAN_CHANGE = 8;
    final int SET_RB_INFO = 9;
    /**
     * Flag values used both in request parameters and in ScoreSettingItem fields.
     */
    public static final String TYPE_YES = "1";
    public static final String TYPE_NO = "0";
    private CheckBox cbNight, cbOddChange, cbPanChange,cbGame;
    private TextView tvOdd, tvComp,tvRBSwitch;
    private LinearLayout llvWarm,llVip;
    ScoreSettingItem mScoreSetting;
    private UserMatchSettingItem_basket mUserMatchSettingItem;



    @Override
    public void onClick_Child(View view) {
        // Both odd rows and both company rows use request code 20086, which onActivityResult
        // handles by reloading the singleton and refreshing the labels.
        switch (view.getId()) {
            case R.id.rlv_frameodd:
            case R.id.tv_odd:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseOddFragment.class, 20086, 1);
                break;
            case R.id.rlv_framecomp:
            case R.id.tv_comp:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseCompanyFragment.class, 20086, 1);
                break;
            // The click arrives after the box has toggled, so post reads its new state.
            case R.id.cb_setnight:
                post(SET_NIGHT);
                break;
        }
    }

    RadioButton rbCurVersion;
    RadioButton[] rbVersionNums;

    /**
     * Joins the texts of the first three radio buttons with dots, so "3", "1" and "0" give
     * "3.1.0", stored under version_control. rbVersionNums must hold at least three buttons.
     */
    private void saveCurVersion() {
        StringBuilder strVersion = new StringBuilder();
        CharSequence strPartVersion = rbVersionNums[0].getText();
        strVersion.append(strPartVersion).append(".");

        strPartVersion = rbVersionNums[1].getText();
        strVersion.append(strPartVersion).append(".");

        strPartVersion = rbVersionNums[2].getText();
        strVersion.append(strPartVersion);

        ShareCacheUtil.putString(App.getContext(),"version_control", strVersion.toString());
    }


    @Override
    protected void findView() {

        setContentView(R.layout.activity_basketball_setting);

        tvComp = (TextView) findViewById(R.id.tv_comp);
        tvOdd = (TextView) findViewById(R.id.tv_odd);

        llvWarm = (LinearLayout) findViewById(R.id.lv_frame_warn);
        llVip = (LinearLayout) findViewById(R.id.ll_vip);

        cbGame = (CheckBox) findViewById(R.id.cb_game);
        cbNight = (CheckBox)findViewById(R.id.cb_setnight);
        cbOddChange = (CheckBox)findViewById(R.id.cb_oddschange);
        cbPanChange = (CheckBox)findViewById(R.id.cb_panchange);
        tvRBSwitch = (TextView)findViewById(R.id.tv_rb_switch);
        TextView push_tips = (TextView) findViewById(R.id.tv_push_tips);
        // llvisrev is hidden when the app constant isRev is true and shown otherwise.
        findViewById(R.id.llvisrev).setVisibility(AppSaveData.getAppConst().isRev() ?View.GONE:View.VISIBLE );
        // %s is filled with the app name at run time.
        push_tips.setText(String.format("开启后，%s只会在08:00-23:00向你推送比赛消息", AppDeviceInfo.appName));
    }

    @Override
    protected void initilizeViewAndData() {
        mUserMatchSettingItem = UserMatchSettingItem_basket.getInstance();
        mScoreSetting = ScoreSettingItem.getCacheScoreSettingItem();

        // Offline users get no push section and no server request; only the labels are filled.
        if (AppSaveData.getUserVInfo().isOffLine()) {
            llvWarm.setVisibility(View.GONE);
        } else {

            // The checked state is set before the listener is attached, so restoring it does not
            // write the preference back.
            boolean bool = ShareCacheUtil.getBoolean(this, "only_tips_my_attention_basket", false);
            cbGame.setChecked(bool);
            cbGame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ShareCacheUtil.putBoolean(BasketballSettingActivity.this, "only_tips_my_attention_basket", b);
                }
            });

            llvWarm.setVisibility(View.VISIBLE);
            initSet();
            // SET_REQUEST has no case in post, so this posts to 20040 with an empty parameter map.
            post(SET_REQUEST);
        }
        // The vip row is hidden in both branches.
        llVip.setVisibility(View.GONE);
        setScoreSetting();
    }

    private void setScoreSetting() {
        // Reads the company and odd type from the singleton; this runs again after a picker
        // returns.
        tvComp.setText(mUserMatchSettingItem.getCompanyItem().name);
        tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
    }

    private void initSet() {
        // Only the night box is restored: an isnight of "1" checks it, and any other value, null
        // included, leaves it unchecked.
        cbNight.setChecked("1".equals(mScoreSetting.isnight));//24小时开关
    }

    @Override
    protected void setOnListener() {
        tvOdd.setOnClickListener(this);
        tvComp.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlv_framecomp)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlv_frameodd)).setOnClickListener(this);
        cbNight.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Local changes made by post reach the cache here, whether or not their request succeeded.
        ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20086) {
            // Fetching the singleton again also applies getInstance's 24-hour reset of filters.
            mUserMatchSettingItem = UserMatchSettingItem_basket.getInstance();
            setScoreSetting();
        } else if (requestCode == 888) {
            // Only an OK result with a "data" boolean array restores the night box and sends the
            // four stored values through SET_RB_INFO.
            if (resultCode == RESULT_OK && data.getBooleanArrayExtra("data") != null) {
                initSet();
                post(SET_RB_INFO);
            }
        }
    }

    /**
     * Updates mScoreSetting for the chosen key and posts the matching fields to 20040. checked
     * comes from cbGame and is used only by SET_START_END and SET_INIT.
     */
    private void post(int key) {
        HashMap<String, String> params = new HashMap<String, String>();
        String checked = getCheckBoxStatusString(cbGame);
        switch (key) {
            // These are the defaults: ispush, start, end, isall, goal, the card fields and isnight
            // are on; oddschange, asianchange and the four strong and half flags are off.
            case SET_ALL:
                params.put("ispush", TYPE_YES);
                params.put("start", TYPE_YES);
                params.put("end", TYPE_YES);
                params.put("isall", TYPE_YES);
                params.put("goal", TYPE_YES);
                params.put("redcard", TYPE_YES);
                params.put("yellowcard", TYPE_YES);
                params.put("isnight", TYPE_YES);
                params.put("oddschange", TYPE_NO);
                params.put("asianchange", TYPE_NO);
                params.put("asianchange", TYPE_NO);
                mScoreSetting.ispush = TYPE_YES;
                mScoreSetting.start = TYPE_YES;
                mScoreSetting.end = TYPE_YES;
                mScoreSetting.goal = TYPE_YES;
                mScoreSetting.redcard = TYPE_YES;
                mScoreSetting.isnight = TYPE_YES;
                mScoreSetting.oddschange = TYPE_NO;
                mScoreSetting.asianchange = TYPE_NO;
                params.put("strongfirstgoal", "0");
                params.put("strongconcede", "0");
                params.put("strongweakhalfnogoal", "0");
                params.put("bighalfnogoal", "0");
                mScoreSetting.strongfirstgoal = "0";
                mScoreSetting.strongconcede = "0";
                mScoreSetting.strongweakhalfnogoal = "0";
                mScoreSetting.bighalfnogoal = "0";
                break;
            case SET_START_END:
                mScoreSetting.start = checked;
                mScoreSetting.end = checked;
                params.put("start", checked);
                params.put("end", checked);
                break;
            case SET_NIGHT:
                String checkedNight = getCheckBoxStatusString(cbNight);
                mScoreSetting.isnight = checkedNight;
                params.put("isnight", checkedNight);
                break;
            // Changes only the local item, so the post that follows carries no parameters.
            case SET_INIT:
                mScoreSetting.start = checked;
                mScoreSetting.end = checked;
                break;
            case SET_ODD_CHANGE:
                String odd_checked = getCheckBoxStatusString(cbOddChange);
                mScoreSetting.oddschange = odd_checked;
                params.put("oddschange", odd_checked);
                break;
            case SET_PAN_CHANGE:
                String pan_checked = getCheckBoxStatusString(cbPanChange);
                mScoreSetting.asianchange = pan_checked;
                params.put("asianchange", pan_checked);
                break;
            // Sends the values already stored in mScoreSetting rather than reading any check box.
            case SET_RB_INFO:
                params.put("strongfirstgoal", mScoreSetting.strongfirstgoal);
                params.put("strongconcede", mScoreSetting.strongconcede);
                params.put("strongweakhalfnogoal", mScoreSetting.strongweakhalfnogoal);
                params.put("bighalfnogoal", mScoreSetting.bighalfnogoal);
                break;
        }
        postData("20040", params, true);
    }

    /**
     * A checked box gives "1" and an unchecked one gives "0".
     */
    private String getCheckBoxStatusString(CheckBox cbView) {
        String checked = TYPE_NO;
        if (cbView.isChecked()) {
            checked = TYPE_YES;
        }
        return checked;
    }


    @Override
    protected void getDataSuccess(String tag, String object, String netRecordString) throws Exception {
        // A reply of exactly "1" carries no settings, so the local ones are kept. Anything else is
        // parsed as a full ScoreSettingItem, shown and cached.
        if (!"1".equals(object)) {
            mScoreSetting = JSON.parseObject(object, ScoreSettingItem.class);
            initSet();
            ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        }
    }

    @Override
    protected void getDataFinish(String tag, String object) throws Exception {
        // Runs only for an empty answer, when the server holds no settings for this user; SET_ALL
        // then saves the defaults, and its answer "1" is not empty.
        post(SET_ALL);
    }


    @Override
    protected void getDataError(String tag, String object, String netRecordString) throws Exception {
    }

    @Override
    protected String getTitleName() {
        return "比分→篮球设置";
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }
}
