/*
 * Composes and publishes a viewpoint on a match: the user writes text, may attach images and may
 * lock the post behind a price. During setup it loads the lock price list with request "20099". An
 * empty list sets lockStatus to 0, which means locking is unavailable; a non-empty list sets it to
 * 1 and builds the price buttons. Tapping publish is ignored until that response arrives.
 * Otherwise it may run a certification check (locked posts only), uploads any images, then sends
 * the form with request "10007", whose result reaches onSuccess or onError. Draft text is saved
 * under CACHE_KEY on pause and restored on resume.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.ImageSelectedView;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.home.freerecd.SendOpinionItem;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class GVPSendFragment extends IBaseTitleBarFragment implements NetCallback {
    private static final String TAG="GVPSendFragment";

    /**
     * Sent as "groupid" with every post.
     */
    private static final String VIEWPOINT_CIRCLE_ID = "10";
    EditText etContent;
    ImageSelectedView selectedView;

    /**
     * 比赛类型(iszq)
     */
    public static final String TYPE_GAME = "3";
    CheckBox checkBox;

    /**
     * Stays -1 until the lock config response arrives, then becomes 0 (no price options) or 1
     * (options available); onClick ignores publish taps while it is -1.
     */
    int lockStatus = -1;
    /**
     * 加锁配置
     */
    RadioGroup radioGroupPrice;
    /**
     * 方案
     */
    List<SendOpinionItem> vlist;
    View viewBackMoney;
    TextView tvNoRightTips;
    CheckBox checkBoxNoZhongBackMoney;//是否不中退款
    LinearLayout llMatch;//比赛的加锁tag
    CetificationManager manager;
    View viewPriceContainer;
    GVPointRListItem dataItem;

    public static final String CACHE_KEY = "viewpoint_silu";
    /**
     * Set true only by a confirmed exit or a successful publish, so the next onPause blanks the
     * draft instead of saving it.
     */
    private boolean isClearCache = false;
    TextView tvPicNum;

    String[] imageLists;

    /**
     * Opens this screen for a result with request code 1451, passing the match item as the extra
     * that initTitleBarView reads back.
     */
    public static void launch(Context context, GVPointRListItem dataItem) {
        AppLauncherUtils.startFragmentForRestult(context, GVPSendFragment.class, 1451, dataItem);
    }

    @Override
    public void initTitleBarView() {
        getTitleBar().setRightText("发布", this)
                .setTitleText("发表观点");
        getTitleBar().getTvRight().setTextColor(0xffdd4a4a);
        // initData and sendPost read team names, selections and the post strings from this item.
        dataItem = (GVPointRListItem) getSerializableExtra("id1");
        etContent = findViewByID(R.id.editText_content);

        tvPicNum = findViewByID(R.id.tv_pic_num);
        tvPicNum.setVisibility(View.GONE);

        checkBox = findViewByID(R.id.cb_view_point_switch);
        // Kept disabled until the lock config request succeeds; that callback enables it.
        checkBox.setEnabled(false);

        viewPriceContainer = findViewByID(R.id.viewPriceContainer);
        viewPriceContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        int viewid = v.getId();
        switch (viewid) {
            case R.id.titleBack:
                onBack();
                break;
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);
                // No lock config yet, so the final price fields cannot be decided; the tap does
                // nothing beyond hiding the keyboard.
                if (lockStatus == -1) {
                    return;
                }
                // Only locked posts go through the certification check, which continues to
                // sendPostPre from its callback.
                if (checkBox.isChecked()) {
                    if (manager == null) {
                        manager = new CetificationManager(mContext);
                    }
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


    private void sendPostPre() {
        // The loading dialog shown here is hidden again in onSuccess or onError.
        showDialogForLoading(getResources().getString(R.string.chat_sending));
        // With images attached, they are uploaded first and the URL string from the upload
        // callback becomes "imglist"; without images, "imglist" is sent empty.
        if (selectedView.mListImage.size() > 0) {
            imageLists = selectedView.getArrImags();
            new PostImage().postimage(mContext, imageLists, new PostImage.IPostSuccess() {
                public void onPostImgSuccess(String imgurl) {
                    sendPost(imgurl);
                }
            });
        } else
            sendPost("");
    }

    private void sendPost(String imgurl) {
        String sendText = etContent.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "0");
        map.put("thought", sendText);
        map.put("groupid", VIEWPOINT_CIRCLE_ID);
        // threadtype "6" marks a locked post and "5" an open one.
        if (checkBox.isChecked()) {
            map.put("threadtype", "6");
        } else {
            map.put("threadtype", "5");
        }
        map.put("isreply", "1");
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        map.put("username", AppSaveData.getUserVInfo().getNickName());
        // Price fields come from the selected option only when the post is locked and options
        // exist; otherwise price, priceid and isrefund are all "0".
        if (checkBox.isChecked() && lockStatus == 1) {//加锁 并且是开售状态
            // priceType is the checked radio id, and PriceSetAdapter sets each button's id to its
            // list position, so it indexes vlist directly.
            SendOpinionItem track = vlist.get(priceType);
            map.put("price", track.money);
            map.put("priceid", track.priceid);
            // Type 1 lets the user choose the refund flag, type 2 always sends "1", and any other
            // type sends "0"; for example, a type 2 option priced "18" posts price "18" and
            // isrefund "1".
            if (track.type == 1) {
                map.put("isrefund", checkBoxNoZhongBackMoney.isChecked() ? "1" : "0");//中退0 不中退1
            } else if (track.type == 2) {
                map.put("isrefund", "1");//不中退
            } else {//不退款
                map.put("isrefund", "0");//中退0 不中退1
            }
        } else {
            map.put("price", "0");
            map.put("priceid", "0");
            map.put("isrefund", "0");
        }
        map.put("ishidematch", "0");
        map.put("title", dataItem.getRecommendStrings());//玩法 如让球胜 负
        map.put("isbunch", "0");
        map.put("iszq", TYPE_GAME);
        map.put("imglist", imgurl);

        /**
         * 下面是复式相关数据(本地没有 所以为0)
         */
        map.put("minreturn", "0");
        map.put("maxreturn", "0");

        /**
         * 竞彩相关数据
         */
        map.put("fstr", dataItem.getServePostString());
        LogUitls.print(TAG,map);
        NetBuilder.create(mContext)
                .addAll(map)
                .setiMessage(IMessage.noMessage)
                .start("10007", GVPSendFragment.this);
    }

    /**
     * The first back press only closes an open input board; the press is always reported as
     * handled.
     */
    @Override
    public boolean onBackPressed() {
        if (selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else {
            onBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the image picker opens, so onResume restores the
        // same text afterwards.
        String newCache = etContent.getText().toString();
        // isClearCache is set only after a confirmed exit or a successful publish, so the draft is
        // wiped then; otherwise the text, even an empty one, is saved as the draft.
        if (isClearCache) {//清除缓存
            SpUtils.putString("cache_config", CACHE_KEY, "");
        } else {
            SpUtils.putString("cache_config", CACHE_KEY, newCache);//保存草稿内容
        }
    }

    /**
     * 获取缓存
     */
    @Override
    public void onResume() {
        super.onResume();
        if (etContent != null) {
            // Replaces whatever the field holds with the stored draft, or with an empty string if
            // none was saved.
            String cache = SpUtils.getString("cache_config", CACHE_KEY, "");
            etContent.setText(cache);
            Tools.changeTextToFace(etContent);
        }
    }

    @Override
    public void initData() {
        setText(R.id.tvBack, "预期盈利率 " + dataItem.selItem.getBackRate());
        setText(R.id.tvLeftName, dataItem.hname);
        setText(R.id.tvRightName, dataItem.aname);
        setText(R.id.tv_vs, dataItem.getVSInfoFull());
        setText(R.id.tvSelResult, dataItem.getRecommendStrings());
        setSpanInfo();
        // selectedView is first assigned here, so onBackPressed, onGetActivityResult and
        // sendPostPre rely on initData having run.
        selectedView = findViewByID(R.id.imageselectedview);
        selectedView.initView(etContent);
        selectedView.hideBoard();

        /**
         * 获取该类型的加锁配置
         */
        NetBuilder.create(mContext).add("iszq", TYPE_GAME).start("20099", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The response data is parsed as a list of price options, and its emptiness alone
                // decides lockStatus.
                vlist = JSON.parseArray(entity.data, SendOpinionItem.class);
                if (Tools.isListEmpty(vlist)) {//停售 标识位 停售
                    lockStatus = 0;
                } else {//开售，正常处理加锁逻辑
                    lockStatus = 1;
                }
                // Enabled in both states so that a tap while lockStatus is 0 can reach the click
                // listener and show the no-permission toast.
                checkBox.setEnabled(true);
                // Checking the box fires the change listener below, which reveals the price
                // container when options exist.
                checkBox.setChecked(lockStatus == 1 ? true : false);
                if (lockStatus == 1) {
                    initLockConfig();
                }
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no price options the tap's toggle is undone and a notice is shown, so the
                // box cannot stay checked.
                if (lockStatus == 0) {//停售状态 不让去点击改变开启加锁
                    ToastUtils.makeTextAndShow("您暂无加锁权限");
                    checkBox.setChecked(false);
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPriceContainer.setVisibility(View.VISIBLE);
                } else {
                    viewPriceContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 处理添加图片
     */
    @Override
    public void onGetActivityResult(boolean goodBack, int requestCode, Intent data) {
        // Picker results are forwarded as RESULT_OK, and the label is refreshed from the new image
        // count; for example, three images give "已添加3张图片", while zero hides the label.
        if (goodBack) {
            selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
            int picCount = selectedView.mListImage.size();
            if (picCount == 0) {
                tvPicNum.setText(null);
                tvPicNum.setVisibility(View.GONE);
            } else {
                tvPicNum.setVisibility(View.VISIBLE);
                tvPicNum.setText("已添加#张图片".replace("#", picCount + ""));
            }
        }
    }

    /**
     * A non-empty draft asks for confirmation. Confirming sets isClearCache so the draft is wiped
     * on pause, and cancelling keeps the user editing. An empty field exits at once.
     */
    private void onBack() {
        Tools.hideSoftKeyboard(mContext);
        if (etContent.length() != 0) {
            SimpleDialog.create(mContext)
                    .setTvContent("确定退出编辑？")
                    .setBtnLeft("取消").setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            isClearCache = true;
                            mContext.finish();
                        }
                    });
        } else {
            mContext.finish();
        }
    }

    /**
     * Fills the price radio group with one button per option, showing each option's money as a
     * whole number.
     */
    private class PriceSetAdapter extends FullListViewAdapter<SendOpinionItem> {
        int dim30 = DensityUtils.getDimenPx(30);

        public PriceSetAdapter(LinearLayout parent) {
            super(parent, R.layout.item_game_viewpoint_send);
        }

        @Override
        public void onBind(BaseViewHolder helper, SendOpinionItem dataItem, int position) {
            TextView button = helper.getView(R.id.radiobutton);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            layoutParams.rightMargin = dim30;
            button.setLayoutParams(layoutParams);
            // Ids 0, 1, 2… match list positions, so RadioGroup.check(priceType) and checkedId both
            // address vlist entries.
            button.setId(position);
            // The money string is parsed as a float and truncated, so "12.5" is shown as "12".
            button.setText("" + (int) StringUtil.string2Float(dataItem.money));
        }
    }

    int priceType = 0;

    /**
     * Options with type 1 or higher show the refund row with its box checked; type 0 hides the row
     * and leaves the box unchecked.
     */
    private void updateLockCheckUi() {
        int types = vlist.get(priceType).type;
        boolean status = types >= 1;//是否不中退款
        checkBoxNoZhongBackMoney.setChecked(status);
        viewBackMoney.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void initLockConfig() {
        radioGroupPrice = findViewByID(R.id.rg_pricemenu);
        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = findViewByID(R.id.tv_buzhongtips);
        checkBoxNoZhongBackMoney = findViewByID(R.id.cb_nozhongbackmoney);
        // Buttons must exist before updateLockCheckUi and check run, because both depend on vlist
        // and the button ids.
        new PriceSetAdapter(radioGroupPrice).setDatas(vlist);
        updateLockCheckUi();
        // priceType starts at 0, so the first option is preselected.
        radioGroupPrice.check(priceType);
        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing a price closes the keyboard and input board, records the index, and
                // resets the refund row for that option's type.
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();
                priceType = checkedId;
                updateLockCheckUi();
            }
        });
        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tip text turns red when the refund box is checked and grey when it is not.
                tvNoRightTips.setTextColor(isChecked ? getResources().getColor(R.color._DD4A4A) : getResources().getColor(R.color._999999));
            }
        });

        checkBoxNoZhongBackMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a type 2 option the refund box cannot be cleared: the click's toggle is
                // reverted and a toast names the price.
                SendOpinionItem item = vlist.get(priceType);
                if (item.type == 2) {//不中给退款
                    checkBoxNoZhongBackMoney.setChecked(true);
                    ToastUtils.makeTextAndShow(item.money + "元方案必选不中退款");
                }
            }
        });
    }

    //加锁说明及发布协议文字
    private void setSpanInfo() {
        TextView tvAttention = findViewByID(R.id.tv_view_point_lock_detail);
        ITextStyle.setTextStyle(tvAttention, ITextStyle.createDefaultText("若进行加锁操作，其他用户查看此观点时需消耗球票，其中一部分将作为稿费结算到您的钱包账户中。打开此按钮则视为您已同意")
                , ITextStyle.createClickText("《加锁观点帖发布协议》").setColor(0xff829cc0)
                        .setOnClickListener(view -> WebViewManager.launch(mContext, "加锁观点帖发布协议", "/acommon/helppointlock/")));

        TextView tvAgreement = findViewByID(R.id.tv_mianze);
        // The app name from AppDeviceInfo is placed inside the agreement title that the user can
        // tap.
        String sendHint = String.format("《%s赛事观点发表协议》", AppDeviceInfo.appName);
        ITextStyle.setTextStyle(tvAgreement, ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(sendHint).setColor(0xff829cc0)
                        .setOnClickListener(view -> WebViewManager.launch(mContext, "赛事观点发表协议", "/acommon/helppointsell/")));
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        JSONObject jobj = JSON.parseObject(entity.data);
        if (jobj.containsKey("code")) {
            // Converted through StringUtil.string2Int, so the "code > 0" test decides success.
            int code = StringUtil.string2Int(jobj.getString("code"));
            if (code > 0) {//发布成功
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
        // Hides the loading dialog, then shows the failure message in a single-button dialog.
        hideDialogForLoading();
        SimpleDialog.create(mContext).showSingleInfo(entity.getMsg());
    }


    /**
     * 页面主内容布局id
     */
    protected int setBodyID() {
        // Layout that supplies every view id looked up in this fragment.
        return R.layout.fragment_game_send_viewpoint_send;
    }

    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }
}
