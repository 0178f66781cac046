package com.ixvevel.qqsd.view.displayimage;

import android.view.WindowManager;

import com.ixvevel.qqsd.lib.base.IBaseFragment;

/**
 * Full-screen fragment; the flag is added to the host window when the view is set up.
 */
public class ImageHugeScanFragment extends IBaseFragment {

    @Override
    protected void initView() {
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
