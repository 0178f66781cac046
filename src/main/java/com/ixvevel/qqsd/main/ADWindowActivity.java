/*
 * Shows a dialog-style screen with a single ad image, built from an item and a key read from the
 * launching intent. Tapping the image runs the item's action through AppGoManager. Tapping the
 * image or the close view stores true under the key in the "startpageradfile" preferences, then
 * closes the screen.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class ADWindowActivity extends IBaseActivity {
	BaseAppGoItem item;
	String md5Key;
	ImageView imageView;

	@Override
	protected void initView() {
		imageView = findViewByID(R.id.iv_adcontent);
		// The "id1" extra must be present, because item.img is read below without a null check.
		item = (BaseAppGoItem) mContext.getIntent().getSerializableExtra("id1");
		md5Key = mContext.getIntent().getStringExtra("id2");
		LogUitls.print("广告条目", item);
		LoaderFactory.getLoader().loadImage(imageView, item.img,
				ILoader.Options.create().setRound(true));
	}

	/**
	 * Left empty so the back key does nothing, and the screen closes only through one of its click
	 * views.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_adcontent) {
			AppGoManager.create(mContext).setAction(item).startAction();
		}
		// Runs for both click IDs, so closing without tapping the ad still marks this key.
		MySharepreferences
				.putBoolean(mContext, "startpageradfile", md5Key, true);
		finish();
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.iv_adcontent, R.id.iv_close };
	}

	@Override
	public int setBackgroundColor() {
		return R.color._00000000;
	}

	@Override
	public int setLayoutID() {
		return R.layout.activity_adforwindow;
	}

	public static void launch(Context context, BaseAppGoItem item, String md5Key) {
		AppLauncherUtils.startActivity(context, ADWindowActivity.class, item,
				md5Key);
	}

	@Override
	protected boolean isDialogActivity() {
		return true;
	}

}
