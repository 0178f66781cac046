/*
 * Runs third-party login through the Umeng social SDK and turns the platform's profile map into an
 * InfoParams value. doOauthVerify first checks that the target app is installed, then authorizes,
 * then requests the platform info. It hands the caller either a populated InfoParams or null;
 * cancel, error, missing data and an empty uid all collapse to null. InfoParams normalizes
 * per-platform keys, so uid comes from openid on WeChat when uid is empty and from unionid on QQ.
 * UMAuthListenerImpl supplies logging defaults that the anonymous listeners extend and call
 * through to.
 */
package com.ixvevel.qqsd.util.thridutils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengOurthHelper {

    /**
     * 授权
     */
    public static void doOauthVerify(final Activity mContext, final SHARE_MEDIA shareMedia, final IComCallBacks<InfoParams> comCallBacks) {
        // The install check shows its own toast when the app is missing; the caller only receives
        // null.
        if (!UmengShareHelper.checkIsInstall(mContext, shareMedia)) {
            comCallBacks.call(null);
            return;
        }
        // The map delivered by authorization is ignored. Only the map from the following
        // getPlatformInfo call is parsed, so the caller's callback fires after that second request
        // finishes.
        UMShareAPI.get(mContext).doOauthVerify(mContext, shareMedia, new UMAuthListenerImpl() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                UMShareAPI.get(mContext).getPlatformInfo(mContext, platform, new UMAuthListenerImpl() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // only the keys are logged, the values hold the access token
                        LogUitls.print("授权成功信息map", data == null ? null : data.keySet());
                        LogUitls.print("授权成功信息action",action);
                        if (data != null) {
                            InfoParams params = new InfoParams(shareMedia, data);
                            // For QQ the uid is the unionid, so a profile without a unionid is
                            // reported as a failure even if an openid is present.
                            if (!params.isUidEmpty()) {
                                comCallBacks.call(params);
                                return;
                            }
                        }
                        comCallBacks.call(null);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        super.onCancel(platform, action);
                        comCallBacks.call(null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        super.onError(platform, action, t);
                        comCallBacks.call(null);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                super.onError(platform, action, t);
                comCallBacks.call(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                super.onCancel(platform, action);
                comCallBacks.call(null);
            }
        });
    }

    /**
     * 取消授权
     */
    public static void deleteOauth(Activity mContext, SHARE_MEDIA shareMedia, UMAuthListenerImpl listenerImpl) {
        UMShareAPI.get(mContext).deleteOauth(mContext,shareMedia,listenerImpl);
    }

    /**
     * Holds login fields read from the SDK map; the getters return empty strings in place of null
     * fields.
     */
    public static class InfoParams {

        public String openid;
        public String token;
        public String nickname;
        public String headImg;
        public String uid;
        public String unionid;
        public SHARE_MEDIA shareMedia;

        public String getUid() {
            return uid == null ? "" : uid;
        }

        public boolean isUidEmpty() {
            return TextUtils.isEmpty(uid);
        }

        /**
         * Builds a platform-tagged id: for example, WEIXIN with uid abc gives WX_abc. QQ uses
         * openid rather than uid, and any platform other than WEIXIN, QQ or SINA gives an empty
         * string.
         */
        public String getPrefixUid() {
            String pre = "";
            switch (shareMedia) {
                case WEIXIN:
                    pre = "WX_" + uid;
                    break;
                case QQ:
                    pre = "QQ_" + openid;
                    break;
                case SINA:
                    pre = "WB_" + uid;
                    break;
            }
            return pre;
        }

        public String getNickname() {
            return nickname == null ? "" : StringUtil.stringFilter(nickname);
        }

        public String getHeadImg() {
            return headImg == null ? "" : headImg.startsWith("http://") ? headImg.substring(7) : headImg;
        }

        public String getToken() {
            return token == null ? "" : token;
        }

        public String getOpenid() {
            return openid == null ? "" : openid;
        }

        public InfoParams(SHARE_MEDIA shareMedia, Map<String, String> data) {
            this.shareMedia = shareMedia;
            token = data.get("access_token");
            uid = data.get("uid");
            nickname = data.get("name");
            headImg = data.get("iconurl");
            unionid = data.get("unionid");
            openid = data.get("openid");
            // On WeChat an empty uid falls back to openid. On QQ uid is always overwritten by
            // unionid, even when unionid is absent and the result is null.
            switch (shareMedia) {
                case WEIXIN:
                    if (TextUtils.isEmpty(uid)) {
                        uid = openid;
                    }
                    break;
                case QQ:
                    uid = unionid;
                    break;
            }
        }
    }

    /**
     * The default handlers only log. Subclasses override the ones they need and call super to keep
     * the log line.
     */
    public static abstract class UMAuthListenerImpl implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA mSnsPlatform) {
            LogUitls.print("授权开始",mSnsPlatform);
        }

        @Override
        public void onComplete(SHARE_MEDIA mSnsPlatform, int i, Map<String, String> map) {
            LogUitls.print("授权成功",mSnsPlatform);
        }

        @Override
        public void onError(SHARE_MEDIA mSnsPlatform, int i, Throwable throwable) {
            // Logs the throwable text instead of the platform, so the cause of the failure is
            // visible.
            LogUitls.print("授权错误","" + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA mSnsPlatform, int t1) {
            LogUitls.print("授权取消",mSnsPlatform);
        }
    }
}
