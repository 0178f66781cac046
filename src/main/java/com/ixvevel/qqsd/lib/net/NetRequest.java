/*
 * Static shortcuts that build a NetBuilder from the given map and start it on the url with the
 * callback.
 */
package com.ixvevel.qqsd.lib.net;

import java.util.Map;

/**
 * 请求网络
 */
@Deprecated
public class NetRequest {
	@Deprecated
	public static void post(String url, Map<String, String> params, NetCallback netCallback) {
		NetBuilder.create().addAll(params).start(url, netCallback);
	}

	@Deprecated
	public static void post(String url, Map<String, String> params, int flag, NetCallback netCallback) {
		NetBuilder.create().addAll(params).setFlag(flag).start(url, netCallback);
	}

	@Deprecated
	public static void post(String url, Map<String, String> params, NetParams netParams, NetCallback netCallback) {
		// Only the flag and message hook are copied; isLogin and baseUrlType are not passed on.
		NetBuilder.create().addAll(params).setFlag(netParams.flag).setiMessage(netParams.iMessage).start(url, netCallback);
	}

}
