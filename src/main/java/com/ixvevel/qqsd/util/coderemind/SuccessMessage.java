/*
 * Display policy that toasts only results whose code is zero or positive.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示接口成功通信消息
 *
 */
public class SuccessMessage extends IMessage {
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return entity.code >= 0;
    }
}
