/*
 * Builds a payment request through chained setters, hands it to the payment-selection screen, and
 * relays the outcome to a caller callback. Callers set goodType, priceId and money, optionally
 * narrow the allowed methods and add extras, then call startPay, which validates, writes the
 * server fields into extraMap and launches the screen with its request code. The host must pass
 * the activity result to onGetActivityResult on this same instance, which delivers the
 * PayResultItem once and drops the callback.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付
 */
public class PayHelper implements Serializable{
    private static final String TAG = "PayHelper";
    /**
     * Transient, so a deserialized copy holds 0 here instead of 4565.
     */
    private transient int REQUEST_CODE = 4565;

    /**
     * -1 means unset; startPay will not launch while it stays -1.
     */
    public int goodType = -1;

    public String priceId;
    public String description;
    public String moneyStr; //价格的字符串
    public float money;
    /**
     * Bit set of allowed methods from PayTypeConsts; it defaults to all five.
     */
    public int payType = PayTypeConsts.PAY_TYPE_ALL;

    private transient IComCallBacks<PayResultItem> sCallBacks;
    public final HashMap<String, Object> extraMap = new HashMap<>();

    private PayHelper(){
    }

    public static PayHelper create(){
        return new PayHelper();
    }
    public int getGoodType() {
        return goodType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * True only when every bit of type is set, so a combined type needs all its methods; type 0
     * always gives true.
     */
    public boolean isPayTypeEnable(int type){
        return (payType & type) == type;
    }

    public PayHelper setGoodType(@GoodTypeConsts.GoodType int goodType) {
        this.goodType = goodType;
        return this;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    public PayHelper setPayType(@PayTypeConsts.PayType int payType) {
        this.payType = payType;
        return this;
    }
    /**
     * Allows every method except the given ones: excluding WeChat 0x1 gives ~0x1 masked with 0x1F,
     * which is 0x1E.
     */
    public PayHelper setPayTypeExcept(@PayTypeConsts.PayType int payType) {
        payType = ~payType;
        payType &= PayTypeConsts.PAY_TYPE_MASK;
        this.payType = payType;
        return this;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * 记录订单号的id
     * @param priceId
     */
    public PayHelper setPriceId(String priceId) {
        this.priceId = priceId;
        return this;
    }

    public PayHelper setPriceId(int id) {
        this.priceId = String.valueOf(id);
        return this;
    }

    public String getPriceId() {
        return priceId;
    }

    public PayHelper setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Keeps the raw string, which later goes out as fee, and a parsed float that PayInfoItem
     * reads.
     */
    public PayHelper setMoney(String money) {
        this.moneyStr = money;
        this.money = StringUtil.string2Float(moneyStr);
        return this;
    }

    public float getMoney() {
        return money;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public PayHelper add(String key, Object value) {
        extraMap.put(key, value);
        return this;
    }
    public PayHelper addAll(Map<String, Object> extraMap) {
        if(extraMap != null){
            this.extraMap.putAll(extraMap);
        }
        return this;
    }

    /**
     * 支付结果回调
     * @param callBacks
     * @return
     */
    public PayHelper setCallBacks(IComCallBacks<PayResultItem> callBacks) {
        this.sCallBacks = callBacks;
        return this;
    }

    /**
     * Ignores other request codes. The callback runs once and is then cleared, so a repeated
     * result is not delivered again. Any exception it throws is reported instead of reaching the
     * caller.
     */
    public void onGetActivityResult(int requestCode, Intent data){
        if (requestCode != REQUEST_CODE) return;
        if (sCallBacks != null) {
            PayResultItem resultItem = (PayResultItem) data.getSerializableExtra("id1");
            LogUitls.print("PayHelper发送", resultItem);
            try {
                sCallBacks.call(resultItem);
            } catch (Exception e) {
                DataStatisticsUtils.reportError(App.getContext(), e);
            }
            sCallBacks = null;
        }
    }

    public PayHelper startPay(Context context, IComCallBacks<PayResultItem> callBacks){
        setCallBacks(callBacks);
        startPay(context);
        return this;
    }
    /**
     * If priceId, the money string or goodType is missing, it only shows a toast and launches
     * nothing. Otherwise the four server fields overwrite any extras of the same name added
     * earlier.
     */
    public void startPay(Context context){
        if (priceId == null
                || moneyStr == null
                || goodType == -1) {
            ToastUtils.makeTextAndShow("priceId或价格为空或商品类型为空");
            return;
        }

        extraMap.put("type", String.valueOf(goodType));
        extraMap.put("pid", priceId);
        extraMap.put("userid", AppSaveData.getUserVInfo().getUid());
        extraMap.put("fee", getMoneyStr());
        PaySelectActivity.launch(context, this, REQUEST_CODE);
    }

    /**
     * Serializes extraMap with org.json, so the server fields appear only after startPay has run.
     */
    public String getExtraMapJSONString() {
        JSONObject object = new JSONObject(extraMap);
        return object.toString();
    }
}
