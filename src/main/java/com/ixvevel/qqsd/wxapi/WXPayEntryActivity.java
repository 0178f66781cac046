package com.ixvevel.qqsd.wxapi;

import com.ixvevel.qqsd.AbsWXPayEntryActivity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 微信支付的回调类
 */

@NameAnno(name = "支付结果界面")
public class WXPayEntryActivity extends AbsWXPayEntryActivity {

}
