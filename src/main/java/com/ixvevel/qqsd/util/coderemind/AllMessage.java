/*
 * Display policy that lets every network result through to the toast.
 */
package com.ixvevel.qqsd.util.coderemind;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 显示所有接口通信消息
 *
 */
public class AllMessage extends IMessage {

    @Override
    protected boolean getShowMsgCondition(NetEntity entity) {
        return true;
    }

}
