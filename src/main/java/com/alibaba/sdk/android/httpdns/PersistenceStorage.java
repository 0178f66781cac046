/*
 * Stores one DNS result string in a per-process SharedPreferences file, together with the write
 * time in milliseconds. The singleton needs a Context from setContext first. Until then read
 * returns an empty string and write returns false, and clear assumes setContext has already run.
 * The context and file name are static and are set once.
 */
package com.alibaba.sdk.android.httpdns;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

class PersistenceStorage {

	private static Context appContext;
	/**
	 * Not final because setContext prefixes it once with the process name.
	 */
	private static String defaultFileName = "httpdns";
	private static final String dnsResultKey = "result";
	private static final String dnsWriteTime = "updatetime";
	private static long updateTime;

	private static class Singleton {
		static PersistenceStorage instance = new PersistenceStorage();
	}

	static PersistenceStorage getInstance() {
		return Singleton.instance;
	}

	private PersistenceStorage() {
	}

	synchronized void setContext(Context context) {
		// The first non-null context wins and later calls return early, so the prefix is never
		// applied twice.
		if (appContext != null || context == null) {
			return;
		}
		// Prefix the file name with the current process name so each process uses its own file
		defaultFileName = getCurrentProcessName(context) + "_"
				+ defaultFileName;
		HttpDnsLog.Logi("file name : " + defaultFileName);
		appContext = context;
	}

	String read() {
		if (null == appContext) {
			return "";
		}

		SharedPreferences sp = appContext.getSharedPreferences(
				defaultFileName, Context.MODE_PRIVATE);
		// The stored time is only probed and its value discarded, so a type mismatch is logged
		// while the result string is still returned.
		try {
			sp.getLong(dnsWriteTime, 0);
		} catch (Throwable e) {
			HttpDnsLog.Loge("文件内容异常. Message : " + e.getMessage());
		}

		return sp.getString(dnsResultKey, "");
	}

	boolean write(String data) {
		if (null == data || data.length() < 0 || null == appContext) {
			return false;
		}

		// Kept in memory, so getUpdateTime reports only the last write made by this process and 0
		// before any write.
		updateTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = appContext.getSharedPreferences(
				defaultFileName, Context.MODE_PRIVATE).edit();
		editor.putString(dnsResultKey, data);
		editor.putLong(dnsWriteTime, updateTime);
		// apply saves asynchronously, so true means the edit was queued, not that it reached disk.
		editor.apply();

		return true;
	}

	void clear() {
		SharedPreferences.Editor editor = appContext.getSharedPreferences(
				defaultFileName, Context.MODE_PRIVATE).edit();
		editor.clear().apply();
	}

	private String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		// With no matching pid the name is empty and the file becomes "_httpdns".
		return "";
	}

	long getUpdateTime() {
		return updateTime;
	}

}
