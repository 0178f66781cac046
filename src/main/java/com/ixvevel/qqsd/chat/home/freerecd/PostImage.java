/*
 * Uploads a batch of local image paths through UpImageUitls. Once a success callback has arrived
 * for every path, it passes the comma-joined returned paths to IPostSuccess. The counter, the
 * joined string and the batch are instance fields reset on each call, so one instance should run
 * one batch at a time. The two overloads differ only in the file type passed to the uploader.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class PostImage {
    int successimgsum = 0;
    String successimgpath = "";
    String[] imgs;

    public void postimage(Context context, String[] imgs, final IPostSuccess iPostSuccess) {
        this.imgs = imgs;
        successimgpath = "";
        successimgsum = 0;
        new UpImageUitls(context, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] arrReult) {
                LogUitls.print("上传后的路径", JSON.toJSONString(arrReult));
                successimgsum++;
                // Element 1 of the result array is taken as the uploaded path and appended with a
                // trailing comma.
                successimgpath += arrReult[1] + ",";
                // Completion is counted against the batch size: for three paths the callback fires
                // after the third success with "a,b,c", once substring drops the last comma. A
                // failure only shows a toast and does not advance the counter, so the callback
                // fires only when every image succeeds.
                if (successimgsum == PostImage.this.imgs.length) {
                    successimgpath = successimgpath.substring(0, successimgpath.length() - 1);
                    if (null != iPostSuccess)
                        iPostSuccess.onPostImgSuccess(successimgpath);
                    // Reset so that the same instance can start another batch.
                    successimgsum = 0;
                    successimgpath = "";
                }
            }

            @Override
            public void failure(String[] arrReult) {
                ToastUtils.makeTextAndShow(arrReult[1]);
            }
        }).uploadImg(imgs, "fileNameKey", "1", 3);
    }

    public void postimage(Context context, String[] imgs, String fileType, final IPostSuccess iPostSuccess) {
        this.imgs = imgs;
        successimgpath = "";
        successimgsum = 0;
        new UpImageUitls(context, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] arrReult) {
                LogUitls.print("上传后的路径", JSON.toJSONString(arrReult));
                successimgsum++;
                successimgpath += arrReult[1] + ",";
                if (successimgsum == PostImage.this.imgs.length) {
                    successimgpath = successimgpath.substring(0, successimgpath.length() - 1);
                    if (null != iPostSuccess)
                        iPostSuccess.onPostImgSuccess(successimgpath);
                    successimgsum = 0;
                    successimgpath = "";
                }
            }

            @Override
            public void failure(String[] arrReult) {
                ToastUtils.makeTextAndShow(arrReult[1]);
            }
        }).uploadImg(imgs, "fileNameKey", fileType, 3);
    }

    public interface IPostSuccess {
        void onPostImgSuccess(String backImgs);
    }
}
