/*
 * Offers a two-item bottom menu whose choices start the helper's permission-checked camera or
 * gallery flow. The Context must be an Activity, because the helper is built from it by a cast.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;

public class SelectPicPopupWindow extends BottomMenuDialog {

    TakePhotoHelper takePhotoHelper;

    public SelectPicPopupWindow(Context context,int outputPictureWidth,int outputPictureHeight) {
        super(context);
        takePhotoHelper = new TakePhotoHelper((Activity) context);
        takePhotoHelper.setOutputPictureWidthHeight(outputPictureWidth,outputPictureHeight);
        setDatas(new String[]{"手机拍照", "从手机相册中选择"});
        setComCallBacks(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer currIndex) {
                // Index 0 is the camera item and 1 the gallery item, in the order given to
                // setDatas; any other index does nothing.
                switch (currIndex) {
                    case 0:
                        takePhotoHelper.takePhotoPermissions();
                        break;
                    case 1:
                        takePhotoHelper.choosePicturePermissions();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The host reaches onActivityResultOK and setComCallBacks through this helper.
     */
    public TakePhotoHelper getTakePhotoHelper() {
        return takePhotoHelper;
    }
}
