/*
 * Display policy that toasts only failures: a negative code that is not a login error.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示接口错误通信消息
 *
 */
public class ErrorMessage extends IMessage {
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return entity.code < 0 && !entity.isLoginError();

    }
}
