/*
 * Opens the purchase page for one VIP product in the app's web view. Each entry point goes through
 * openVip. openVip first requires a logged-in user, then maps the product type to a page title and
 * a route. It then launches the web view with the VIP flag set and a buyfrom parameter.
 */
package com.ixvevel.qqsd.usercenter.vip;

import android.content.Context;
import android.support.annotation.IntDef;

import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VipManager {

    /**
     * Product type codes accepted by openVip. They are only switch keys; the p value in each route
     * is chosen separately in openVip.
     */
    public static final int VIP_TYPE_COMMUNITY = 0;
    public static final int VIP_TYPE_DATA_MAIN = 1;
    public static final int VIP_TYPE_ODDSCHANGE = 2;
    public static final int VIP_TYPE_DATACHANGE = 3;
    public static final int VIP_TYPE_GROUNDER = 4;
    //同赔 id=5
    public static final int VIP_TYPE_SAMEODDS = 5;
    //亚盘助手 id=4
    public static final int VIP_TYPE_ASIAN = 6;

    /**
     * Purchase-origin values that a caller can pass as buyFrom; openVip forwards that argument as
     * the buyfrom parameter.
     */
    public static final String ID_FROM_1 = "1";
    public static final String ID_FROM_2 = "2";
    public static final String ID_FROM_3 = "3";
    public static final String ID_FROM_4 = "4";
    public static final String ID_FROM_5 = "5";
    public static final String ID_FROM_6 = "6";
    public static final String ID_FROM_7 = "7";
    public static final String ID_FROM_8 = "8";
    public static final String ID_FROM_9 = "9";
    public static final String ID_FROM_10 = "10";
    public static final String ID_FROM_11 = "11";
    public static final String ID_FROM_12 = "12";

    public static void openVipCommunity(Context context, String buy_id) {
        openVip(context, VIP_TYPE_COMMUNITY, buy_id);
    }

    public static void openVipData(Context context, String buy_id) {
        openVip(context, VIP_TYPE_DATA_MAIN, buy_id);
    }

    public static void openVip(Context context, @VipType int type, String buyFrom) {
        // When the login check fails, nothing is launched.
        if (!LoginManager.isLoginAndRedict(context)) {
            return;
        }
        String title;
        String relativeUrl;
        // Type code and p value differ for most products. VIP_TYPE_SAMEODDS (5) routes to p=5, but
        // VIP_TYPE_ASIAN (6) routes to p=4 and VIP_TYPE_GROUNDER (4) routes to p=3.
        switch (type) {
            case VIP_TYPE_GROUNDER:
                title = "滚球数据提醒";
                relativeUrl = "databuy?p=3";
                break;
            case VIP_TYPE_DATACHANGE:
                title = "赔率公司定制";
                relativeUrl = "databuy?p=2";
                break;
            case VIP_TYPE_ODDSCHANGE:
                title = "数据变动提醒";
                relativeUrl = "databuy?p=1";
                break;
            case VIP_TYPE_COMMUNITY:
                title = "社区会员";
                relativeUrl = "userbuy";
                break;
            case VIP_TYPE_DATA_MAIN:
                title = "数据会员";
                relativeUrl = "databuylist";
                break;
            case VIP_TYPE_SAMEODDS:
                title = "动态同赔";
                relativeUrl = "databuy?p=5";
                break;
            case VIP_TYPE_ASIAN:
                title = "亚盘助手";
                relativeUrl = "databuy?p=4";
                break;
            default:
                // Any int outside the VipType set throws here, before any page is launched.
                throw new IllegalArgumentException("参数不正确");
        }
        // For VIP_TYPE_COMMUNITY the relative URL becomes /index.php?c=vip&a=vipdetail#/userbuy,
        // so the product route sits in the fragment after #. buyfrom is attached separately
        // through addParams.
        WebViewManager.launch(context, WebViewManager.ParamsBuilder.create().
                setTitle(title).setRelativeUrl("/index.php?c=vip&a=vipdetail#/" + relativeUrl).setVip(true).
                addParams("buyfrom", buyFrom));
    }

    /**
     * Source-retention marker, so lint can flag ints passed to openVip that are not one of the
     * seven type constants. It has no runtime effect.
     */
    @IntDef({VIP_TYPE_COMMUNITY, VIP_TYPE_DATA_MAIN, VIP_TYPE_ODDSCHANGE, VIP_TYPE_DATACHANGE,
            VIP_TYPE_GROUNDER, VIP_TYPE_SAMEODDS, VIP_TYPE_ASIAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VipType {
    }
}
