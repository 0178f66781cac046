/*
 * Non-cancelable dialog that shows a title and a progress bar. Callers set values with
 * setProgressTitle and setProgress, and attach their own handler to the view returned by
 * getCancleButton.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;

public class DownloadProgressDialog extends IBaseDialog{

	ProgressBar mProgress;
	View cancleButton;
	TextView textView;
	public DownloadProgressDialog(Context context) {
		super(context);
		// The back key cannot dismiss it, so dismissing is left to the caller, for example from
		// the cancel view's handler.
		this.setCancelable(false);
		mProgress = this.findViewByID(R.id.update_progress);
		cancleButton = this.findViewByID(R.id.tv_cancle);
		textView = findViewByID(R.id.tv_dialogtitle);
		ViewUtils.setWindowDialogWidth(this.getWindow());
	}
	
	public void setProgressTitle(CharSequence c){
		textView.setText(c);
	}
	
	public void setProgress(int p){
		mProgress.setProgress(p);
	}
	
	public View getCancleButton(){
		return cancleButton;
	}
	
	@Override
	public int setLayoutID() {
		return R.layout.view_softupdate_progress;
	}

}
