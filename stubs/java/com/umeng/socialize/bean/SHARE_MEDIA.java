// Stand-in for Umeng share's SHARE_MEDIA (share/sign-in SDK, not served on Maven Central): the
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
