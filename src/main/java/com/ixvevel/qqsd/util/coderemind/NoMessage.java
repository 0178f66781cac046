/*
 * Display policy that suppresses every message, so showMessage never reaches the toast step.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 不显示任何接口通信消息
 *
 */
public class NoMessage extends IMessage {
    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return false;
    }
}
