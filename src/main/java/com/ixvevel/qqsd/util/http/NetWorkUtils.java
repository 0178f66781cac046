package com.ixvevel.qqsd.util.http;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

/**
 * 旧的请求入口：走与 NetBuilder 相同的接口(NetImpl 负责地址、公共参数和签名)，
 * 把返回的 {"code","msg","data"} 拆开交给 OnSuccessListener。
 * 约定 code &gt; 0 为成功；网络错误回调 code = -10086；提示由调用方自己处理。
 */
public class NetWorkUtils {
    /** 网络连接失败 */
    public static final int ERROR_NET = -10086;

    private static NetWorkUtils instance;

    private NetWorkUtils() {
    }

    public static NetWorkUtils getInsatnce() {
        if (instance == null) {
            instance = new NetWorkUtils();
        }
        return instance;
    }

    /**
     * @param listener 结果回调(主线程)
     * @param apiId    接口号，如 "43002"
     * @param params   post 参数
     * @param flag     随请求回传的标志(NetEntity.flag)
     */
    public void startPost(final OnSuccessListener listener, String apiId, HashMap<String, String> params, boolean flag) {
        NetBuilder.create()
                .addAll(params)
                .setFlag(flag)
                .setiMessage(IMessage.noMessage)
                .start(apiId, new NetCallback() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (listener != null) {
                            listener.onResult(netEntity.code, netEntity.msg, dataOf(netEntity));
                        }
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        if (listener != null) {
                            int code = netEntity.isNetError() ? ERROR_NET : netEntity.code;
                            listener.onResult(code, netEntity.msg, dataOf(netEntity));
                        }
                    }
                });
    }

    private static String dataOf(NetEntity netEntity) {
        return netEntity.data == null ? "" : netEntity.data;
    }

    public interface OnSuccessListener {
        /**
         * @param code code &gt; 0 成功
         * @param msg  服务器消息
         * @param data data 字段的 JSON 文本，没有时为 ""
         */
        void onResult(int code, String msg, String data) throws Exception;
    }
}
