/*
 * Both entry points do the same work: they record entry scene 1 in the shared app constants, then
 * start MainNewActivity with the given item.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;

public class MainEntryManager {

	public static void launch(Context context, MainInfoItem item) {
		AppSaveData.getAppConst().setLastEntryScence(1);
		AppLauncherUtils.startActivity(context, MainNewActivity.class, item);
	}

	public static void launch2Home(Context context, MainInfoItem bundle) {
		AppSaveData.getAppConst().setLastEntryScence(1);
		AppLauncherUtils.startActivity(context, MainNewActivity.class, bundle);
	}
}
