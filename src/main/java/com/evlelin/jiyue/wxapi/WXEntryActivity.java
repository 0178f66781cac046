package com.evlelin.jiyue.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信的回调类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
