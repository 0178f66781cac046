/*
 * Converts the server's payment-method setting into local bit flags and tests such flags.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import android.text.TextUtils;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.pocket.pay.PayTypeServerConst;
import com.ixvevel.qqsd.util.ohter.Tools;

public class PayUtils {

    /**
     * 服务端支付方式转为android端支付方式,
     * @param serverPayType 服务端传来的支付方式
     * @return
     */
    public static int serverPayType2LocalType(String serverPayType){
        int payType = PayTypeConsts.PAY_TYPE_NONE;
        if(!TextUtils.isEmpty(serverPayType)){
            String paytypes = AppSaveData.getAppConst().getPaytype();
            String []paytypeStrings = paytypes.split(",");
            payType |= Tools.isArrayContains(paytypeStrings, PayTypeServerConst.PAY_TYPE_WECHAT)
                    ? PayTypeConsts.PAY_TYPE_WECHAT : PayTypeConsts.PAY_TYPE_NONE;

            payType |= Tools.isArrayContains(paytypeStrings, PayTypeServerConst.PAY_TYPE_ZHIFUBAO)
                    ? PayTypeConsts.PAY_TYPE_ZHIFUBAO : PayTypeConsts.PAY_TYPE_NONE;

            payType |= Tools.isArrayContains(paytypeStrings, PayTypeServerConst.PAY_TYPE_RED_PAY)
                    ? PayTypeConsts.PAY_TYPE_RED_PAY : PayTypeConsts.PAY_TYPE_NONE;

            payType |= Tools.isArrayContains(paytypeStrings, PayTypeServerConst.PAY_TYPE_QIUPIAO_PAY)
                    ? PayTypeConsts.PAY_TYPE_QIUPIAO_PAY : PayTypeConsts.PAY_TYPE_NONE;
        }

        return payType;
    }
    /**
     * True when any bit overlaps: payTypes 0x9 with 0x3 gives true here, while
     * PayHelper.isPayTypeEnable, which needs every bit, gives false.
     */
    public static boolean isPayTypeEnable(int payTypes, int payType) {
        return (payTypes & payType) != 0;
    }
}
