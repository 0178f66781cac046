/*
 * Shows the outcome of a purchase described by a PayInfoItem received as extra "id1". startPay
 * picks a path by pay type: the Alipay SDK for type 1, a server purchase request for types 2 and
 * 3, or an immediate verdict from the trade number for types 4 and 5. Each path ends in
 * setPayStatus, which renders the result and records the code that finishWithResult returns to the
 * caller. For a third-party payment reported as successful, a one-second polling loop asks the
 * server to confirm before success is shown.
 */
package com.ixvevel.qqsd;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.usercenter.pocket.paynew.GoodTypeConsts;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayInfoItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.util.thridutils.PayResult;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@NameAnno(name = "支付结果界面")
public class AbsWXPayEntryActivity extends IBaseActivity {
  @MyBindView(R.id.titleBar) TitleBar titleBar;
  @MyBindView(R.id.rl_pay_wait) RelativeLayout rlPayWait;
  @MyBindView(R.id.tv_left_text) TextView tvLeftText;
  @MyBindView(R.id.tv_pay_details) TextView tvPayDetails;
  @MyBindView(R.id.tv_pay_info) TextView tvPayInfo;

  PayInfoItem infoItem;
  /**
   * Codes: 1 success, 0 waiting, -1 cancelled, -2 failed, -3 query failed. The default of -2 makes
   * an early exit report failure.
   */
  private int payStatus = -2;
  private String strBuyTime;

  public final SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  /**
   * Set only when the poll returns "1". It lets setPayStatus(1) show success for third-party
   * payments.
   */
  boolean isPaySuccessServerConfirmed = false;
  Handler handler = new Handler();
  /**
   * Decremented before each poll, so starting at 5 allows four server queries, and the fifth run
   * calls serverCheckError.
   */
  int leftTime = 5;
  boolean isInited = false;

  /**
   * Routes back presses through the title bar's left button so they also finish with a result.
   */
  @Override public void onBackPressed() {
    titleBar.getTvLeft().performClick();
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.tvLeft) {
      this.finishWithResult();
    }
  }

  private void finishWithResult() {
    this.setResult(RESULT_OK, AppLauncherUtils.getIntentOfParams(payStatus));
    this.finish();
  }

  @Override protected void initView() {
    MyBufferKnifeUtils.inject(this, AbsWXPayEntryActivity.class);
    // startPay dereferences infoItem, so this extra must be present.
    this.infoItem = (PayInfoItem)getSerializableExtra("id1");

    titleBar.setLeftOnClickListener(this);
    this.startPay();
    isInited = true;
  }

  @Override public int setBackgroundColor() {
    return R.color._00000000;
  }

  @Override public int setLayoutID() {
    return R.layout.activity_pay_result;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (!isInited) {

    }
  }

  private void startPay() {
    this.strBuyTime = simpleDate.format(new Date());
    // Types 1 to 3 and any unmatched type reach setPayStatus(0) and show waiting until an async
    // callback overwrites it. Types 4 and 5 return early.
    switch (this.infoItem.getPayTypeEnum()) {
      case 0:
        break;
      case 1:
        this.zhiFuBaoPay();
        break;
      case 2:
        this.serverBuy("1");
        break;
      case 3:
        this.serverBuy("2");
        break;
      case 4:
      case 5:
        // For these types, an empty trade number counts as cancelled and any trade number counts
        // as paid.
        if (TextUtils.isEmpty(this.infoItem.getOutTradeNo())) {
          this.setPayStatus(-1);
        } else {
          this.setPayStatus(1);
        }
        return;
    }

    this.setPayStatus(0);
  }

  private void serverBuy(String t) {
    HashMap<String, String> map = new HashMap<>();
    map.put("id", this.infoItem.getPriceId());
    map.put("t", t);
    map.put("attach", this.infoItem.getAttJson());
    // An empty data payload is routed to onError, so only a non-empty reply counts as success.
    NetBuilder.create(mContext).addAll(map).start("20084", new NetCallbackImpl() {
      @Override public void onSuccess(NetEntity entity) throws Exception {
        if (entity.isDataEmpty()) {
          this.onError(entity);
          return;
        }
        rlPayWait.setVisibility(View.GONE);
        setPayStatus(1);
      }

      @Override public void onError(NetEntity entity) throws Exception {
        rlPayWait.setVisibility(View.GONE);
        setPayStatus(-2);
        showSnackMessage(entity.getMsg());
      }
    });

    TextView tvTitle = (TextView)rlPayWait.findViewById(R.id.tv_wechat_pay_abc);
    tvTitle.setText(this.infoItem.getPayTypeString());
    TextViewUtils.setDrawable(tvTitle, R.drawable.red_pay_icon, 1);

    // The wait overlay appears right after the request is sent and is hidden in either callback.
    rlPayWait.setVisibility(View.VISIBLE);
  }

  private void zhiFuBaoPay() {
    JsonUtil jsonUtil = null;
    try {
      jsonUtil = new JsonUtil(this.infoItem.getAttJson());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Both values come from the attach JSON. The sign is URL-encoded and appended with an RSA sign
    // type to form the order string.
    String submitStr = jsonUtil.getString("submitstr");
    String sign = jsonUtil.getString("sign");
    try {
      sign = URLEncoder.encode(sign, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // With submitStr a=1 and sign x+y, the encoded sign is x%2By, giving
    // a=1&sign="x%2By"&sign_type="RSA".
    final String payInfo = submitStr + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

    RxJavaUtils.RxJavaClass<String> dTask = new RxJavaUtils.RxJavaClass<String>() {
      // onDoTask makes the Alipay call and onTaskCompleted maps its result status, with
      // RxJavaUtils.doTask driving both.
      @Override public String onDoTask() {
        final PayTask alipay = new PayTask(mContext);
        final boolean isShowPaySlip = true;
        final String result = alipay.pay(payInfo, isShowPaySlip);
        return result;
      }

      @Override public void onTaskCompleted(String result) {
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功

        int intWhat;
        // 返回码字段参照下表
        switch (resultInfo) {
          case "9000":
            intWhat = 0;
            break;
          case "8000":
            intWhat = 1;
            break;
          case "4000":
            intWhat = 2;
            break;
          case "6001":
            intWhat = 3;
            break;
          default:
            intWhat = -1;
            break;
          /*
          * 9000： 操作成功
          *   　　  4000：订单支付失败
          *   　　  6001：用户中途取消
         * */
        }

        // Net mapping: 9000 gives success 1, 8000 gives waiting 0, 4000 gives failed -2, 6001
        // gives cancelled -1, and anything else gives failed.
        switch (intWhat) {
          case 0:
            setPayStatus(1);
            break;
          case 1:
            setPayStatus(0);
            break;
          case 2:
            setPayStatus(-2);
            break;
          case 3:
            setPayStatus(-1);
            break;
          default:
            setPayStatus(-2);
            break;
        }
      }
    };

    RxJavaUtils.doTask(dTask);
  }

  private void setPayStatus(int status) {
    this.payStatus = status;
    // Each label line pairs with the matching line of the details string below.
    this.tvLeftText.setText("支付金额\n购买详情\n支付方式\n支付时间");
    // Money is shown with two decimals, so 6 becomes "6.00元".
    String details = String.format("%.2f元\n%s\n%s\n%s",
      this.infoItem.getMoney(),
      this.infoItem.getDescription(),
      this.infoItem.getPayTypeString(),
      this.strBuyTime);
    this.tvPayDetails.setText(details);

    String msg = "支付失败";
    int resID = R.drawable.pay_fail;
    int colorID = R.color._DD4A4A;
    switch (status) {
      case 1:
        // A non-third-party success is final. A third-party success waits for server confirmation,
        // and once the poll confirms it, this branch runs again with the flag set.
        if (isPaySuccessServerConfirmed || !this.infoItem.isThirdPay()) {
          this.countData();

          msg = "支付成功";
          resID = R.drawable.pay_success;
          ToastUtils.makeTextAndShow("支付成功");
        } else {
          // Until confirmation arrives, leaving the screen reports failure.
          this.payStatus = -2;
          this.startCountDown();

          msg = "查询中...";
          resID = R.drawable.waiting;
        }
        colorID = R.color._3EC169;
        break;
      // Grouped with default so unknown codes render as waiting.
      case 0:
      default:
        msg = "等待支付中...";
        resID = R.drawable.waiting;
        colorID = R.color._3EC169;
        break;
      case -1:
        msg = "支付取消";
        break;
      case -2:
        msg = "支付失败";
        break;
      case -3:
        msg = "查询失败";
        break;
    }

    this.tvPayInfo.setTextColor(this.getResources().getColor(colorID));
    this.tvPayInfo.setText(msg);
    TextViewUtils.setDrawable(this.tvPayInfo, resID, 1);
  }

  private void startCountDown() {
    this.showDialogForLoading("支付结果查询中...");
    // Clearing first keeps a repeated call from starting a second polling chain.
    this.handler.removeCallbacks(this.runnable);
    this.handler.postDelayed(this.runnable, 1000);
  }

  private void countData() {
    // Records the success event. It runs only on the branch that displays a final success.
    DataStatisticsUtils.apptrackPaySuccess(
      AppSaveData.getUserVInfo().getUid(),
      this.infoItem.getPriceId(),
      this.infoItem.getDescription(),
      this.infoItem.getMoneyStr(),
      GoodTypeConsts.getGoodTypeString(this.infoItem.getGoodType()));
    if (this.infoItem.isThirdPay()) return;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops any pending poll so the runnable cannot run after the activity is gone.
    this.handler.removeCallbacks(this.runnable);
  }

  Runnable runnable = new Runnable() {
    @Override public void run() {
      // Stops the chain once the server has confirmed.
      if (isPaySuccessServerConfirmed) return;
      leftTime--;
      if (leftTime <= 0) {
        serverCheckError();
      } else {
        NetBuilder.create(mContext)
          .add("id", infoItem.getOutTradeNo())
          .start("88006", new NetCallbackImpl() {
            @Override public void onSuccess(NetEntity entity) throws Exception {
              // Only data "1" confirms. Any other reply schedules another poll a second later,
              // which uses up leftTime.
              if ("1".equals(entity.getData())) {
                hideDialogForLoading();
                isPaySuccessServerConfirmed = true;
                setPayStatus(1);
              } else {
                handler.postDelayed(runnable, 1000);
              }
            }

            // A network error ends polling at once, whatever attempts remain.
            @Override public void onError(NetEntity entity) throws Exception {
              serverCheckError();
            }
          });
      }
    }
  };

  private void serverCheckError() {
    this.hideDialogForLoading();
    // Sets payStatus to -3, which the non-cancelable dialog's only button returns to the caller
    // through finishWithResult.
    this.setPayStatus(-3);

    SimpleDialog.create(mContext)
      .showSingleInfo("支付结果查询失败,请稍后重试!")
      .setCancelableDialog(false)
      .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
        @Override public void onSingleClick(SimpleDialog simpleDialog) {
          finishWithResult();
        }
      });
  }
}
