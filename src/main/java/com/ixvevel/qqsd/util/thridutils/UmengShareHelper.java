/*
 * Shares web pages or images through the Umeng social SDK. A caller fills a Builder with title,
 * text, link, image and listener, calls build, then either opens the custom share board with
 * showShareBoard or goes straight to shareTo for one platform. The board's two extra buttons copy
 * or forward the link, and any other choice goes to shareTo. shareTo checks that the target app is
 * installed and sends a UMImage or a UMWeb depending on the Builder's image flag. The hosting
 * activity must call the static onActivityResult for SDK callbacks to arrive, and relase frees the
 * SDK.
 */
package com.ixvevel.qqsd.util.thridutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengShareHelper {

    /**
     * Configuration for every share from this instance; it is read, and never reassigned, after
     * construction.
     */
    private Builder params;

    public UmengShareHelper(Builder builder) {
        params = builder;
        LogUitls.print("分享", builder + "");
    }

    /** 要在你调用友盟的activity中添加一下代码实现回调 */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Exceptions from the SDK are printed and swallowed, so a failure inside the SDK does not
        // propagate to the calling activity.
        try {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 释放友盟SDK资源 */
    public static void relase(Activity activity) {
        // A null activity is ignored.
        if (activity != null) UMShareAPI.get(activity).release();
    }

    /** 自定义分享面板 */
    public void showShareBoard() {
        final List<SHARE_MEDIA> medias = new ArrayList<>(6);

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[medias.size()];
        medias.toArray(displaylist);

        // The two custom buttons are later identified only by their label text, so changing a
        // label here requires the same change in onclick.
        ShareAction shareAction = new ShareAction(params.getContext()).setDisplayList(displaylist)
                .addButton("复制链接", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("转发链接", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("复制链接")) {
                            Tools.copyToClipBoard(params.getContext(), params.getUrl());
                            ToastUtils.makeTextAndShow("复制成功");
                        } else if (snsPlatform.mShowWord.equals("转发链接")) {
                            GoUtils.goShareText(params.getContext(), params.getUrl());
                        } else {
                            shareTo(share_media);
                        }
                    }
                });
        shareAction.open(new ShareBoardConfig()
                .setIndicatorVisibility(false)
                .setTitleText(null)
                .setCancelButtonText("取消")
                .setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
                .setCancelButtonVisibility(true)
                .setShareboardBackgroundColor(0xfff4f4f4));

        // Reads ShareAction's private field named l as the ShareBoard and plays the entry
        // animation on the first child of its content view. If the field is missing, null or of
        // another type, the exception is printed and the board stays open without the animation.
        try {
            Field field = ShareAction.class.getDeclaredField("l");
            field.setAccessible(true);
            ShareBoard shareBoard = (ShareBoard) field.get(shareAction);
            ViewGroup viewGroup = (ViewGroup) shareBoard.getContentView();
            viewGroup.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(params.getContext(), R.anim.umeng_socialize_shareboard_animation_in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 检查是否已安装应用*/
    public static boolean checkIsInstall(Activity context, SHARE_MEDIA target) {
        try {
            // Weibo always counts as installed. For Qzone the QQ app is accepted as a fallback: if
            // Qzone is absent the check repeats for QQ, so a device with only QQ returns true. A
            // missing app shows a toast and returns false, while an exception returns false
            // silently.
            if (target == SHARE_MEDIA.SINA) return true;
            else if (target == SHARE_MEDIA.QZONE) {
                if (UMShareAPI.get(context).isInstall(context, target)) return true;
                else target = SHARE_MEDIA.QQ;
            }
            if (UMShareAPI.get(context).isInstall(context, target)) return true;
            ToastUtils.makeTextAndShow("没有安装该应用");
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void shareTo(SHARE_MEDIA target) {
        // When the app check fails, nothing is shared and no callback fires.
        if (!checkIsInstall(params.getContext(), target)) return;

        if (params.isImage()) {
            // Image mode shares the image at imgUrl and reuses the same object as its own
            // thumbnail; title, content and url are not used on this branch.
            UMImage thumb = new UMImage(params.getContext(), params.getImgUrl());
            thumb.setThumb(thumb);
            new ShareAction(params.getContext())
                    .withMedia(thumb)
                    .setPlatform(target)
                    .setCallback(params.callBacks).share();
        } else {
            UMWeb web = new UMWeb(params.getUrl());
            web.setTitle(params.getTitle());
            web.setDescription(params.getContent());
            // The thumbnail comes from imgUrl when it is non-empty, otherwise from the drawable
            // imgResID, which defaults to the launcher icon.
            web.setThumb(TextUtils.isEmpty(params.getImgUrl()) ? new UMImage(params.getContext(), params.getImgResID()) : new UMImage(params.getContext(), params.getImgUrl()));
            LogUitls.print("gomanager", params.toString());
            new ShareAction(params.getContext())
                    .withMedia(web)
                    .setPlatform(target)
                    .setCallback(params.callBacks).share();

        }
    }

    /**
     * Holds share parameters with defaults built from the app name, so a share works with only the
     * context set; each setter returns the builder for chaining.
     */
    public static class Builder {
        public Activity mContext;
        public String title = AppDeviceInfo.appName + "-专业的足球分析工具。";
        public String content = String.format("这是一篇来自#%s#的文章，推荐你看看。", AppDeviceInfo.appName);
        public String url = "https://m.sportsapp.example/";
        public int imgResID = R.drawable.ic_launcher;
        public String imgUrl;
        public boolean isImage = false;

        /**
         * May be left null; it is passed straight to ShareAction.setCallback.
         */
        public UMShareListenerImpl callBacks;

        /**
         * Private, so instances come from create.
         */
        private Builder(Activity context) {
            mContext = context;
        }

        /**
         * The context is cast to Activity, so passing any other Context throws ClassCastException
         * here.
         */
        public static Builder create(Context context) {
            return new Builder((Activity) context);
        }

        public Activity getContext() {
            return mContext;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getImgResID() {
            return imgResID;
        }

        public UMShareListener getCallBacks() {
            return callBacks;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Stores the url extended with two parameters, qqsv and ff, taken from the saved version
         * and channel values. A url assigned directly to the public field skips this step.
         */
        public Builder setUrl(String url) {
            Map<String, String> mapParams = new HashMap<>(2);
            mapParams.put("qqsv", AppSaveData.getAppIData().getVersionXml());
            mapParams.put("ff", AppSaveData.getAppIData().getChannelXml());
            AppDataCollectUtils.getWebViewUrlWithParams(url, mapParams);
            this.url = AppDataCollectUtils.getWebViewUrlWithParams(url, mapParams);
            return this;
        }

        public Builder setImgResID(int imgResID) {
            this.imgResID = imgResID;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setCallBacks(UMShareListenerImpl callBacks) {
            this.callBacks = callBacks;
            return this;
        }

        public UmengShareHelper build() {
            return new UmengShareHelper(this);
        }

        public Builder setImage(boolean image) {
            this.isImage = image;
            return this;
        }

        /**
         * Chooses the branch in shareTo: true sends only the image, and false sends a web link
         * card.
         */
        public boolean isImage() {
            return isImage;
        }

        /**
         * Used in the log lines of the constructor and shareTo; it leaves out the context and the
         * image flag.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", imgResID=" + imgResID +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", callBacks=" + callBacks +
                    '}';
        }
    }

    /**
     * Default listener: onResult shows the share-success toast and the other callbacks only log,
     * so an override of onResult must call super to keep the toast.
     */
    public static abstract class UMShareListenerImpl implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA mSnsPlatform) {
            LogUitls.print("分享START",mSnsPlatform);
        }

        @Override
        public void onResult(SHARE_MEDIA mSnsPlatform) {
            ToastUtils.makeTextAndShow(R.string.chat_share_ok);
            LogUitls.print("分享RESULT",mSnsPlatform);
        }

        @Override
        public void onError(SHARE_MEDIA mSnsPlatform, Throwable throwable) {
            LogUitls.print("分享ERROR",mSnsPlatform);
        }

        @Override
        public void onCancel(SHARE_MEDIA mSnsPlatform) {
            LogUitls.print("分享CANCEL",mSnsPlatform);
        }
    }

}
