// Stand-in for Alipay's PayTask (billing; the real SDK opens Alipay's payment UI). No payment can
// be made here, so pay() always answers "cancelled by the user" (resultStatus 6001) in Alipay's
// result-string shape. Only a test in this package may set a different answer through sResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    /** The answer pay() gives; tests may set it, the app never does. */
    static String sResult = RESULT_CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; Alipay's call blocks.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sResult;
    }
}
