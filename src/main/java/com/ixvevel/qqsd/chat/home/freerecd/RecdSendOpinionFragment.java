/*
 * Lets the user write a viewpoint on one chosen match and publish it, optionally locked behind a
 * paid price plan. initData fills the match header and asks the 20099 request for price plans. Its
 * reply sets lockStatus, enables the lock switch and, when plans exist, builds one radio button
 * per plan. Tapping the right title text runs the CetificationManager check when locked, uploads
 * any picked images, then sendPost sends every field to 10007. onPause saves the editor text as a
 * draft and onResume restores it; isClearCache makes onPause save an empty draft instead.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 发表观点（足球/篮球）-> 写观点并发布。
 * 观点只针对一场比赛（RecdPreSendFragment 已选好玩法和结果），可以加锁收费，发布走 10007。
 */
@NameAnno(name = "发表观点->发布")
public class RecdSendOpinionFragment extends IBaseTitleBarFragment implements NetCallback {

    /**
     * 观点所在的圈子
     */
    private static final String VIEWPOINT_CIRCLE_ID = "10";
    /**
     * Key of the draft text in the "cache_config" store; onPause writes it and onResume reads it
     * back.
     */
    public static final String CACHE_KEY = "recd_viewpoint_silu";

    /**
     * The single match read from the "id1" extra; it supplies the header texts, the post title and
     * the fstr field sent to 10007.
     */
    RecdItem.ArrItem dataItem;
    boolean isBasketBall;

    EditText etContent;
    ImageSelectedView selectedView;
    TextView tvPicNum;
    /**
     * 是否加锁
     */
    CheckBox checkBox;
    View viewPriceContainer;
    RadioGroup radioGroupPrice;
    View viewBackMoney;
    TextView tvNoRightTips;
    CheckBox checkBoxNoZhongBackMoney;//是否不中退款
    /**
     * Created on the first locked publish and reused for later taps.
     */
    CetificationManager manager;

    /**
     * -1 加锁配置还没拿到，0 停售（没有价格方案），1 开售
     */
    int lockStatus = -1;
    /**
     * Price plans from 20099; null until that reply arrives, and the plan code that indexes it
     * runs only after a non-empty reply.
     */
    List<SendOpinionItem> vlist;
    /**
     * Index into vlist and also the id of the checked radio button; it starts at 0, so the first
     * plan is preselected.
     */
    int priceType = 0;
    /**
     * Set after a successful publish or a confirmed discard so that onPause wipes the draft
     * instead of saving the editor text.
     */
    private boolean isClearCache = false;

    /**
     * @param selectList 选好结果的比赛，观点只有一场
     */
    public static void launch(Context context, List<RecdItem.ArrItem> selectList, boolean isBasketBall) {
        // 1451: 发布成功后 RESULT_OK 逐级返回给打开发布流程的页面
        AppLauncherUtils.startFragmentForRestult(context, RecdSendOpinionFragment.class, 1451,
                selectList.get(0), isBasketBall);
    }

    @Override
    protected void initTitleBarView() {
        // This fragment is the click listener, so the tap arrives in onClick under R.id.tvRight.
        getTitleBar().setRightText("发布", this)
                .setTitleText("发表观点");
        getTitleBar().getTvRight().setTextColor(0xffdd4a4a);
        // launch passes selectList.get(0) here, so the list given to launch must not be empty.
        dataItem = (RecdItem.ArrItem) getSerializableExtra("id1");
        isBasketBall = mContext.getIntent().getBooleanExtra("id2", false);

        etContent = findViewByID(R.id.editText_content);
        tvPicNum = findViewByID(R.id.tv_pic_num);
        // Stays hidden until onGetActivityResult reports at least one picture.
        tvPicNum.setVisibility(View.GONE);

        checkBox = findViewByID(R.id.cb_view_point_switch);
        // Disabled until the 20099 reply sets lockStatus, so the lock cannot be switched before
        // the plans are known.
        checkBox.setEnabled(false);
        viewPriceContainer = findViewByID(R.id.viewPriceContainer);
        viewPriceContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setText(R.id.tv_info, dataItem.getMatchInfoHasDate());
        setText(R.id.tv_vs, isBasketBall ? dataItem.getVSOfBasketBall() : dataItem.getVSInfo());
        // The same string is sent later as the post title.
        setText(R.id.tvSelResult, getRecommendString());
        setSpanInfo();
        selectedView = findViewByID(R.id.imageselectedview);
        // Links the picture panel to the editor, so etContent must already have been found in
        // initTitleBarView.
        selectedView.initView(etContent);
        selectedView.hideBoard();

        // 该类型的加锁配置
        NetBuilder.create(mContext).add("iszq", getIszq()).start("20099", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                vlist = JSON.parseArray(entity.data, SendOpinionItem.class);
                // A null or empty list means lock sales are off (0); any plan means on sale (1).
                lockStatus = Tools.isListEmpty(vlist) ? 0 : 1;
                checkBox.setEnabled(true);
                // 开售时默认加锁
                checkBox.setChecked(lockStatus == 1);
                if (lockStatus == 1) {
                    // Buttons are built only when plans exist, so while lockStatus is 1
                    // vlist.get(priceType) has at least index 0 to read.
                    initLockConfig();
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkbox click has already toggled the box when this runs, so it is set back
                // to unchecked and the change listener hides the price area again.
                if (lockStatus == 0) {//停售状态 不能开启加锁
                    ToastUtils.makeTextAndShow("您暂无加锁权限");
                    checkBox.setChecked(false);
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewPriceContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 足球 "1"，篮球 "2"
     */
    private String getIszq() {
        return isBasketBall ? "2" : "1";
    }

    /**
     * 选中的结果，多个用空格隔开，如 "主队 @1.85 平局 @3.20"
     */
    private String getRecommendString() {
        String[] strings = isBasketBall ? dataItem.getRecommendStringsOfBasketBall() : dataItem.getRecommendStrings();
        StringBuilder sb = new StringBuilder();
        if (strings != null) {
            for (String s : strings) {
                // A null array gives an empty string, and null entries are skipped without adding
                // a stray space.
                if (s == null) {
                    continue;
                }
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    private void initLockConfig() {
        radioGroupPrice = findViewByID(R.id.rg_pricemenu);
        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = findViewByID(R.id.tv_buzhongtips);
        checkBoxNoZhongBackMoney = findViewByID(R.id.cb_nozhongbackmoney);
        // Clears earlier buttons so a repeated call does not show duplicate plans.
        radioGroupPrice.removeAllViews();
        // 按钮 id 就是 vlist 的下标，checkedId 可直接当 priceType 用
        for (int i = 0; i < vlist.size(); i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_recd_price, radioGroupPrice, false);
            button.setId(i);
            // The float from StringUtil.string2Float is cast to int, dropping any fraction: 9.9
            // shows as 9球票.
            button.setText((int) StringUtil.string2Float(vlist.get(i).money) + "球票");
            radioGroupPrice.addView(button);
        }
        // Called directly because the group's listener is attached only afterwards, so
        // check(priceType) does not trigger it.
        updateLockCheckUi();
        radioGroupPrice.check(priceType);
        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();
                priceType = checkedId;
                updateLockCheckUi();
            }
        });
        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tips text turns red while refund is ticked and grey otherwise.
                tvNoRightTips.setTextColor(getResources().getColor(isChecked ? R.color._DD4A4A : R.color._999999));
            }
        });
        checkBoxNoZhongBackMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOpinionItem item = vlist.get(priceType);
                // For a type 2 plan the click has just unticked the box, so it is ticked again and
                // the toast says why.
                if (item.type == 2) {//必须不中退款
                    checkBoxNoZhongBackMoney.setChecked(true);
                    ToastUtils.makeTextAndShow(item.money + "元方案必选不中退款");
                }
            }
        });
    }

    /**
     * type 1、2 显示“不中退款”并默认勾选，0 不显示
     */
    private void updateLockCheckUi() {
        // Reads the plan at priceType, so priceType must be a valid vlist index; each plan change
        // resets the refund tick to that plan's default.
        boolean status = vlist.get(priceType).type >= 1;
        checkBoxNoZhongBackMoney.setChecked(status);
        viewBackMoney.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    //加锁说明及发布协议文字
    private void setSpanInfo() {
        TextView tvAttention = findViewByID(R.id.tv_view_point_lock_detail);
        ITextStyle.setTextStyle(tvAttention, ITextStyle.createDefaultText("若进行加锁操作，其他用户查看此观点时需消耗球票，其中一部分将作为稿费结算到您的钱包账户中。打开此按钮则视为您已同意")
                , ITextStyle.createClickText("《加锁观点帖发布协议》").setColor(0xff829cc0)
                        .setOnClickListener(view -> WebViewManager.launch(mContext, "加锁观点帖发布协议", "/acommon/helppointlock/")));

        TextView tvAgreement = findViewByID(R.id.tv_mianze);
        // The link text includes AppDeviceInfo.appName, while the page it opens keeps a fixed
        // title.
        String sendHint = String.format("《%s赛事观点发表协议》", AppDeviceInfo.appName);
        ITextStyle.setTextStyle(tvAgreement, ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(sendHint).setColor(0xff829cc0)
                        .setOnClickListener(view -> WebViewManager.launch(mContext, "赛事观点发表协议", "/acommon/helppointsell/")));
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        switch (v.getId()) {
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);
                // 加锁配置拿到之前不能发布
                if (lockStatus == -1) {
                    return;
                }
                // 加锁要先实名认证
                if (checkBox.isChecked()) {
                    if (manager == null) {
                        manager = new CetificationManager(mContext);
                    }
                    // sendPostPre runs from the certification callback, so nothing is sent until
                    // CetificationManager calls back.
                    manager.checkCetification(new IComCallBacks() {
                        @Override
                        public void call(Object object) {
                            sendPostPre();
                        }
                    });
                } else {
                    sendPostPre();
                }
                break;
        }
    }

    /**
     * 有图片先上传，拿到图片地址再发帖
     */
    private void sendPostPre() {
        // The loading dialog stays up until onSuccess or onError of the 10007 request hides it.
        showDialogForLoading(getResources().getString(R.string.chat_sending));
        if (selectedView.mListImage.size() > 0) {
            // Uploads the picked images first and passes the returned address on as imglist.
            new PostImage().postimage(mContext, selectedView.getArrImags(), new PostImage.IPostSuccess() {
                @Override
                public void onPostImgSuccess(String imgurl) {
                    sendPost(imgurl);
                }
            });
        } else {
            // Without pictures imglist is sent as an empty string.
            sendPost("");
        }
    }

    private void sendPost(String imgurl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "0");
        // The trimmed editor text is sent as "thought"; empty text is not blocked here.
        map.put("thought", etContent.getText().toString().trim());
        map.put("groupid", VIEWPOINT_CIRCLE_ID);
        // 加锁 6，不加锁 5
        map.put("threadtype", checkBox.isChecked() ? "6" : "5");
        map.put("isreply", "1");
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        map.put("username", AppSaveData.getUserVInfo().getNickName());
        // Price fields come from the chosen plan only when locked with plans on sale; otherwise
        // price, priceid and isrefund are all "0".
        if (checkBox.isChecked() && lockStatus == 1) {//加锁 并且是开售状态
            SendOpinionItem track = vlist.get(priceType);
            map.put("price", track.money);
            map.put("priceid", track.priceid);
            // isrefund: a type 1 plan follows the user's tick, type 2 is always "1", and any other
            // type sends "0".
            if (track.type == 1) {
                map.put("isrefund", checkBoxNoZhongBackMoney.isChecked() ? "1" : "0");
            } else if (track.type == 2) {
                map.put("isrefund", "1");
            } else {
                map.put("isrefund", "0");
            }
        } else {
            map.put("price", "0");
            map.put("priceid", "0");
            map.put("isrefund", "0");
        }
        map.put("ishidematch", "0");
        map.put("title", getRecommendString());
        map.put("isbunch", "0");
        map.put("iszq", getIszq());
        map.put("imglist", imgurl);
        map.put("minreturn", "0");
        map.put("maxreturn", "0");
        // fstr comes from dataItem's server-post string, in its basketball or football form.
        map.put("fstr", isBasketBall ? dataItem.getServePostStringOfBasketBall() : dataItem.getServePostString());
        NetBuilder.create(mContext)
                .addAll(map)
                .setiMessage(IMessage.noMessage)
                .start("10007", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        JSONObject jobj = JSON.parseObject(entity.data);
        // A reply that is null or lacks a "code" key shows nothing and keeps the page open.
        if (jobj != null && jobj.containsKey("code")) {
            // Any positive code counts as success: the draft is marked for clearing, RESULT_OK
            // goes back to the caller and the page closes. In every case msg is shown when
            // present.
            if (StringUtil.string2Int(jobj.getString("code")) > 0) {//发布成功
                isClearCache = true;
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
            if (jobj.containsKey("msg")) {
                ToastUtils.makeTextAndShow(jobj.getString("msg"));
            }
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // The server message appears in a dialog and the form stays filled, so the user can send
        // again.
        SimpleDialog.create(mContext).showSingleInfo(entity.getMsg());
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the host never closes the page itself: a press first closes an
        // open panel, and the next one goes through onBack.
        if (selectedView != null && selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else {
            onBack();
        }
        return true;
    }

    private void onBack() {
        Tools.hideSoftKeyboard(mContext);
        // An empty editor closes at once; otherwise a confirm dialog appears, and only its right
        // button discards and finishes.
        if (etContent.length() != 0) {
            SimpleDialog.create(mContext)
                    .setTvContent("确定退出编辑？")
                    .setBtnLeft("取消").setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            // Marks the draft for clearing so the following onPause stores an
                            // empty string.
                            isClearCache = true;
                            mContext.finish();
                        }
                    });
        } else {
            mContext.finish();
        }
    }

    /**
     * 离开时保存草稿，放弃编辑或发布成功后清除
     */
    @Override
    public void onPause() {
        super.onPause();
        // etContent is null if the page pauses before initTitleBarView has run, and then nothing
        // is saved.
        if (etContent == null) {
            return;
        }
        if (isClearCache) {
            SpUtils.putString("cache_config", CACHE_KEY, "");
        } else {
            // Any other pause, including leaving for the picture picker, saves the current text.
            SpUtils.putString("cache_config", CACHE_KEY, etContent.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (etContent != null) {
            // Runs on every resume, so returning from the picker also replaces the field with the
            // text saved in onPause.
            etContent.setText(SpUtils.getString("cache_config", CACHE_KEY, ""));
            Tools.changeTextToFace(etContent);
        }
    }

    /**
     * 选图片/删图片的结果
     */
    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        if (isOk) {
            // RESULT_OK is passed on because results that are not OK never reach this branch.
            selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
            int picCount = selectedView.mListImage.size();
            if (picCount == 0) {
                tvPicNum.setText(null);
                tvPicNum.setVisibility(View.GONE);
            } else {
                tvPicNum.setVisibility(View.VISIBLE);
                // For 3 pictures the label reads 已添加3张图片.
                tvPicNum.setText("已添加#张图片".replace("#", picCount + ""));
            }
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recd_send_opinion;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
