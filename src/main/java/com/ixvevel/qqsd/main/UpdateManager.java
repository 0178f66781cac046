/*
 * Decides whether and how to offer an app update, downloads the APK on a background thread and
 * passes the finished file to the installer. updateApp must run first, because it fills mHashMap
 * with url, name, version and info and sets mSavePath, which every other method reads. An
 * automatic check on Wi-Fi downloads with no dialog. Other cases build a two- or three-button
 * dialog, gated by records kept in ShareCacheUtil under keys made of the class name plus "1", "2"
 * or "3". The download thread writes a temp file and reports to mHandler, which renames it and
 * leads to installation.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {
	private static final String TAG = "UpdateManager";

	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 保存更新信息 */
	HashMap<String, String> mHashMap;
	/* 下载保存路径 */
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	private Activity mContext;
	/* 更新进度条 */
	private DownloadProgressDialog mDownloadDialog;
	/**
	 * When true, the cancel and ignore records are neither read nor written, and the foreground
	 * checks are skipped.
	 */
	private boolean isFromHandUpdate = false;
	/**
	 * When true, two or more cancels of the same version silence the prompt in isLastCancelHandle,
	 * and updateApp picks the three-button dialog for automatic checks.
	 */
	private boolean isNewEstVersion = false;//是否是最新版本
	/**
	 * Written by the download thread and read by mHandler, together with progress.
	 */
	private String mProgressStr;

	/**
	 * When true, cancelExit finishes the Activity whenever one of the dialogs here is dismissed.
	 */
	private boolean isCancleExit = false;

	private static final int DOWNLOAD_INFO = 3;
	public UpdateManager(Activity context) {
		this.mContext = context;
	}

	/**
	 * Returns this so it can be chained, e.g. new
	 * UpdateManager(a).setCancleExit(true).updateApp(...).
	 */
	public UpdateManager setCancleExit(boolean isCancleExit) {
		this.isCancleExit = isCancleExit;
		return this;
	}


	/**
	 * 保存三个按钮的数据（true表示忽略此版本，false表示取消）
	 */
	public void saveThreeBtnDatas(boolean isCancle) {
		if (isFromHandUpdate) {
			//不做处理
		} else {
			// Record format is "version,millis,flag" under key class+"2". Flag "0" means ignore
			// this version and "1" means cancel only; for example, "3.0,1000,0" marks 3.0 as
			// ignored.
			String isCancleStr = isCancle ? "0" : "1";
			String currentVersion = mHashMap.get("version");
			long currentTime = System.currentTimeMillis();
			ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "2", currentVersion + "," + currentTime + "," + isCancleStr);
			LogUitls.print("三个按扭的配置" + currentVersion + "," + currentTime + "," + isCancleStr);
		}
	}

	/**
	 * 保存上次取消的信息
	 * 安装版本名,记录上次取消时间，记录上次取消的次数
	 */
	public void saveLastCancleHandle() {
		if (isFromHandUpdate) {
			//不做处理
		} else {
			// Key class+"1" holds "version,lastCancelMillis,cancelCount".
			String temp = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "1");
			LogUitls.print(temp);
			String currentVersion = mHashMap.get("version");
			long currentTime = System.currentTimeMillis();

			if (temp == null) {//第一次更新
				ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", currentVersion + "," + currentTime + "," + 1);
			} else {// 以前有了记录

				try {
					String[] sepStrings = temp.split(",");
					// The same version bumps the count, so "3.0,t,1" becomes "3.0,now,2". A
					// different version restarts at 1. A parse failure is swallowed and leaves the
					// record unchanged.
					if (currentVersion.equals(sepStrings[0])) {
						int cancelCount = StringUtil.string2Int(sepStrings[2]);
						++cancelCount;
						ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", currentVersion + "," + currentTime + "," + cancelCount);
					} else {
						ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", currentVersion + "," + currentTime + "," + 1);
					}
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * 上次用户取消安装是否已经过了两天
	 */
	public boolean isLastCancelHandle() {
		if (isFromHandUpdate) {
			return true;
		} else {

			String temp = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "1");
			// No record yet means the prompt is allowed.
			if (temp == null) return true;
			LogUitls.print("得到配置" + temp);

			try {
				String[] sepStrings = temp.split(",");
				if (mHashMap.get("version").equals(sepStrings[0])) {
					int cancelCount = StringUtil.string2Int(sepStrings[2]);
					LogUitls.print("取消次数" + cancelCount);
					// For the newest version, two cancels suppress the prompt for good. Otherwise
					// the prompt comes back after two days.
					if (cancelCount >= 2 && isNewEstVersion) {
						return false;
					} else {
						long lastCancelTime = StringUtil.string2Long(sepStrings[1]);
						long currentTime = System.currentTimeMillis();
						// Converts the elapsed milliseconds to fractional days. 172,800,000 ms
						// gives 2.0, which passes; 129,600,000 ms gives 1.5, which fails.
						double time = (currentTime - lastCancelTime) / 1000d / 60 / 60 / 24;
						if (time >= 2) {
							LogUitls.print("大于2天");
							return true;
						} else {
							LogUitls.print("小于2天");
							return false;
						}
					}

				} else {
					// A record that belongs to another version does not block the prompt, and an
					// unreadable record below also allows it.
					return true;
				}
			} catch (Exception e) {
				LogUitls.print(e);
				return true;
			}
		}

	}


	private void cancelExit() {
		if (isCancleExit) {
			mContext.finish();
		}
	}

	/**
	 * 安装包已下载完成时，弹出安装对话框
	 */
	public void checkAndInstoreApk() {

		// Automatic runs stop here while the app is in the background; manual runs always
		// continue.
		if (AppSaveData.getAppConst().isInActivity() || isFromHandUpdate) {
			//当前在前台，完全没事，继续更新
		} else {
			// 当前不在前台的时候。不做处理
			return;
		}

		if(!isLastCancelHandle()){
			return;
		}

		// Avoids building a dialog on top of an Activity that is closing.
		if (mContext.isFinishing()) {
			return;
		}
		//dialog 方式
		SimpleDialog simpleDialog = SimpleDialog.create(mContext)
				.setTvTitle(AppDeviceInfo.appName + " V" + mHashMap.get("version") + " 已下载完成")
				.setTvContent("更新说明\n" + mHashMap.get("info"))
				.setBtnLeft("稍后安装")
				.setBtnRight("立即安装")
				.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
					@Override
					public void onLeftClick(SimpleDialog dialog) {
						// "Later" counts as a cancel, so the two-day and cancel-count rules apply
						// to the next prompt.
						saveLastCancleHandle();
					}

					@Override
					public void onRightClick(SimpleDialog dialog) {
						onInstallPre();
					}
				});

		simpleDialog.setCancelable(false);
		simpleDialog.getTvContent().setGravity(Gravity.LEFT);

		simpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				cancelExit();
			}
		});
	}

	/**
	 * 判断下载的是不是当前的应用
	 */
	private boolean isRightInfo() {
		// Parses the downloaded archive at mSavePath/name. The method returns true only when the
		// archive's package name equals the running app's. A null PackageInfo, from a missing or
		// unparsable file, gives false.
		String sdcardFilePath = mSavePath + File.separator + mHashMap.get("name");
		//取得packageManager
		PackageManager pm = App.getContext().getPackageManager();
		//获取程序信息包
		PackageInfo packageInfo = pm.getPackageArchiveInfo(sdcardFilePath, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			String packageName = packageInfo.applicationInfo.packageName; //安装包的名字
			LogUitls.print("aa", "packageName" + packageName);
			LogUitls.print("aa", "packageName2" + mContext.getPackageName());


			if (mContext.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;

	}


	/**
	 * 判断是否显示三个按钮的dialog
	 * 用下载的版本记录上次点击的时间及是否忽略
	 */
	public boolean isShowThreeBtnDialog() {

		// Ignored versions are never offered again through this dialog. Cancelled ones return
		// after three days, e.g. 259,200,000 ms gives 3.0 and passes.
		String temp = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "2");

		if (temp == null) return true; //没有

		LogUitls.print("得到配置" + temp);

		try {
			String[] sepStrings = temp.split(",");
			if (mHashMap.get("version").equals(sepStrings[0])) {
				int isCancle = StringUtil.string2Int(sepStrings[2]);
				LogUitls.print("是否忽略(0表示忽略，1表示不忽略)" + isCancle);
				if (isCancle == 0) {
					return false;
				} else { //不忽略
					long lastCancelTime = StringUtil.string2Long(sepStrings[1]);
					long currentTime = System.currentTimeMillis();
					double time = (currentTime - lastCancelTime) / 1000d / 60 / 60 / 24;
					if (time >= 3) {
						LogUitls.print("大于3天");
						return true;
					} else {
						LogUitls.print("小于3天");
						return false;
					}
				}

			} else {
				return true;
			}
		} catch (Exception e) {
			LogUitls.print(e);
			return true;
		}


	}


	/**
	 * 检测软件更新
	 *
	 * @param url        apk下载地址
	 * @param updateInfo 升级信息显示内容
	 */
	public void updateApp(String url, String updateInfo, String version, boolean isFromHandUpdate, boolean isNewEstVersion) {

		//版本是否是最新的
		LogUitls.print("是否是最列表中的版本" + isNewEstVersion);

		this.isNewEstVersion = isNewEstVersion;


		//是否是手动更新
		this.isFromHandUpdate = isFromHandUpdate;

		// Creates the update directory if needed and keeps its path for the file and download
		// steps.
		mSavePath = FileUtils.createDirectoryFile(AppFilePathProvider.getAppUpdatePath()).getPath();
		mHashMap = new HashMap<>();
		mHashMap.put("url", url);
		// Version "3.0" gives the file name "qqsd3.0.apk".
		mHashMap.put("name", "qqsd$.apk".replace("$", version));
		mHashMap.put("version", version);
		mHashMap.put("info", updateInfo);


		File file = new File(mSavePath, mHashMap.get("name"));
		// A finished file that belongs to this app skips the network and goes straight to the
		// install prompt.
		if (file.exists() && isRightInfo()) {
			checkAndInstoreApk();
			return;
		}

		// Key class+"3" holds the last version whose download completed, written in mHandler. That
		// version is not fetched again here, even if the file check above failed.
		if (Network.isWifiConnected(mContext) && !isFromHandUpdate) { //wifi环境下
			String tempVersion = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "3");

			boolean isSameVersion = version.equals(tempVersion);
			LogUitls.print("当前版本" + version + "标记版本" + tempVersion);
			if (!isSameVersion) { //此版本没有下载过。
				downloadApk();
				LogUitls.print("新下载");
			} else {
				LogUitls.print("版本已标记下载，所以暂时不下载了");
			}
		} else {  //手机环境下
			// This branch covers mobile data and every manual check.
			if (AppSaveData.getAppConst().isInActivity() || isFromHandUpdate) {
				//当前在前台，完全没事，继续更新
			} else {
				// 当前不在前台的时候。不做处理
				return;
			}

			//不是手动更新，且是列表中最新的版本，则三个按钮
			if (!isFromHandUpdate && isNewEstVersion) { //三个按钮
				if (isShowThreeBtnDialog()) { //是否显示三个按钮的对话框
					ThreeButtonDialog threeButtonDialog = new ThreeButtonDialog(mContext)
							.setTvTitle("发现新版本 V" + version)
							.setTvContent("更新说明\n" + updateInfo)
							.setBtnTop("立即更新")
							.setBtnCenter("忽略此版本")
							.setBtnBottom("取消")
							.setOnClickListener(new IComCallBacks<Integer>() {
								@Override
								public void call(Integer position) {
									// Positions 0, 1 and 2 map to the top, center and bottom
									// buttons. Ignore stores flag 0 and cancel stores flag 1.
									switch (position) {
										case 0: //立即更新
											showDownloadDialog();
											break;
										case 1: //忽略此版本,保存此版本
											saveThreeBtnDatas(true);
											break;
										case 2: //取消
											saveThreeBtnDatas(false);
											break;
									}
								}
							});
					threeButtonDialog.setCancelable(false);
					threeButtonDialog.getTvContent().setGravity(Gravity.LEFT);

					threeButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							cancelExit();
						}
					});
				} else { //这里不做处理
					return;
				}
			} else {

				// The two-button path is gated by the cancel record, and its "Cancel" button adds
				// to that record.
				if (!isLastCancelHandle()) {
					return;
				}

				SimpleDialog simpleDialog = SimpleDialog.create(mContext)
						.setTvTitle("发现新版本 V" + version)
						.setTvContent("更新说明\n" + updateInfo)
						.setBtnLeft("取消")
						.setBtnRight("更新")
						.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
							@Override
							public void onLeftClick(SimpleDialog dialog) {
								saveLastCancleHandle();
							}

							@Override
							public void onRightClick(SimpleDialog dialog) {
								showDownloadDialog();
							}
						});
				simpleDialog.getTvContent().setGravity(Gravity.LEFT);
				simpleDialog.setCancelable(false);

			}
		}
	}


	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// The cancel button sets cancelUpdate, which the thread checks after each chunk.
		// Dismissing the dialog leads to cancelExit.
		mDownloadDialog = new DownloadProgressDialog(mContext);
		// 显示下载对话框
		mDownloadDialog.show();

		mDownloadDialog.getCancleButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownloadDialog.dismiss();
				cancelUpdate = true;
			}
		});


		mDownloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				cancelExit();
			}
		});


		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		// Deletes every .apk in the save directory first, so only the new version remains. The
		// temp file ends in "apktemp" and is not matched.
		File dir = new File(mSavePath);

		File[] files = dir.listFiles();
		if (files!= null) {
			for (File file : dir.listFiles()) {
				LogUitls.print("aa", file.getName().toLowerCase());
				if (file.getName().toLowerCase().endsWith(".apk")) {
					file.delete();
				}
			}
		}

		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				URL url = new URL(mHashMap.get("url"));
				LogUitls.print(TAG, mHashMap.get("url"));
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();

				// 获取文件大小

				final int length = conn.getContentLength();
				String fileSize = Formatter.formatFileSize(App.getContext(), Long.valueOf(length));
				// 创建输入流
				InputStream is = conn.getInputStream();


				File file = new File(mSavePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				// Writes to name+"temp", so a partial download never passes updateApp's exists
				// check. mHandler renames it on completion.
				File apkFile = new File(mSavePath, mHashMap.get("name") + "temp");
				FileOutputStream fos = new FileOutputStream(apkFile);

				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					// read returns -1 at end of stream, which sends DOWNLOAD_FINISH and leaves the
					// loop.
					int numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					if (numread <= 0) {
						// 下载完成
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					// 更新进度
					String downlodedFileSize = Formatter.formatFileSize(App.getContext(), count);
					mProgressStr = String.format("更新中(%s/%s)", downlodedFileSize, fileSize);
					mHandler.sendEmptyMessage(DOWNLOAD);
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);// 点击取消就停止下载.

				fos.close();
				is.close();

				// On cancel, the partial temp file is removed, so the next attempt starts fresh.
				if (cancelUpdate) {
					File file2 = new File(mSavePath, mHashMap.get("name") + "temp");
					if (file2.exists()) {
						file2.delete();
						LogUitls.print("删了临时文件");
					}
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			if (mDownloadDialog != null) {
				mDownloadDialog.dismiss();
			}
		}


	}

	/**
	 * Refuses to install unless the archive's package matches this app, then hands the file to
	 * UpdateUtils.installApk.
	 */
	public void onInstallPre() {
		File apkfile = new File(mSavePath, mHashMap.get("name"));
		if (!isRightInfo()) {
			return;
		}
		UpdateUtils.installApk(mContext, apkfile);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object. Progress
	 * and finish updates from the worker thread therefore run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD:
					// 设置进度条
					if (mDownloadDialog != null) {
						mDownloadDialog.setProgress(progress);
						mDownloadDialog.setProgressTitle(mProgressStr);
					}
					break;
				case DOWNLOAD_FINISH:

					// Promotes the completed temp file to the final name that updateApp and
					// isRightInfo look for.
					File temp = new File(mSavePath, mHashMap.get("name") + "temp");
					if (temp.exists()) {
						temp.renameTo(new File(mSavePath, mHashMap.get("name")));
					}

					//存放下载完成的版本
					ShareCacheUtil.putString(mContext,UpdateManager.class.toString()+"3",mHashMap.get("version"));


					// A user-started download, which has a progress dialog, installs at once. A
					// background Wi-Fi download goes through checkAndInstoreApk and its foreground
					// and cancel gates.
					if (mDownloadDialog != null) {
						mDownloadDialog.setProgressTitle("下载完成!");
						onInstallPre();
					} else {
						checkAndInstoreApk();
					}
					break;
			}
		}
	};

}
