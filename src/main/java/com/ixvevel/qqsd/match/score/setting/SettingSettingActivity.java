/*
 * Runs the score settings screen. It shows the odds company and odds type chosen in the shared
 * filter config, the expert-opinion and RB-list switches kept in the match settings singleton, and
 * the push options kept in a cached score setting item. Taps open chooser or hint fragments for a
 * result under request codes 30001 to 30005. Each result is sent as a "20040" request, and the
 * local state changes only when the reply data equals "1"; for offline users, odds type and
 * company are applied at once instead. getDataSuccess merges the server's setting into the filter
 * config. finish compares start-time snapshots to decide which change events to post, and
 * onDestroy persists the cached item and the config.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingOuChangeHintFragment;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingRBChangeHintFragment;
import com.ixvevel.qqsd.match.score.setting.Hint.SettingYaChangeHintFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingSettingActivity extends BaseActivity {
    /**
     * Filled in findView in the order company, ou, ya, rb; setTextSrc indexes its four VIP flags
     * in that same order.
     */
    TextView[] tvNames = new TextView[4];
    private TextView tvComp, tvOdd, tvOddChange, tvPanChange, tvRBSwitch;
    private LinearLayout llVip, llvWarm;
    private FilterAllConfig mUserMatchSettingItem;
    /**
     * Indexed by oddstype minus one in getDataSuccess, so type 1 gives "亚盘" and type 3 gives
     * "大小球"; a type outside 1 to 3 would throw ArrayIndexOutOfBoundsException.
     */
    private String[] strOdd = {"亚盘", "欧赔", "大小球"};
    /**
     * These string flags are the values sent in request maps and the value a reply's data must
     * equal before a change is applied locally.
     */
    public static final String TYPE_YES = "1";
    public static final String TYPE_NO = "0";
    /**
     * Captured when the activity instance is built, before any user change; finish compares them
     * against the live config to detect a change.
     */
    int oddTypeID = FilterAllConfig.getConfig().getOddTypeID();
    int oddCompID = FilterAllConfig.getConfig().getCompID();
    private CheckBox cbNight, cbGame;
    /**
     * Values passed to post(); only SET_START_END, SET_INIT and SET_NIGHT touch the map or the
     * setting item, so any other value sends an empty map.
     */
    final int SET_REQUEST = 1;//刷新 获取
    final int SET_IS_PUSH = 2;
    final int SET_START_END = 3;//球赔开赛 完场推送
    final int SET_GOAL_RED = 4;
    final int SET_NIGHT = 5;
    final int SET_INIT = 6;
    ScoreSettingItem mScoreSetting;
    Drawable drawableA, drawableB;
    CheckBox cbExpertOpinion;
    CheckBox cbRBList;
    final int SET_ODD_CHANGE = 7;
    final int SET_PAN_CHANGE = 8;
    final int SET_RB_INFO = 9;
    /**
     * Snapshot taken at construction; finish posts an RBConfigEvent only if the live value
     * differs, so toggling twice posts nothing.
     */
    boolean rbConfigSwitch = MatchSettingConfig.getInstance().isRBList();  //RB变盘资讯开关 是否改变
    boolean isExpertOpinionSwitch = MatchSettingConfig.getInstance().isExpertOpinion();
    /**
     * Stays false unless the intent carries the "id1" extra written by launch.
     */
    boolean isRBList = Boolean.FALSE;

    @Override
    protected String getTitleName() {
        return "比分→设置";
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_setting_new);
        isRBList = getIntent().getBooleanExtra("id1", isRBList);
        tvComp = (TextView) findViewById(R.id.tv_comp);
        tvOdd = (TextView) findViewById(R.id.tv_odd);
        llvWarm = (LinearLayout) findViewById(R.id.lv_frame_warn);
        llVip = (LinearLayout) findViewById(R.id.ll_vip);
        cbGame = (CheckBox) findViewById(R.id.cb_game);
        cbNight = (CheckBox) findViewById(R.id.cb_setnight);
        tvOddChange = (TextView) findViewById(R.id.tv_oddschange);
        tvPanChange = (TextView) findViewById(R.id.tv_panchange);
        tvRBSwitch = (TextView) findViewById(R.id.tv_rb_switch);
        cbExpertOpinion = (CheckBox) findViewById(R.id.cb_expert_opinion);
        cbRBList = (CheckBox) findViewById(R.id.cb_rb_list);
        int names[] = {R.id.tv_company, R.id.tv_ou, R.id.tv_ya, R.id.tv_rb};
        for (int i = 0; i < names.length; i++) tvNames[i] = (TextView) findViewById(names[i]);
        findViewById(R.id.llvisrev).setVisibility(View.GONE);
        // In RB-list mode, the company row, the odds row and the RB row are hidden; their click
        // listeners are still attached in setOnListener.
        if (isRBList) {
            findViewById(R.id.rlv_framecomp).setVisibility(View.GONE);
            findViewById(R.id.rlv_frameodd).setVisibility(View.GONE);
            findViewById(R.id.ll_rb).setVisibility(View.GONE);
        }
        TextView tvNightTips = (TextView) findViewById(R.id.tvNightTips);
        // The night-mode tip embeds the app name from device info into the fixed sentence.
        tvNightTips.setText(String.format("开启夜间免打扰后，%s只会在08:00-23:00向您推送比赛消息。", AppDeviceInfo.appName));
        StatusBarColorUtils.setStatusBarColor(this, R.color.statusBarColorDark_b);
    }

    @Override
    protected void initilizeViewAndData() {
        // drawableB marks a VIP feature that is on, drawableA one that is off; setBounds is
        // required because setCompoundDrawables draws with the drawable's own bounds.
        drawableA = mContext.getResources().getDrawable(R.drawable.month_default);
        drawableB = mContext.getResources().getDrawable(R.drawable.month);
        drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
        drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());
        // The checkboxes start from the singleton's stored values, and clicks route through this
        // activity's click handling.
        cbExpertOpinion.setChecked(MatchSettingConfig.getInstance().isExpertOpinion());
        cbRBList.setChecked(MatchSettingConfig.getInstance().isRBList());
        cbExpertOpinion.setOnClickListener(this);
        cbRBList.setOnClickListener(this);
        // This is the shared config object itself, so later setters here change the config seen
        // elsewhere until it is saved.
        mUserMatchSettingItem = FilterAllConfig.getConfig();
        // The cached item fills the UI until a server response replaces it in getDataSuccess.
        mScoreSetting = ScoreSettingItem.getCacheScoreSettingItem();
        setScoreSetting();
        // Offline users get neither the warning nor the VIP section, and skip the cbGame wiring
        // and initSet, but a refresh request is still sent.
        if (AppSaveData.getUserVInfo().isOffLine()) {
            llvWarm.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            post(SET_REQUEST);
            return;
        }
        llVip.setVisibility(View.GONE);
        llvWarm.setVisibility(View.VISIBLE);
        // The "only my attention" flag lives only in shared cache: each toggle is written
        // immediately and never sent to the server.
        final boolean isOpen = ShareCacheUtil.getBoolean(this, "only_tips_my_attention", false);
        cbGame.setChecked(isOpen);
        cbGame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShareCacheUtil.putBoolean(SettingSettingActivity.this, "only_tips_my_attention", isChecked);
            }
        });
        // Filling the views from the cached item first means the screen shows values before the
        // request returns.
        initSet();
        post(SET_REQUEST);
    }

    private void setScoreSetting() {
        tvComp.setText(mUserMatchSettingItem.getCompName());
        tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
    }

    private void initSet() {
        setScoreSetting();
        cbNight.setChecked("1".equals(mScoreSetting.isnight));
        LogUitls.print("fen_vip", AppSaveData.getVipInfo());
        // A switch reads on only if the stored flag is "1" and the user holds the matching VIP
        // privilege; for example, oddschange "1" without isVipDataChange shows "已关闭".
        tvOddChange.setText("1".equals(mScoreSetting.oddschange) && AppSaveData.getVipInfo().isVipDataChange() ? "已开启" : "已关闭");
        tvPanChange.setText("1".equals(mScoreSetting.asianchange) && AppSaveData.getVipInfo().isVipDataChange() ? "已开启" : "已关闭");
        tvRBSwitch.setText(mScoreSetting.isInnerSwitchOn() && AppSaveData.getVipInfo().isVipGrounder() ? "已开启" : "已关闭");
    }


    @Override
    protected void getDataFinish(String requestTag, String message) throws Exception {

    }

    @Override
    protected void setOnListener() {
        tvOdd.setOnClickListener(this);
        tvComp.setOnClickListener(this);
        cbNight.setOnClickListener(this);
        tvOddChange.setOnClickListener(this);
        tvPanChange.setOnClickListener(this);
        findViewById(R.id.rlv_framecomp).setOnClickListener(this);
        findViewById(R.id.rlv_frameodd).setOnClickListener(this);
        tvRBSwitch.setOnClickListener(this);
        findViewById(R.id.ll_rb_remind).setOnClickListener(this);
        findViewById(R.id.rel_panchange).setOnClickListener(this);
        findViewById(R.id.rel_oddschange).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Persists whatever mScoreSetting holds at teardown, including changes applied by network
        // callbacks.
        ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        FilterAllConfig.saveConfig();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // If neither odds type nor company changed, nothing is saved here. If the type changed
        // (for example 1 to 2), all filter conditions are cleared before saving, since they were
        // built for the old type; a company-only change keeps the conditions. Either kind of
        // change posts OddTypeChangeEvent.
        if (oddTypeID == FilterAllConfig.getConfig().getOddTypeID() && oddCompID == FilterAllConfig.getConfig().getCompID())
            LogUitls.print("配置", "配置没有改变，无需保存配置");
        else {
            if (oddTypeID != FilterAllConfig.getConfig().getOddTypeID())
                FilterAllConfig.getConfig().clearAllConditions();
            FilterAllConfig.saveConfig();
            LogUitls.print("配置", "配置改变，保存配置");
            EventBus.getDefault().post(new EventItem.OddTypeChangeEvent());
        }

        if (rbConfigSwitch != MatchSettingConfig.getInstance().isRBList()) {
            EventBus.getDefault().post(new EventItem.RBConfigEvent());
        }
        // Same snapshot comparison as the RB switch, for the expert-opinion switch.
        if(isExpertOpinionSwitch != MatchSettingConfig.getInstance().isExpertOpinion()){
            EventBus.getDefault().post(new EventItem.ExpertSwitchEvent());
        }
    }

    public void onClick_Child(View v) {
        // Passed as the first argument to the chooser fragments; it is always 0 here.
        Integer index = Integer.valueOf(0);
        switch (v.getId()) {
            case R.id.cb_expert_opinion:
                // By the time the click arrives, the checkbox has already toggled, so its
                // isChecked value is the new state and is saved at once.
                MatchSettingConfig.getInstance().setExpertOpinion(cbExpertOpinion.isChecked());
                MatchSettingConfig.getInstance().save();
                break;
            case R.id.cb_rb_list:
                MatchSettingConfig.getInstance().setRBList(cbRBList.isChecked());
                MatchSettingConfig.getInstance().save();
                break;
            case R.id.rlv_frameodd:
            case R.id.tv_odd:
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseOddFragment.class, 30001, index);
                break;
            case R.id.rlv_framecomp:
            case R.id.tv_comp:
                // The company chooser receives the company-change flag plus the default and VIP
                // company lists, and its choice returns as request 30002.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingChooseCompanyFragment.class, 30002, index, mScoreSetting.oddscompanychange, mScoreSetting.defaultcompany, mScoreSetting.vipcompany);
                break;
            case R.id.rel_oddschange:
            case R.id.tv_oddschange:
                // The hint fragment receives the current on flag, the parsed company list, and the
                // selected company id and threshold; the edited values come back as 30003.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingOuChangeHintFragment.class, 30003, "1".equals(mScoreSetting.oddschange), mScoreSetting.listchange(mScoreSetting.oddchangecompanyarr), mScoreSetting.oddschangecompanyid, mScoreSetting.oddschangevalue);
                break;
            case R.id.cb_setnight:
                post(SET_NIGHT);
                break;
            case R.id.tv_panchange:
            case R.id.rel_panchange:
                // The boolean array order (asianchange, asianhandicapchange, isasianchange) is the
                // order the 30004 result reads back as arr[0..2]. The post call that follows runs
                // immediately without waiting for that result, and SET_PAN_CHANGE matches no case
                // in post, so it sends an empty map.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingYaChangeHintFragment.class, 30004, new boolean[]{"1".equals(mScoreSetting.asianchange), "1".equals(mScoreSetting.asianhandicapchange), "1".equals(mScoreSetting.isasianchange)}, mScoreSetting.listchange(mScoreSetting.asianchangecompanyarr), mScoreSetting.asianchangecompanyid, mScoreSetting.asianchangevalue);
                post(SET_PAN_CHANGE);
                break;
            case R.id.tv_rb_switch:
            case R.id.ll_rb_remind:
                // The RB hint receives the four flags from getVipSettingVar, and the edited array
                // comes back under the "data" key as 30005.
                AppLauncherUtils.startFragmentForRestult(mContext, SettingRBChangeHintFragment.class, 30005, mScoreSetting.getVipSettingVar());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves everything unchanged; every branch below reads extras from
        // data without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == 30001) {
                final SettingItem settingItem_odd = (SettingItem) data.getSerializableExtra("id1");
                // Offline users have no server-side setting, so the choice is applied to the
                // shared config and label at once.
                if (AppSaveData.getUserVInfo().isOffLine()) {
                    mUserMatchSettingItem.setOddType(settingItem_odd);
                    tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
                    return;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("oddstype", settingItem_odd.id + "");
                // For online users, the config and label change only when the server replies with
                // data equal to "1"; any other reply keeps the old value on screen.
                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (netEntity.data.equals(TYPE_YES)) {
                            mUserMatchSettingItem.setOddType(settingItem_odd);
                            tvOdd.setText(mUserMatchSettingItem.getOddTypeName());
                        }
                    }
                });
            } else if (requestCode == 30002) {
                final SettingItem settingItem_com = (SettingItem) data.getSerializableExtra("id1");
                if (AppSaveData.getUserVInfo().isOffLine()) {
                    mUserMatchSettingItem.setCompType(settingItem_com);
                    tvComp.setText(mUserMatchSettingItem.getCompName());
                    return;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("oddscompanyid", settingItem_com.id + "");
                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (netEntity.data.equals(TYPE_YES)) {
                            mUserMatchSettingItem.setCompType(settingItem_com);
                            tvComp.setText(mUserMatchSettingItem.getCompName());
                        }
                    }
                });

            } else if (requestCode == 30003) {
                // Missing extras fall back to the current values, so an empty result resends the
                // existing oddschange settings.
                final boolean isflg = data.getBooleanExtra("id1", "1".equals(mScoreSetting.oddschange));
                final int idCom = data.getIntExtra("id2", mScoreSetting.oddschangecompanyid);
                final int changeValue = data.getIntExtra("id3", mScoreSetting.oddschangevalue);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("oddschange", getRBdata(isflg) + "");
                map.put("oddschangevalue", changeValue + "");
                map.put("oddschangecompanyid", idCom + "");
                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (netEntity.data.equals(TYPE_YES)) {
                            mScoreSetting.oddschange = getRBdata(isflg);
                            mScoreSetting.oddschangecompanyid = idCom;
                            mScoreSetting.oddschangevalue = changeValue;
                            tvOddChange.setText(isflg ? "已开启" : "已关闭");
                        }
                    }
                });

            } else if (requestCode == 30004) {
                // The array must hold at least three flags; the company id falls back to 0, not to
                // the current asianchangecompanyid.
                final boolean arr[] = data.getBooleanArrayExtra("id1");
                final int idCom = data.getIntExtra("id2", 0);
                final int changeValue = data.getIntExtra("id3", mScoreSetting.asianchangevalue);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("asianchange", getRBdata(arr[0]) + "");
                map.put("asianhandicapchange", getRBdata(arr[1]) + "");
                map.put("isasianchange", getRBdata(arr[2]) + "");
                map.put("asianchangecompanyid", idCom + "");
                map.put("asianchangevalue", changeValue + "");
                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (netEntity.data.equals(TYPE_YES)) {
                            mScoreSetting.asianchangecompanyid = idCom;
                            mScoreSetting.asianchange = getRBdata(arr[0]);
                            mScoreSetting.asianhandicapchange = getRBdata(arr[1]);
                            mScoreSetting.isasianchange = getRBdata(arr[2]);
                            mScoreSetting.asianchangevalue = changeValue;
                            tvPanChange.setText(arr[0] ? "已开启" : "已关闭");
                        }
                    }
                });

            } else if (requestCode == 30005) {
                // This result uses the "data" key and returns early on null; a non-null array must
                // hold four flags for the four keys below.
                final boolean[] arr = data.getBooleanArrayExtra("data");
                if (arr == null) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("strongfirstgoal", getRBdata(arr[0]));
                map.put("strongconcede", getRBdata(arr[1]));
                map.put("strongweakhalfnogoal", getRBdata(arr[2]));
                map.put("bighalfnogoal", getRBdata(arr[3]));
                NetRequest.post("20040", map, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (netEntity.data.equals(TYPE_YES)) {
                            mScoreSetting.setVipSettingVar(arr);
                            // The label follows isInnerSwitchOn alone here, whereas initSet also
                            // requires the grounder VIP privilege.
                            tvRBSwitch.setText(mScoreSetting.isInnerSwitchOn() ? "已开启" : "已关闭");

                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the "20040" request body for the given code, updating mScoreSetting in step for the
     * codes it handles, then always sends it through postData, even when the map is empty.
     * SET_INIT updates start and end locally without putting them in the map.
     */
    private void post(int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Read from cbGame for every code; only the start/end cases use it, giving "1" when
        // checked and "0" otherwise.
        String checkBoxStatusString = getCheckBoxStatusString(cbGame);
        switch (index) {
            case SET_START_END:
                mScoreSetting.start = checkBoxStatusString;
                mScoreSetting.end = checkBoxStatusString;
                map.put("start", checkBoxStatusString);
                map.put("end", checkBoxStatusString);
                break;
            case SET_INIT:
                mScoreSetting.start = checkBoxStatusString;
                mScoreSetting.end = checkBoxStatusString;
                break;
            case SET_NIGHT:
                String night = getCheckBoxStatusString(cbNight);
                mScoreSetting.isnight = night;
                map.put("isnight", night);
                break;
        }
        postData("20040", map, true);
    }

    private String getCheckBoxStatusString(CheckBox cb) {
        // Encodes checkbox state in the same "1"/"0" form the server fields and TYPE_YES/TYPE_NO
        // use.
        return cb.isChecked() ? "1" : "0";
    }


    @Override
    protected void getDataSuccess(String requestTag, String response, String message) throws Exception {
        // A bare "1" response carries no setting payload and is skipped; any other response is
        // parsed as a full score setting and replaces the cached one.
        if (!"1".equals(response)) {
            mScoreSetting = ScoreSettingItem.parjson(response);
            boolean needSave = Boolean.FALSE;
            // Offline users keep their company if it appears in the default list; otherwise the
            // first default company is taken and saved. get(0) throws if that list is empty.
            if (AppSaveData.getUserVInfo().isOffLine()) {
                boolean isHas = Boolean.FALSE;
                List<SettingItem> temp = mScoreSetting.listchange(mScoreSetting.defaultcompany);
                for (SettingItem item : temp) {
                    if (item.id == mUserMatchSettingItem.getCompID()) {
                        mUserMatchSettingItem.setCompType(item);
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    mUserMatchSettingItem.setCompType(temp.get(0));
                    needSave = Boolean.TRUE;
                }
            } else {
                // Online, the server's odds type wins: for example oddstype 2 sets the id to 2 and
                // the name to strOdd[1], "欧赔".
                if (mScoreSetting.oddstype != mUserMatchSettingItem.getOddTypeID()) {
                    mUserMatchSettingItem.setOddTypeID(mScoreSetting.oddstype);
                    mUserMatchSettingItem.setOddTypeName(strOdd[mScoreSetting.oddstype - 1]);
                    needSave = Boolean.TRUE;
                }
                if (mScoreSetting.getOddscompanyid() != mUserMatchSettingItem.getCompID()) {
                    // The server's company id is looked up in the full company list; if it isn't
                    // found, the config keeps its company and this step does not set needSave.
                    List<SettingItem> temp = mScoreSetting.listchange(mScoreSetting.allCompanyarr);
                    for (SettingItem item : temp) {
                        if (item.id == mScoreSetting.getOddscompanyid()) {
                            mUserMatchSettingItem.setCompType(item);
                            needSave = Boolean.TRUE;
                            break;
                        }
                    }
                }
            }
            if (needSave) {
                FilterAllConfig.saveConfig();
                // Re-reading after the save makes later reads use the config object
                // FilterAllConfig now returns.
                mUserMatchSettingItem = FilterAllConfig.getConfig();
            }
            // The labels, VIP drawables and cache are refreshed from the new item on every parsed
            // response, whether or not the config changed.
            initSet();
            setTextSrc();
            ScoreSettingItem.saveCacheScoreSettingItem(mScoreSetting);
        }
    }

    private void setTextSrc() {
        // Four VIP flags, one per tvNames label; slots 1 and 2 (ou and ya) both come from
        // datachange with the data-change privilege, so those two labels always show the same
        // marker.
        boolean[] vips = new boolean[]{"1".equals(mScoreSetting.oddscompanychange) && AppSaveData.getVipInfo().isVipOddsCompanyCustomMade(), "1".equals(mScoreSetting.datachange) && AppSaveData.getVipInfo().isVipDataChange(), "1".equals(mScoreSetting.datachange) && AppSaveData.getVipInfo().isVipDataChange(), "1".equals(mScoreSetting.grounder) && AppSaveData.getVipInfo().isVipGrounder()};
        for (int i = 0; i < vips.length; i++) {
            tvNames[i].setCompoundDrawables(null, null, vips[i] ? drawableB : drawableA, null);
        }
    }

    @Override
    protected void getDataError(String requestTag, String response, String message) throws Exception {

    }

    /**
     * The flag travels as the "id1" extra and decides in findView whether the company, odds and RB
     * rows are hidden.
     */
    public static void launch(Context context, boolean isRBList) {
        Intent intent = new Intent(context, SettingSettingActivity.class);
        intent.putExtra("id1", isRBList);
        context.startActivity(intent);
    }

    public String getRBdata(boolean has) {
        // Maps a boolean to the "1"/"0" flag strings that the 20040 request fields and the setting
        // item fields use.
        return has ? TYPE_YES : TYPE_NO;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }
}
