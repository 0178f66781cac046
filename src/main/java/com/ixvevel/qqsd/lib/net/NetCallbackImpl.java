/*
 * Sends both success and error results to one onGetData method, which does nothing unless a
 * subclass overrides it; callers tell the cases apart through the NetEntity's code.
 */
package com.ixvevel.qqsd.lib.net;

/**
 * 本地缓存数据放回,网络数据返回时调用
 */

public abstract class NetCallbackImpl implements NetCallback{

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        onGetData(netEntity);
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        onGetData(netEntity);
    }

    public void onGetData(NetEntity netEntity) throws Exception{
    }
}
