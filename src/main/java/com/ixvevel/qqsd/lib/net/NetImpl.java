/*
 * Sends one POST request per instance, built from a NetBuilder, and routes the server's JSON reply
 * to a callback. The constructor registers the callback with NetCallBackManager under a tag taken
 * from the caller's context, then initData builds the URL (adding device, user and signing
 * fields), the headers and the body, enqueues the request, and drops the builder's context and URL
 * map. Volley later calls onResponse or onErrorResponse on this same object. These look the
 * callback up by its key, check that any owning fragment is still attached, deliver a NetEntity,
 * and remove the key.
 */
package com.ixvevel.qqsd.lib.net;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.other.MyRunTimeException;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.http.VollyClone;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetImpl implements Response.Listener<String>, Response.ErrorListener {
  static final String C_TYPE = "2";
  static final String C_CPID = "2";
  /**
   * Joined with the API name, C_TYPE and C_CPID, then MD5-hashed into the c_key signature for
   * old-style requests.
   */
  static final String C_KEY = "YOUR_C_KEY";

  private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 8;
  /**
   * Shared by every request whose builder does not set isDataCount; cancleRequst cancels only
   * requests in this queue.
   */
  public static final RequestQueue newRequestQueue = VollyClone.newRequestQueue(App.getContext(), DEFAULT_NETWORK_THREAD_POOL_SIZE);
  /**
   * Holds only statistics requests, keeping them apart from app requests and out of reach of
   * cancleRequst.
   */
  private static final RequestQueue queueDataCounts = VollyClone.newRequestQueue(App.getContext(), DEFAULT_NETWORK_THREAD_POOL_SIZE);
  /**
   * Ten-second timeout with zero retries, so a failing request reaches onErrorResponse after a
   * single attempt.
   */
  public static final RetryPolicy policy = new DefaultRetryPolicy(1000 * 10, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
  Map<String, String> headerMap;
  private static final String TAG = "NetImpl";
  private NetBuilder params;
  private String urlFinal;
  private long requestStartTime;
  /**
   * The callback is never held directly; every lookup goes through NetCallBackManager with this
   * key, so removing the key there silences this request.
   */
  private String callBackKey;

  public NetImpl(NetBuilder params, NetCallback callback) {
    this.params = params;
    // Same tag the Volley request gets in initData, so cancleRequst can drop both the queued
    // request and this registered callback for a context.
    String tag = context2Tag(params.mContext);
    callBackKey = NetCallBackManager.getInstance().add(tag, callback);
    LogUitls.print(TAG, params.getApi() + " callBackKey " + callBackKey + " " + callback);
    initData();
  }

  /**
   * Runs right after enqueueing; from then on params.mContext and the URL map are null, while the
   * post map stays for getParams and logging.
   */
  private void clear() {
    params.mContext = null;
    params.urlHashMap = null;
  }

  /**
   * Needs urlFinal set first, because Host is read from it; if urlFinal is null or malformed, the
   * URL constructor throws and Host is simply left out.
   */
  public Map<String, String> getHeaderMap() {
    Map<String, String> map = new HashMap<>();
    map.put("Accept", "*/*");
    map.put("AppVersion", AppSaveData.getAppIData().getVersion());
    map.put("AppRegfromFirst", AppSaveData.getAppIData().getChannelLocal());//首次渠道
    // The channel sent in AppRegfrom and appfrom depends on the config's isOnline flag.
    if (AppConfigFactory.getConfig().isOnline()) {
      map.put("AppRegfrom", AppSaveData.getAppIData().getChannelXml());//渠道号
      map.put("appfrom", AppSaveData.getAppIData().getChannelXml());//渠道号
    } else {
      map.put("AppRegfrom", AppSaveData.getAppIData().getChannelXmlCheat());//作弊渠道号
      map.put("appfrom", AppSaveData.getAppIData().getChannelXmlCheat());//渠道号
    }

    String userAgent = System.getProperty("http.agent");
    // Keeps the system agent from its 13th character on and appends it after the app name and
    // version; a shorter agent is appended whole, and a null one appears as the text null.
    if (userAgent != null && userAgent.length() >= 12) {
      userAgent = userAgent.substring(12);
    }
    map.put("User-Agent", "qiuqiushidao/" + AppSaveData.getAppIData().getVersion() + userAgent);
    try {
      URL blog = new URL(urlFinal);
      map.put("Host", blog.getHost());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * 参数中"k":null 的删除掉,避免post/get到服务器的参数 则"k":"null"
   */
  private void delMapNullData(Map<String, String> map) {
    // Removes entries whose value is null, through the iterator so the map can change during the
    // loop.
    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> entry = it.next();
      String key = entry.getValue();
      if (key == null) it.remove();
    }
  }

  /**
   * Order matters: getUrlWithParams also adds token fields to the post map, and getHeaderMap reads
   * urlFinal, so both run before null values are stripped and before the request is built.
   */
  private void initData() {
    requestStartTime = System.currentTimeMillis();
    urlFinal = getUrlWithParams();
    headerMap = getHeaderMap();
    delMapNullData(params.getPostMap());
    StringRequest requestUrl = new StringRequest(Request.Method.POST, urlFinal, this, this) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return headerMap;
      }

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads this when it builds the body, which may be after clear(), so only the post
        // map may be used here.
        return params.getPostMap();
      }
    };
    requestUrl.setRetryPolicy(policy);
    requestUrl.setShouldCache(false);//设置不缓存
    requestUrl.setTag(context2Tag(params.getContext()));
    if (!params.isDataCount) {
      newRequestQueue.add(requestUrl);
    } else {
      queueDataCounts.add(requestUrl);
    }
    clear();
  }

  /**
   * False when the key no longer maps to a callback (removed by cancleRequst or after delivery) or
   * when the callback's fragment has no context.
   */
  private boolean isStateOK() {
    NetCallback netCallback = getNetCallBack();
    if (netCallback == null) {
      LogUitls.print(TAG, params.getApi() + " netCallback==null");
      return false;
    }
    Fragment mFragment = NetCallback.findFragment(netCallback);
    if (mFragment != null && mFragment.getContext() == null) {
      LogUitls.print(TAG, "onResponse Fragment has not been attached yet");
      return false;
    }
    return true;
  }

  private boolean isTest() {
    if (params.flag != null && params.flag.toString().equals("test")) {
      return true;
    }
    return false;
  }

  @Override
  public void onResponse(String response) {
    // Delivery comes before removal, since onRes looks the callback up by this key.
    onRes(response);
    NetCallBackManager.getInstance().remove(callBackKey);
  }

  /**
   * 格式化请求时间
   */
  private String getResTime() {
    return (System.currentTimeMillis() - requestStartTime) + " ms";
  }

  private void onRes(String response) {
    NetCallback netCallback = getNetCallBack();
    boolean isCallbackSuccess = isStateOK();
    if (AppConfigFactory.getConfig().isOutputLog()) {
      LogUitls.print(TAG, params.getApi() + "请求时长:" + getResTime());
      LogUitls.print(TAG, params.getApi() + "isStateOK " + isCallbackSuccess);
    }

    if (isCallbackSuccess) {
      NetEntity netEntity = new NetEntity();
      netEntity.flag = params.flag;
      netEntity.api = params.getApi();
      try {
        // Text before the first brace is cut off, so abc{"code":0} becomes {"code":0}; with no
        // brace at all, the thrown exception sends control to the parse-error branch.
        if (!response.startsWith("{")) {
          LogUitls.print(params.getApi() + "Server数据错误:", response);
          int index = response.indexOf("{");
          if (index == -1) {
            throw new MyRunTimeException("Server数据错误:" + params.getApi() + "//" + response);
          } else {
            response = response.substring(index);
          }
        }

        JSONObject jsonObj = JSON.parseObject(response);
        // getIntValue returns 0 when code is absent, so such a reply counts as success.
        netEntity.code = jsonObj.getIntValue("code");
        netEntity.msg = jsonObj.getString("msg");
        try {
          String data = jsonObj.getString("data");
          if (data != null || data != "") {
            netEntity.data = data;
          }
        } catch (Exception e) {
          e.printStackTrace();
          netEntity.data = "";
        }
        // Any code of 0 or above is success; a negative code is an error, and a login error also
        // marks the stored user offline first.
        if (netEntity.code > -1) {
          if (isStateOK()) {
            netCallback.onSuccess(netEntity);
          }
        } else if (netEntity.isLoginError()) {//登录错误，退出登录
          AppSaveData.getUserVInfo().setOffLine();
          if (isStateOK()) {
            netCallback.onError(netEntity);
          }
        } else {
          if (isStateOK()) {
            netCallback.onError(netEntity);
          }
        }
        // The message hook sees every parsed entity, success or error.
        params.iMessage.showMessage(netEntity);
      } catch (Exception e) {
        e.printStackTrace();
        // Parse and callback failures are reported to the callback as code -10087.
        netEntity.code = -10087;
        netEntity.msg = "解析异常";
        // Kept in its own try so a failing hook or callback cannot stop the error report below.
        try {
          params.iMessage.showMessage(netEntity);
          if (isStateOK()) {
            netCallback.onError(netEntity);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }

        try {
          //数据解析异常在这里上报
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**
             * 上报的接口数据最多取前200个字符。
             */
            String abstractRes = response;
            // A 500-character response is reported as its first 200 characters.
            if (response.length() > 200) {
              abstractRes = response.substring(0, 200);
            }

            NetCallback netCallback1 = getNetCallBack();
            String msg = "发生类" + (netCallback1 == null ? null : netCallback1.getClass().toString()) + '\n' +
                "错误信息:" + e.toString() + '\n' +
                "接口数据:" + abstractRes + '\n' +
                "请求时长:" + getResTime() + '\n';
            // The report starts with the entity message and API name, then the callback class, the
            // exception, the cut response and the elapsed time.
            msg = netEntity.msg + " api:" + params.getApi() + msg;
            Exception myRunTimeException = new MyRunTimeException(msg, e);
            myRunTimeException.printStackTrace();
            DataStatisticsUtils.reportError(App.getContext(), myRunTimeException);
          }
        } catch (Exception e1) {
          LogUitls.print(TAG, "ERROR");
          e1.printStackTrace();
        }
      }
    } else {
      // With no live callback, the server's msg is still shown through the message hook, but code
      // and flag stay unset.
      try {
        JSONObject jsonObj = JSON.parseObject(response);
        NetEntity netEntity = new NetEntity();
        netEntity.api = params.getApi();
        netEntity.msg = jsonObj.getString("msg");
        params.iMessage.showMessage(netEntity);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (AppConfigFactory.getConfig().isOutputLog()) {
      //作用：把请求的接口地址，接口返回，更清晰的给出结论。
      LogUitls.print(params.getApi() + "请求地址:", urlFinal + AppDataCollectUtils.map2Url(params.getPostMap(), true));
      LogUitls.print(params.getApi() + "请求head头部信息", headerMap);
      LogUitls.print(params.getApi() + "请求成功(有否有回调):" + (netCallback != null), response);
    }
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Connection failures are delivered as code -10088, and only while a live callback exists.
    if (isStateOK()) {
      NetEntity netEntity = new NetEntity();
      netEntity.code = -10088;
      netEntity.msg = "服务连接异常,请稍后重试";
      netEntity.flag = params.flag;
      netEntity.api = params.api;
      try {
        getNetCallBack().onError(netEntity);
      } catch (Exception e) {
        e.printStackTrace();
      }

      params.iMessage.showMessage(netEntity);
      if (AppConfigFactory.getConfig().isOutputLog()) {
        LogUitls.print(params.getApi() + "请求地址:", urlFinal + AppDataCollectUtils.map2Url(params.getPostMap(), true));
        LogUitls.print(params.getApi() + "请求head头部信息", headerMap);
        LogUitls.print(params.getApi() + "请求失败(有否有回调):" + (getNetCallBack() != null), error.toString());
        if (error.networkResponse != null) {
          LogUitls.print(params.getApi() + "请求失败code(正常为200):", error.networkResponse.statusCode);
        }
      }

    }
    // Removed even when nothing was delivered, so a later lookup with this key finds no callback.
    NetCallBackManager.getInstance().remove(callBackKey);
  }

  private NetCallback getNetCallBack() {
    return NetCallBackManager.getInstance().getNetCallBack(callBackKey);
  }

  private String getUrlWithParams() {
    addExtraParams(params);
    // New-style URLs put the API name in the path; old-style ones append the query straight to the
    // server URL, whose default already ends in "?", and carry the name as c_id.
    if (params.getIsnew()) {
      return getServerUrl() + "/index/" + params.getApi() + "?" + AppDataCollectUtils.map2Url(params.getUrlMap());
    } else {
      return getServerUrl() + AppDataCollectUtils.map2Url(params.getUrlMap());
    }
  }

  /**
   * Fields added with add2Url go into the URL query, and fields added with add go into the POST
   * body.
   */
  public void addExtraParams(NetBuilder params) {
    params.add2Url("suid", JSuidManager.getInstance().getJSuid());
    params.add2Url("quid", AppSaveData.getUserVInfo().getUid());
    params.add2Url("imei", Tools.getPhoneIMEI());
    params.add2Url("mac", Tools.getPhoneMAC());
    params.add2Url("c_type", C_TYPE);
    params.add2Url("c_cpid", C_CPID);
    if (params.getIsnew()) {
      params.add("token", AppSaveData.getUserVInfo().getToken());
    } else {
      params.add2Url("c_id", params.getApi());
      params.add("c_ck", AppSaveData.getUserVInfo().getToken());
      // 签名: MD5(接口名 + c_type + c_cpid + key)
      String key_in_params_orgin_c_key = params.getApi() + C_TYPE + C_CPID + C_KEY;
      params.add("c_key", MD5.encrypt(key_in_params_orgin_c_key));
    }
  }

  public String getServerUrl() {
    if (params.baseUrl != null) return params.baseUrl;
    return AppConfigFactory.getConfig().getServerUrl() + "/api/index.php?";
  }

  /**
   * All null contexts share the tag default_, and two contexts with equal hash codes share a tag.
   */
  public static String context2Tag(Context context) {
    if (context == null) return "default_";
    return context.hashCode() + "_";
  }

  public static void cancleRequst(Context context) {
    // Requests tagged default_ cannot be cancelled here; statistics requests are never cancelled,
    // since only newRequestQueue is cleared.
    if (context == null) return;
    String tag = context2Tag(context);
    newRequestQueue.cancelAll(tag);
    NetCallBackManager.getInstance().removeAll(tag);
  }
}
