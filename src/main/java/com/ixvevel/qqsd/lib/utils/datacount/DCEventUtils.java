/*
 * Collects statistics events in a shared static list and uploads them together in one request. An
 * upload happens as soon as three are queued, or when a background timer finds 30 seconds have
 * passed since the last event added while below that count. addPathEvent and addClickEvent build a
 * DataCountItem and hand it to addEvent, which either posts at once or starts or resets the timer
 * thread. Each upload sends device info as sysdata and the queued items as JSON attach, then
 * empties the list.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DCEventUtils {

	private static final String TAG = "事件统计";
	/**
	 * Shared queue; clearing, adding and posting all synchronize on the list itself.
	 */
	private static final List<DataCountItem> listEvents = new ArrayList<>();

	/**
	 * 记录 事件 的最大数量
	 */
	private static final int MAX_NUM = 3;

	/**
	 * Current timer thread, or null; after a timer ends it is set to null on the main thread.
	 */
	private static MyThread myThread;

	public static void clearEvent(){
		synchronized (listEvents) {
			listEvents.clear();
		}
	}

	private static void addEvent(DataCountItem item) {
		if(item == null){
			return;
		}
		synchronized (listEvents) {
			listEvents.add(item);
		}
		LogUitls.print(TAG+"添加//"+listEvents.size(), item);
		// Example: the third add makes the size 3, so the queue is posted at once and a running
		// timer is told to stop at its next 3-second check.
		if (listEvents.size() >= MAX_NUM) {
			//大于多少个 提交
			LogUitls.print(TAG, "数量太多发送");
			postDataCount();
			if (myThread != null && myThread.isRun) {
				//重新计时 !
				myThread.isRun = false;
			}
		} else {
			if (myThread != null && myThread.isRun) {
				LogUitls.print(TAG, "重新计时");
				// Zeroing currentTime restarts the 30-second count, so each new event below
				// MAX_NUM pushes the upload later.
				myThread.setCurrentTime(0);
			} else {
				myThread = new MyThread();
				myThread.start();
			}
		}
	}

	/**
	 * SDK 统计 类型 - 表明 界面 到 界面
	 */
	public static void addPathEvent() {
		addEvent(DCPageUtils.getCurrentPathItem());
	}


	/**
	 * SDK 统计 类型 - 事件
	 * @param code 唯一性线标
	 */
	public static void addClickEvent(String code){
		addEvent(new DataCountItem().setNumber(code));
	}

	/**
	 * Timer that wakes every 3 seconds; it exits on interrupt, when isRun is cleared, or after
	 * posting once currentTime reaches 30000 ms, which is 10 wakeups without a reset.
	 */
	private static final class MyThread extends Thread {

		private static final int DELAY_TIME = 30000;
		private static final int ONE_TIME = 3000;

		//是否 开始计算 时间提交  重新更改  注意赋值
		boolean isRun = true;

		private int currentTime = 0;

		public void setCurrentTime(int currentTime) {
			this.currentTime = currentTime;
		}

		@Override
		public void run() {
			while (true) {
				try {
					//延迟 3秒
					Thread.sleep(ONE_TIME);
					currentTime += ONE_TIME;
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				// isRun is false here when addEvent has already posted, so the thread quits
				// without posting again.
				if (!isRun) {
					//代表重新计时
					break;
				}
				if (currentTime >= DELAY_TIME) {
					LogUitls.print(TAG, "线程发送");
					//开始发送集合数据
					postDataCount();
					break;
				}
			}

			LogUitls.print(TAG, "线程结束");
			// Cleared here so that addEvent starts a new thread instead of resetting this ending
			// one; the null assignment is posted to the main looper.
			isRun = false;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					myThread = null;
				}
			});
		}
	}

	/**
	 * 数据  上传 服务器
	 */
	private static void postDataCount() {
		// An empty queue sends nothing.
		if (listEvents.size() == 0) {
			//不用发送
			return;
		}
		synchronized (listEvents) {
			NetBuilder.create()
					.setDataCount(true)
					.setiMessage(IMessage.noMessage)
					.add("sysdata", getDataCountJSONObj().toString())
					.add("attach", JSON.toJSONString(listEvents))
					.start("10000",null);
			// The list is cleared inside the same lock right after the request is started, so each
			// queued item goes into only one request.
			listEvents.clear();
		}
	}


	/**
	 * Builds the device snapshot sent as sysdata: IMEI, MAC, app version, model, suid, network
	 * type value and network provider.
	 */
	private static JSONObject getDataCountJSONObj() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("code", Tools.getPhoneIMEI());
		map.put("mac", Tools.getPhoneMAC());
		map.put("version", AppSaveData.getAppIData().getVersion());
		map.put("model", Build.MODEL);
		map.put("suid", JSuidManager.getInstance().getJSuid());
		map.put("networking", Network.getNetworkType(App.getContext()).value);
		map.put("networker", AppDeviceInfo.getProvider());
		return new JSONObject(map);
	}

}
