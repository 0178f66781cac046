/*
 * Sends one JSON POST built from a NetJSONBuilder and turns the reply into a NetEntity for the
 * builder's callback and message handler. The request goes out from the constructor, and the
 * builder's context, map and callback are then cleared, so replies reach the callback only through
 * the references kept here. A reply whose returnValue is zero or more counts as success and a
 * negative one as failure. Network and parse failures are reported as errors with fixed negative
 * codes.
 */
package com.ixvevel.qqsd.lib.net.json;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Sends one JSON POST through the shared queue and routes the reply to the caller's callback.
 */
public class NetJSONImpl implements Response.Listener<JSONObject>, Response.ErrorListener {
    NetJSONBuilder builder;
    private WeakReference<NetCallback> weakNetCallback;
    private NetCallback strongNetCallback;

    public NetJSONImpl(NetJSONBuilder builder) {
        this.builder = builder;
        initData();
    }

    public void initData() {
        // Held strongly until this request is done, so a callback with no other reference still gets the reply.
        weakNetCallback = new WeakReference<>(builder.netCallback);
        strongNetCallback = builder.netCallback;
        LogUitls.print("请求地址", builder.getBaseUrl());
        LogUitls.print("请求参数", builder.getUrlHashMap());
        // The parameter map becomes the POST body, and this object is passed as both the success
        // and the failure listener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, builder.getBaseUrl(), new JSONObject(builder.getUrlHashMap()), this, this);
        request.setRetryPolicy(NetImpl.policy);
        NetImpl.newRequestQueue.add(request);
        // The tag comes from the builder's context, which clear nulls right after, so the tag must
        // be set before clear runs.
        request.setTag(NetImpl.context2Tag(builder.mContext));
        clear();
    }

    private void clear() {
        builder.mContext = null;
        builder.urlHashMap = null;
        builder.netCallback = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the callback is still reachable, it gets code -10088 and the message handler is then
        // shown the same entity. Exceptions thrown by either are caught and printed.
        NetCallback netCallback = weakNetCallback.get();
        try {
            if (netCallback != null) {
                NetEntity netEntity = new NetEntity();
                netEntity.code = -10088;
                netCallback.onError(netEntity);
                builder.iMessage.showMessage(netEntity);
            }
            error.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        NetCallback netCallback = weakNetCallback.get();
        NetEntity netEntity = new NetEntity();
        if (netCallback != null) {
            try {
                // All three keys must be present, or a JSONException falls to the catch below. For
                // example, returnValue 0 goes to onSuccess and -1 goes to onError, with the
                // handler shown the entity first in both cases.
                netEntity.code = response.getInt("returnValue");
                netEntity.msg = response.getString("returnMsg");
                netEntity.data = response.getString("returnData");
                LogUitls.print("获取数据:", response.toString());
                builder.iMessage.showMessage(netEntity);
                if (netEntity.code >= 0) {
                    netCallback.onSuccess(netEntity);
                } else {
                    netCallback.onError(netEntity);
                }
            }catch (Exception e){
                e.printStackTrace();
                if (netCallback != null) {
                    try {
                        // Sets the code to -10087 and keeps any msg or data already read. This
                        // branch is also reached when onSuccess or onError itself throws.
                        netEntity.code = -10087 ;
                        netCallback.onError(netEntity);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
}
