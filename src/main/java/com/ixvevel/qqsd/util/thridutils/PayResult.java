/*
 * Pulls only the resultStatus value out of the semicolon-separated string returned by the payment
 * SDK; it stays empty when the input is empty or the field is missing or malformed.
 */
package com.ixvevel.qqsd.util.thridutils;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"
 * <p>
 * resultStatus：9000 成功，8000 处理中，4000 失败，6001 用户中途取消；没有时为空字符串
 */
public class PayResult {
    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Every segment is checked, so a later resultStatus segment overwrites an earlier one;
        // "resultStatus={9000};memo={};result={x}" splits into three segments and yields "9000".
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * "key={value}" 中取出 value
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // A value without braces, such as "resultStatus=9000", gives an empty string.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
