package com.ixvevel.qqsd.common.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光发送消息接受继承jpush即可
 */
public class JPushMessageReceiverImpl extends JPushMessageReceiver {
}
