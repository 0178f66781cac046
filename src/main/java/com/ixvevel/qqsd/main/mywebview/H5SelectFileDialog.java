/*
 * Bottom menu offering three ways to pick a file for a web page: take a photo, choose from the
 * album or browse files. The tapped position is passed to the matching TakePhotoHelper method, and
 * getTakePhotoHelper exposes that same helper to the host.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.usercenter.info.TakePhotoHelper;

public class H5SelectFileDialog extends BottomMenuDialog {
    public static final int TYPE_IMG = 0;
    public static final int TYPE_FILE = 1;

    TakePhotoHelper takePhotoHelper;

    public H5SelectFileDialog(Context context) {
        super(context);
        // The context must be an Activity; any other Context fails this cast at construction.
        takePhotoHelper = new TakePhotoHelper((Activity) context);
        setDatas(new String[]{"拍照", "手机相册", "文件浏览"});
        setComCallBacks(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer integer) {
                // Positions 0, 1 and 2 follow the order of the labels set above; any other value
                // does nothing.
                switch (integer) {
                    case 0:
                        takePhotoHelper.takePhotoPermissions();
                        break;
                    case 1:
                        takePhotoHelper.choosePicturePermissions();
                        break;
                    case 2:
                        takePhotoHelper.openFileManager();
                        break;
                }
            }
        });
    }

    public TakePhotoHelper getTakePhotoHelper() {
        return takePhotoHelper;
    }
}
