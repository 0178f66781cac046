/*
 * Describes one jump target for ads, menus or pushes, which is either an in-app command or a web
 * address. doCorrectType fixes the app/web type from linktype, or failing that from the url.
 */
package com.ixvevel.qqsd.main;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一个跳转项（广告、菜单、推送等）：url 为 APP 内部指令（order://p1/p2）或网页地址
 * <p>
 * type 为 "app" 或 "web"；linktype 为 1 时是 APP 内部跳转，为 2 时是网页。
 */
public class BaseAppGoItem implements Serializable {
    private static final String TYPE_APP = "app";
    private static final String TYPE_WEB = "web";

    public String title;
    public String img;
    public String url;
    public String type;
    public int linktype;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppType() {
        type = TYPE_APP;
    }

    public void setWebType() {
        type = TYPE_WEB;
    }

    public boolean isAppType() {
        // Comparing from the constant side means a null type gives false, not a crash.
        return TYPE_APP.equals(type);
    }

    public boolean isWebType() {
        return TYPE_WEB.equals(type);
    }

    /**
     * 按 linktype 校正类型；都没有时，http 开头的地址当网页，其余当 APP 内部指令
     */
    public void doCorrectType() {
        // linktype wins over any type already set. The url is checked only when linktype is
        // neither 1 nor 2 and type is still empty. For example, linktype 0 with a url starting
        // with "https" becomes web.
        if (linktype == 1) {
            setAppType();
        } else if (linktype == 2) {
            setWebType();
        } else if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                setWebType();
            } else {
                setAppType();
            }
        }
    }
}
