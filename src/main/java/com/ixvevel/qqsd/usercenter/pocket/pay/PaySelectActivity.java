/*
 * Shows a dialog-style payment picker for a PayHelper order and hands the chosen payment to
 * WXPayEntryActivity. The user can pick a coupon and one of several methods: Alipay, WeChat, red
 * packet balance, ticket balance, an "other" web flow, or a web pay method listed by the server.
 * initView reads the order, decides which rows are visible and requests the wallet (20044); that
 * reply fills balances and coupons and runs setPriceInfo, which later steps rely on. The confirm
 * click dispatches on checktype, and each successful path leads to lauch2Pay, directly or through
 * onActivityResult. finishWithNotify reports the outcome to the caller.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.coupon.CouponUseableFragment;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

@NameAnno(name = "支付窗口")
public class PaySelectActivity extends IBaseActivity {
    /**
     * Log tag for every LogUitls call in this activity.
     */
    private static final String TAG = "PaySelectActivity";
    /**
     * Request code for the coupon picker; its result sets or clears the coupon on the order.
     */
    private static final int REQUEST_YOUHUI_CODE = 333;
    /**
     * Request code for a server-listed web pay page; closing that page leads to lauch2Pay(4) with
     * the stored pay order id.
     */
    private static final int REQUEST_WEB_PAY_CODE = 334;
    /**
     * Request code for the web page opened by requestOther; its return leads to lauch2Pay(5) with
     * the trade number from otherResultItem.
     */
    private static final int REQUEST_OTHER_PAY_CODE = 335;
    /**
     * Request code for the WXPayEntryActivity launched in lauch2Pay; its result is relayed to the
     * caller by finishWithNotify.
     */
    private static final int REQUEST_PAY_CODE = 888;

    @MyBindView(R.id.tv_wechat_pay_lable)
    TextView tvWechatPaylable;
    @MyBindView(R.id.tv_zhifubao_pay_lable)
    TextView tvZhifubaoPaylable;
    @MyBindView(R.id.tv_red_pay_lable)
    TextView tvRedPaylable;
    @MyBindView(R.id.tv_qiupiao_pay_lable)
    TextView tvQiupiaoPaylable;
    @MyBindView(R.id.tv_other_pay_lable)
    TextView tvOtherPaylable;

    @MyBindView(R.id.view_wechat_pay)
    View viewWechatPay;
    @MyBindView(R.id.view_zhifubao_pay)
    View viewZhifubaoPay;
    @MyBindView(R.id.view_red_pay)
    View viewRedPay;
    @MyBindView(R.id.view_qiupiao_pay)
    View viewQiupiaoPay;
    @MyBindView(R.id.view_other_pay)
    View viewOtherPay;

    /**
     * cbids, cbbooleans and checkBoxes are parallel by index: 0 Alipay, 1 WeChat, 2 red packet, 3
     * tickets, 4 other, the same numbering checktype uses. The selected index is the only disabled
     * image, so index 0 (false) starts out selected, matching checktype 0.
     */
    int[] cbids = {R.id.cb_001, R.id.cb_002, R.id.cb_003, R.id.cb_004, R.id.cb_005};
    Boolean[] cbbooleans = {false, true, true, true, true, true};
    ImageView[] checkBoxes = new ImageView[5];

    @MyBindView(R.id.tv_other_pay)
    TextView tvOtherPay;
    @MyBindView(R.id.tv_price)
    TextView tvPrice;
    @MyBindView(R.id.root)
    View rootView;
    @MyBindView(R.id.view_youhui)
    View llYouhui;
    @MyBindView(R.id.tv_youhui_title)
    TextView tvYouhuiTitle;
    @MyBindView(R.id.tv_youhui_avaliable)
    TextView tvYouhuiAvaliable;
    @MyBindView(R.id.tv_youhui)
    TextView tvYouhuiInfo;
    @MyBindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @MyBindView(R.id.tv_zhifubao_pay)
    TextView tvZhifubaoPay;
    @MyBindView(R.id.tv_red_pay)
    TextView tvRedPay;
    @MyBindView(R.id.tv_qiupiao_pay)
    TextView tvQiupiaoPay;

    /**
     * Order passed in by the caller; its extra map also carries the chosen coupon id into every
     * later attach JSON.
     */
    PayHelper payItem;
    /**
     * Wallet reply from request 20044; it stays null until that reply arrives, so setPriceInfo and
     * the coupon picker must not run before it.
     */
    private PocketInfo mPocketInfo;
    /**
     * Amount after any coupon; shown in tvPrice and compared with the red packet and ticket
     * balances.
     */
    private float money2Pay;

    /**
     * Set only by setPriceInfo; requestRedPay and requestQiupiao refuse to continue while the
     * matching flag is false.
     */
    private boolean isRedPacketEnough = false;
    private boolean isQiuPianEnough = false;
    /**
     * Pay method chosen in the checkbox row, using the 0..4 numbering of cbids, read when the
     * confirm view is clicked.
     */
    int checktype = 0;

    /**
     * Goods types for which the coupon row and discount text are hidden in initView.
     */
    int[] gones = new int[]{1, 3, 5, 7, 8, 9, 10, 11, 12};
    /**
     * Payment description handed to WXPayEntryActivity; money, pay type, attach data and trade
     * number are filled in step by step before launch.
     */
    PayInfoItem payNextItem;

    /**
     * Reply of request 88007, kept so onActivityResult can read its intradeno once the web page
     * closes.
     */
    private OtherResultItem otherResultItem;
    @MyBindView(R.id.ll_content)
    LinearLayout llLinearLayout;
    /**
     * Adapter that fills llLinearLayout with the server's web pay list; it exists only when that
     * list is non-empty.
     */
    FullListViewAdapter<MainInfoItem.PayWebItem> layoutAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_YOUHUI_CODE) {
            if (resultCode == RESULT_OK) {
                int id1 = data.getIntExtra("id1", -2);
                if (id1 == -1) {//不使用优惠券
                    money2Pay = payItem.getMoney();
                    setPriceInfo();
                    payItem.getExtraMap().remove("cid");
                    tvYouhuiInfo.setText("已优惠￥0元");
                    // mPocketInfo is already loaded here, because the coupon row stays disabled
                    // until request 20044 returns at least one coupon.
                    tvYouhuiAvaliable.setText(mPocketInfo.coupon.size() + "张可用");
                    payNextItem.setMoney(payItem.getMoney());
                } else if (id1 >= 0) {//选择第几张优惠券
                    PocketInfo.Coupon coupon = mPocketInfo.coupon.get(id1);
                    money2Pay = payItem.getMoney() - coupon.amount;
                    setPriceInfo();
                    // Stored in the order's extra map, so the next attach JSON sent to the server
                    // includes the coupon id.
                    payItem.add("cid", coupon.id);
                    tvYouhuiInfo.setText(String.format("已优惠￥%.2f元", coupon.amount));
                    tvYouhuiAvaliable.setText(coupon.name + "红包");
                    payNextItem.setMoney(money2Pay);
                }
            }
        } else if (requestCode == REQUEST_WEB_PAY_CODE) {
            LogUitls.print(TAG, "检测到WEB关闭了");
            // Web pay pages give no result data, so the trade number is read from the app-wide pay
            // order id.
            payNextItem.setOutTradeNo(AppSaveData.getAppConst().getPayOrderId());
            lauch2Pay(4, null);
        } else if (requestCode == REQUEST_OTHER_PAY_CODE) {
            payNextItem.setOutTradeNo(otherResultItem.intradeno);
            lauch2Pay(5, null);
        } else {
            // A missing intent is ignored, which leaves the dialog open.
            if (data == null) return;
            int result = data.getIntExtra("id1", -2);
            // Only 1 is passed through; any other value is reported as -2, so 0 becomes -2.
            finishWithNotify(result != 1 ? -2 : result);
        }
    }

    /**
     * Selects a pay method by disabling only its image and enabling the other four; for example,
     * settype(2) leaves index 2 disabled and 0, 1, 3 and 4 enabled.
     */
    private void settype(int toSet) {
        checktype = toSet;
        for (int i = 0; i < 5; i++) {
            cbbooleans[i] = i != toSet;
            checkBoxes[i].setEnabled(cbbooleans[i]);
        }
    }

    @Override
    protected void initView() {
        // Sizes the window as a dialog before the views are bound.
        ViewUtils.setWindowDialogWidth(getWindow());
        // Binds every @MyBindView field; all later view access depends on this running first.
        MyBufferKnifeUtils.inject(this);
        for (int i = 0; i < 5; i++) {
            final int finalI = i;
            // The checkbox images are looked up by hand from cbids rather than through
            // @MyBindView.
            checkBoxes[i] = (ImageView) findViewByID(cbids[i]);
            checkBoxes[i].setEnabled(cbbooleans[i]);
            checkBoxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settype(finalI);
                }
            });
        }
        // The order arrives as the serializable extra "id1"; payNextItem copies it so later edits
        // to the amount and trade number stay on the next-step item.
        payItem = (PayHelper) getSerializableExtra("id1");
        payNextItem = new PayInfoItem(payItem);
        money2Pay = payItem.getMoney();
        tvPrice.setText(String.format("￥%.2f", money2Pay));

        initPayType();
        // The coupon row stays disabled until initUserMoney finds coupons.
        llYouhui.setEnabled(false);
        boolean goneAllflag = false;
        // Linear search of gones for the order's goods type; a match hides the coupon views.
        for (int i = 0; i < gones.length; i++) {
            if (gones[i] == payItem.getGoodType()) {
                goneAllflag = true;
                break;
            }
        }
        llYouhui.setVisibility(goneAllflag ? View.GONE : View.VISIBLE);
        tvYouhuiInfo.setVisibility(goneAllflag ? View.GONE : View.VISIBLE);

        // Starts the wallet request; balances and price hints appear only when it succeeds.
        initUserMoney();

        // WeChat is hidden here whether or not initPayType showed it.
        viewWechatPay.setVisibility(View.GONE);
        // The server's pay type list overrides initPayType for Alipay, red packet, tickets and
        // other. Code 5 is checked against bit 8 and code 7 against bit 16, and WeChat is always hidden.
        if (!TextUtils.isEmpty(AppSaveData.getAppConst().getPaytype())) {
            LogUitls.print(TAG, AppSaveData.getAppConst().getPaytype());
            String paytype = AppSaveData.getAppConst().getPaytype();
            String[] splitString = paytype.split(",");
            boolean isZhifubaoEnable = Tools.isArrayContains(splitString, "2") && payItem.isPayTypeEnable(2);
            LogUitls.print(TAG, "isZhifubaoEnable" + isZhifubaoEnable);
            viewZhifubaoPay.setVisibility(isZhifubaoEnable ? View.VISIBLE : View.GONE);
            boolean isRedPayEnable = Tools.isArrayContains(splitString, "4") && payItem.isPayTypeEnable(4);
            LogUitls.print(TAG, "isRedPayEnable" + isRedPayEnable);
            viewRedPay.setVisibility(isRedPayEnable ? View.VISIBLE : View.GONE);
            boolean isQiupiaoEnable = Tools.isArrayContains(splitString, "5") && payItem.isPayTypeEnable(8);
            LogUitls.print(TAG, "isQiupiaoEnable" + isQiupiaoEnable);
            viewQiupiaoPay.setVisibility(isQiupiaoEnable ? View.VISIBLE : View.GONE);
            boolean isQiupiaoEnable1 = Tools.isArrayContains(splitString, "7") && payItem.isPayTypeEnable(16);
            LogUitls.print(TAG, "isQiupiaoEnable" + isQiupiaoEnable);
            viewOtherPay.setVisibility(isQiupiaoEnable1 ? View.VISIBLE : View.GONE);
        }
        // Adds one row per server-listed web pay method under llLinearLayout.
        if (!Tools.isListEmpty(AppSaveData.getAppConst().getPaylist())) {
            layoutAdapter = new FullListViewAdapter<MainInfoItem.PayWebItem>(llLinearLayout, R.layout.item_pay_type_item) {

                @Override
                public void onBind(BaseViewHolder holder, MainInfoItem.PayWebItem bean, int position) {
                    holder.setText(R.id.textView, bean.name);
                    final ImageView view = (ImageView) holder.getView(R.id.imageView);
                    // Loads each method's icon from its image URL.
                    LoaderBuilder.get(PaySelectActivity.this.mContext).loadImage(view, bean.img);
                }
            };
            layoutAdapter.setOnItemClickListener(new ISComCallBacks<MainInfoItem.PayWebItem, Integer>() {
                @Override
                public void call(MainInfoItem.PayWebItem payItem, Integer integer) {
                    // The row's name becomes the pay type label on the next-step item, shown after
                    // the web page returns.
                    payNextItem.setPayTypeName(payItem.name);
                    // Opens the method's page with order data as parameters. attach is the extra
                    // map JSON, Base64-encoded without line breaks, and fee is in cents, so 12.50
                    // becomes 1250. Returning from the page reaches onActivityResult with
                    // REQUEST_WEB_PAY_CODE.
                    WebViewManager.launch(PaySelectActivity.this.mContext, WebViewManager.ParamsBuilder.create()
                            .setRequestCode(REQUEST_WEB_PAY_CODE)
                            .setTitle(payItem.name)
                            .setAbsoluteUrl(payItem.url)
                            .addParams("paytype", payItem.type)
                            .addParams("detail", PaySelectActivity.this.payItem.getDescription())
                            .addParams("pid", PaySelectActivity.this.payItem.getPriceId())
                            .addParams("attach", Base64.encodeToString(PaySelectActivity.this.payItem.getExtraMapJSONString().getBytes(), Base64.NO_WRAP))
                            .addParams("fee", (int) (PaySelectActivity.this.payItem.getMoney() * 100)));
                }
            });
            layoutAdapter.setDatas(AppSaveData.getAppConst().getPaylist());
        }


    }

    /**
     * Requests the wallet with the order's extra map as attach. The reply sets coupon
     * availability, per-method promo labels and balance hints, and setPriceInfo runs last because
     * it needs mPocketInfo.
     */
    private void initUserMoney() {
        String json = payItem.getExtraMapJSONString();
        LogUitls.print("attach", json);
        NetBuilder.create(mContext)
                .add("attach", json)
                .start("20044", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity result) throws Exception {
                        mPocketInfo = JSON.parseObject(result.data, PocketInfo.class);
                        // A null or empty coupon list disables the coupon row and greys out its
                        // texts.
                        if (mPocketInfo.coupon != null && mPocketInfo.coupon.size() > 0) {
                            tvYouhuiAvaliable.setText(mPocketInfo.coupon.size() + "张可用");
                            llYouhui.setEnabled(true);
                            setViewEnableStyle(tvYouhuiTitle, true);
                            setViewEnableStyle(tvYouhuiAvaliable, true);
                        } else {
                            tvYouhuiAvaliable.setText("无可用券");
                            llYouhui.setEnabled(false);
                            setViewEnableStyle(tvYouhuiTitle, false);
                            setViewEnableStyle(tvYouhuiAvaliable, false);
                        }
                        // Each entry with a non-empty label shows that label next to the method
                        // with the same type code; unknown codes are skipped.
                        for (PocketInfo.Paydesc info : mPocketInfo.moneydesc) {
                            if (info.lable != null && !"".equals(info.lable)) {
                                switch (info.type) {
                                    case "1"://微信
                                        tvWechatPaylable.setVisibility(View.VISIBLE);
                                        tvWechatPaylable.setText(info.lable);
                                        break;
                                    case "2"://支付宝
                                        tvZhifubaoPaylable.setVisibility(View.VISIBLE);
                                        tvZhifubaoPaylable.setText(info.lable);
                                        break;
                                    case "4"://红包
                                        tvRedPaylable.setVisibility(View.VISIBLE);
                                        tvRedPaylable.setText(info.lable);
                                        break;
                                    case "5"://球票
                                        tvQiupiaoPaylable.setVisibility(View.VISIBLE);
                                        tvQiupiaoPaylable.setText(info.lable);
                                        break;
                                    case "7":
                                        tvOtherPaylable.setVisibility(View.VISIBLE);
                                        tvOtherPaylable.setText(info.lable);
                                        break;
                                }
                            }

                        }
                        setPriceInfo();
                    }
                });
    }

    /**
     * Styles a text as enabled or greyed. The enabled style uses full alpha on the start drawable
     * and color 333333. The greyed style uses alpha 153 (255 * 0.6) and color 999999.
     */
    private void setViewEnableStyle(TextView textView, boolean isEnable) {
        if (isEnable) {
            Drawable start = textView.getCompoundDrawables()[0];
            if (start != null) start.setAlpha(255);
            textView.setTextColor(getResources().getColor(R.color._333333));
        } else {
            Drawable start = textView.getCompoundDrawables()[0];
            if (start != null) start.setAlpha((int) (255 * 0.6));
            textView.setCompoundDrawables(start, null, null, null);
            textView.setTextColor(getResources().getColor(R.color._999999));
        }
    }

    /**
     * Shows each method row only when the order enables its flag: 1 WeChat, 2 Alipay, 4 red
     * packet, 8 tickets, 16 other.
     */
    private void initPayType() {
        viewWechatPay.setVisibility(payItem.isPayTypeEnable(1) ? View.VISIBLE : View.GONE);
        viewZhifubaoPay.setVisibility(payItem.isPayTypeEnable(2) ? View.VISIBLE : View.GONE);
        viewRedPay.setVisibility(payItem.isPayTypeEnable(4) ? View.VISIBLE : View.GONE);
        viewQiupiaoPay.setVisibility(payItem.isPayTypeEnable(8) ? View.VISIBLE : View.GONE);
        viewOtherPay.setVisibility(payItem.isPayTypeEnable(16) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        finishWithNotify(-1);
    }

    @Override
    public void finish() {
        // Replaces the default exit with a fade.
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_wechat_pay, R.id.tv_zhifubao_pay, R.id.tv_red_pay, R.id.tv_qiupiao_pay, R.id.view_youhui, R.id.iv_back, R.id.tv_other_pay,R.id.sv_viewpoint_result,R.id.view_wechat_pay,R.id.view_zhifubao_pay,R.id.view_red_pay,R.id.view_qiupiao_pay,R.id.view_other_pay};
    }

    @Override
    public void onClick(View v) {
        setViewsEnable(false);//用来禁用支付按钮
        switch (v.getId()) {
            case R.id.iv_back:
                finishWithNotify(-1);
                break;
            case R.id.view_wechat_pay: //微信
            case R.id.tv_wechat_pay:
                settype(1);
                break;
            case R.id.view_zhifubao_pay: //支付宝
            case R.id.tv_zhifubao_pay:
                settype(0);
                break;
            case R.id.view_red_pay: //红包
            case R.id.tv_red_pay:
                settype(2);
                break;
            case R.id.view_qiupiao_pay: //球票
            case R.id.tv_qiupiao_pay:
                settype(3);
                break;
            case R.id.view_other_pay: //其他
            case R.id.tv_other_pay:
                settype(4);
                break;
            case R.id.view_youhui:
                setViewsEnable(true);
                // The picker receives the coupon list, and its reply returns with
                // REQUEST_YOUHUI_CODE.
                AppLauncherUtils.startFragmentForRestult(mContext, CouponUseableFragment.class, REQUEST_YOUHUI_CODE, mPocketInfo.coupon);
                break;
            case R.id.sv_viewpoint_result:
                // checktype numbering differs from the payType numbering of lauch2Pay: checktype 0
                // is Alipay but payType 1 is Alipay, and checktype 1 is WeChat but payType 0 is
                // WeChat.
                switch (checktype) {
                    case 0:
                        requestZhiFuBaoPay(payItem);
                        break;
                    case 1:
                        requestWeChatPay(payItem);
                        break;
                    case 2:
                        requestRedPay();
                        break;
                    case 3:
                        requestQiupiao();
                        break;
                    case 4:
                        requestOther();
                        break;

                }
                break;

        }
    }

    /**
     * Asks the server (88007) for the "other" payment page and opens it. The reply is kept in
     * otherResultItem, whose trade number onActivityResult needs once the page closes.
     */
    private void requestOther() {
        showDialogForLoading();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("pid", payItem.getPriceId());
        maps.put("body", payItem.getDescription());
        maps.put("detail", payItem.getDescription());
        maps.put("attach", payItem.getExtraMapJSONString());
        maps.put("fee", payItem.getMoneyStr());
        NetBuilder.create(mContext)
                .addAll(maps)
                .start("88007", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        setViewsEnable(true);
                        otherResultItem = JSON.parseObject(netEntity.data, OtherResultItem.class);
                        String url = otherResultItem.url;
                        payNextItem.setPayTypeName(payItem.description);
                        WebViewManager.launch(mContext, WebViewManager.ParamsBuilder.create()
                                .setRequestCode(REQUEST_OTHER_PAY_CODE)
                                .setTitle(payItem.description)
                                .setAbsoluteUrl(url));

                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        hideDialogForLoading();
                        setViewsEnable(true);
                    }
                });
    }

    /**
     * Pays with tickets after confirmation. The whole number of tickets is money2Pay truncated, so
     * 3.0 asks for 3. The dialog is not cancelable, so only its buttons decide.
     */
    private void requestQiupiao() {
        if (!isQiuPianEnough) {
            setViewsEnable(true);
            ToastUtils.makeTextAndShow("球票余额不足");
            return;
        }
        // The dialog content stays hidden while the confirmation is open, and cancel makes it
        // visible again.
        rootView.setVisibility(View.INVISIBLE);
        int ticketNum = (int) money2Pay;
        SimpleDialog.create(mContext).setTvTitle("提示").setTvContent(String.format("确认使用%d张球票?", ticketNum)).setBtnLeft("取消").setBtnRight("确定").setCancelableDialog(false).setOnClickListener(new SimpleDialog.SimpleDialogClick() {
            @Override
            public void onRightClick(SimpleDialog dialog) {
                // Confirmation launches payType 3 with the order's extra map JSON as the attach
                // data.
                lauch2Pay(3, payItem.getExtraMapJSONString());
            }

            @Override
            public void onLeftClick(SimpleDialog dialog) {
                setViewsEnable(true);
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Needs mPocketInfo. Each balance is enough when it is at least money2Pay, so an equal amount
     * counts as enough. For example, money "5.00" and money2Pay 6 mark red packets as not enough
     * and grey out that label.
     */
    private void setPriceInfo() {//设置价格与余额提示信息
        tvPrice.setText(String.format("￥%.2f", money2Pay));
        if (money2Pay > StringUtil.string2Float(mPocketInfo.money)) {
            isRedPacketEnough = false;
            tvRedPay.setText(String.format("红包支付(余额%s元,余额不足)", StringUtil.numberWithDelimiter(mPocketInfo.money)));
            setViewEnableStyle(tvRedPay, false);
        } else {
            isRedPacketEnough = true;
            tvRedPay.setText(String.format("红包支付(余额%s元)", StringUtil.numberWithDelimiter(mPocketInfo.money)));
            setViewEnableStyle(tvRedPay, true);
        }
        if (money2Pay > StringUtil.string2Float(mPocketInfo.ticketng)) {
            isQiuPianEnough = false;
            tvQiupiaoPay.setText(String.format("球票支付(余额%s张,余票不足)", StringUtil.numberWithDelimiter(mPocketInfo.ticketng)));
            setViewEnableStyle(tvQiupiaoPay, false);
        } else {
            isQiuPianEnough = true;
            tvQiupiaoPay.setText(String.format("球票支付(余额%s张)", StringUtil.numberWithDelimiter(mPocketInfo.ticketng)));
            setViewEnableStyle(tvQiupiaoPay, true);
        }
    }

    /**
     * Enables or disables only the five pay-method labels; rows and the confirm view are not
     * touched.
     */
    private void setViewsEnable(boolean enbale) {
        tvWechatPay.setEnabled(enbale);
        tvZhifubaoPay.setEnabled(enbale);
        tvRedPay.setEnabled(enbale);
        tvQiupiaoPay.setEnabled(enbale);
        tvOtherPay.setEnabled(enbale);
    }

    /**
     * Asks the server (88001) for WeChat pay data, with fee in cents (12.50 gives "1250") and tag
     * APP. A non-empty reply goes to lauch2Pay as payType 0; an empty one just enables the labels
     * again.
     */
    private void requestWeChatPay(PayHelper item) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("pid", item.getPriceId());
        maps.put("body", item.getDescription());
        maps.put("detail", item.getDescription());
        maps.put("attach", item.getExtraMapJSONString());
        maps.put("fee", "" + (int) (item.getMoney() * 100));
        maps.put("tag", "APP");
        NetBuilder.create(mContext).addAll(maps).start("88001", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity result) throws Exception {
                setViewsEnable(true);
                if (!result.isDataEmpty()) {
                    lauch2Pay(0, result.getData());
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                setViewsEnable(true);
            }
        });
    }

    /**
     * Fills payNextItem and opens WXPayEntryActivity for REQUEST_PAY_CODE; its result reaches
     * onActivityResult and then the caller. For third-party methods with data, the trade number is
     * the text between the out_trade_no= marker and the next escaped quote. The activity class is
     * found by name under the app package; if it cannot be loaded, the error is printed and
     * nothing opens.
     */
    private void lauch2Pay(int payType, String resultData) {
        payNextItem.setPayTypeEnum(payType);
        payNextItem.setAttJson(resultData);
        if (payNextItem.isThirdPay() && resultData != null) {//第三方支付
            String outTradeNo = Tools.getOnePiece(resultData, "out_trade_no=\\\\\\\"", "\\\\\\\"");
            payNextItem.setOutTradeNo(outTradeNo);
        }
        try {
            Class clazz = Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
            AppLauncher.withActivity(mContext, clazz).setObjs(payNextItem).launch(REQUEST_PAY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays from the red packet balance after confirmation. The amount is shown through float
     * concatenation, so 7 appears as "7.0".
     */
    private void requestRedPay() {
        if (!isRedPacketEnough) {
            setViewsEnable(true);
            ToastUtils.makeTextAndShow("红包余额不足");
            return;
        }
        rootView.setVisibility(View.INVISIBLE);
        SimpleDialog.create(mContext).setTvTitle("提示").setTvContent("确认使用" + money2Pay + "元红包?").setBtnLeft("取消").setBtnRight("确定").setCancelableDialog(false).setOnClickListener(new SimpleDialog.SimpleDialogClick() {
            @Override
            public void onRightClick(SimpleDialog dialog) {
                // Confirmation launches payType 2 with the order's extra map JSON as the attach
                // data.
                lauch2Pay(2, payItem.getExtraMapJSONString());
            }

            @Override
            public void onLeftClick(SimpleDialog dialog) {
                setViewsEnable(true);
                rootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks the server (88004) for Alipay data, with fee given by getMoneyStr. A non-empty reply
     * goes to lauch2Pay as payType 1.
     */
    private void requestZhiFuBaoPay(final PayHelper item) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("pid", item.getPriceId());
        maps.put("body", item.getDescription());
        maps.put("detail", item.getDescription());
        maps.put("attach", item.getExtraMapJSONString());
        maps.put("fee", item.getMoneyStr());
        NetBuilder.create(mContext).addAll(maps).start("88004", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity result) throws Exception {
                setViewsEnable(true);
                if (!result.isDataEmpty()) {
                    lauch2Pay(1, result.getData());
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                setViewsEnable(true);
            }
        });
    }

    /**
     * Entry point for callers: the order is passed along, and the caller gets a PayResultItem back
     * under requestCode.
     */
    public static void launch(Context context, PayHelper payItem, int requestCode) {
        AppLauncher.withActivity(context, PaySelectActivity.class).setObjs(payItem).launch(requestCode);
    }

    /**
     * Always returns RESULT_OK with the order's price id and an outcome code: -1 for back, 1 for a
     * successful pay result, and -2 otherwise.
     */
    private void finishWithNotify(int id1) {
        mContext.setResult(RESULT_OK, AppLauncherUtils.getIntentOfParams(new PayResultItem(payItem.getPriceId(), id1)));
        finish();
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    protected boolean isDialogActivity() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_pay_dialog;
    }
}
