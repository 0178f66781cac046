/*
 * Executes commands sent from web pages. The caller sets the action name and its JSON parameter
 * text, and optionally a WebView and an IWebCallBacks, before calling startAction. startAction
 * first reports the command to the callback, then switches on the action to open screens, share
 * content, start a payment or hand work back to the callback. The PayHelper created by a payment
 * is kept so onGetActivityResult can forward the activity result to it afterwards.
 */
package com.ixvevel.qqsd.util.mainjobutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.bye.coldhot.ColdHotMainFragment;
import com.ixvevel.qqsd.bye.limit.LimitMainFragment;
import com.ixvevel.qqsd.bye.mastermatch.ByeMasterFragment;
import com.ixvevel.qqsd.bye.news.NewsWebViewFragment;
import com.ixvevel.qqsd.bye.singledouble.DsFragment;
import com.ixvevel.qqsd.bye.yapannew.AsianHelperFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.CoinFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebGoManager {
    /**
     * Command names a page can send; startAction compares the action field against these strings.
     */
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_REGIST = "regist";
    public static final String ACTION_HOME = "home";
    public static final String ACTION_MASTER= "master";
    public static final String ACTION_BETFAIR = "betfair";
    public static final String ACTION_EXTREME = "extreme";
    public static final String ACTION_EVEN = "even";
    public static final String ACTION_THREAD = "thread";
    public static final String ACTION_NEWS = "news";
    public static final String ACTION_MATCH = "match";
    public static final String ACTION_FIXTURE = "fixture";
    public static final String ACTION_SET_TITLE="titletext";
    public static final String ACTION_GO_FIRSTPAGE="firstpage";
    public static final String ACTION_TITLEBAR="titlebar";
    public static final String ACTION_SHARE="share";
    public static final String ACTION_COIN="coin";
    public static final String ACTION_ASIAN="asian";
    public static final String ACTION_LINK="link";
    public static final String ACTION_alverification="alverification";
    public static final String ACTION_USER="user";
    public static final String ACTION_CLOSE="close";
    public static final String ACTION_APP_PAY="app_pay";
    public static final String ACTION_RECOMTHREAD="recomthread";
    public static final String ACTION_MARKET="market";
    public static final String ACTION_GO="go";
    public static final String ACTION_REDPACKET="redpacket";
    public static final String ACTION_setAppParams="setAppParams";


    /**
     * Both must be set before startAction. params is JSON text that is parsed only by the commands
     * that need it.
     */
    private String action,params;
    private Context mContext;
    private WebView webView;
    /**
     * Only used by the link command with type 0, which loads the URL into this WebView.
     */
    public void setWebView(WebView webView){
        this.webView = webView;
    }
    /**
     * Holds the helper from the most recent app_pay, so onGetActivityResult can route the result
     * to it.
     */
    private PayHelper payHelper;
    /**
     * The calls in startAction check this for null, but appPay passes it to startPay as it is.
     */
    private IWebCallBacks callBackWeb;

    public WebGoManager(Context context) {
        mContext = context;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public void setParams(String params){
        this. params = params;
    }

    /**
     * Parses params with fastjson on every call; the result isn't cached.
     */
    private JSONObject getJSON(){
        return JSON.parseObject(params);
    }
    
    private void share(){
        JSONObject json = getJSON();
        // The share is built from the title, content, url and img keys. An isimage value of 1
        // makes it an image share.
        UmengShareHelper.Builder builder = UmengShareHelper.Builder.create(mContext)
                .setTitle(json.getString("title"))
                .setContent(json.getString("content"))
                .setUrl(json.getString("url"))
                .setImgUrl(json.getString("img"))
                .setImage(json.getIntValue("isimage") == 1);
        // Without a type key, the share board is shown so the user picks a platform. With a type,
        // the name is mapped to a platform and shared directly.
        if (!json.containsKey("type")){
            builder.build().showShareBoard();
        }else {
            SHARE_MEDIA media = null;
            switch (json.getString("type")){
                case "weixin":
                    media= SHARE_MEDIA.WEIXIN;
                    break;
                case "timeline":
                    media= SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case "qq":
                    media= SHARE_MEDIA.QQ;
                    break;
                case "qzone":
                    media= SHARE_MEDIA.QZONE;
                    break;
                    
            }
            // A type not listed above leaves media null when it is passed to shareTo.
            builder.build().shareTo(media);
            
            
        }
        
    }
    

    private void appPay() throws Exception {
        // Uses JsonUtil so missing keys read as defaults ("" for strings, 0 for getInt). Malformed
        // params make this constructor throw, and the exception propagates out of startAction.
        JsonUtil json = new JsonUtil(params);
        int paytype = 0;
        // When the page sends any pay_type, the allowed methods come from the app config list
        // rather than from the page value. Codes map to bits: "1"→1, "2"→2, "4"→4, "5"→8, "7"→16.
        // A config of "1,2,7" gives 1|2|16 = 19.
        if (!TextUtils.isEmpty(json.getString("pay_type"))){
            String appPayType = AppSaveData.getAppConst().getPaytype();
            String[] split = appPayType.split(",");
            boolean hasWechat = Tools.isArrayContains(split,"1");
            boolean hasAli = Tools.isArrayContains(split,"2");
            boolean hasQQ = Tools.isArrayContains(split,"4");
            boolean hasBd = Tools.isArrayContains(split,"5");
            boolean hasYl = Tools.isArrayContains(split,"7");
            //微信
            if (hasWechat){paytype = 1;}
            //阿里
            if (hasAli){paytype = paytype | 2;}
            //QQ
            if (hasQQ){paytype = paytype | 4;}
            //百度
            if (hasBd){paytype = paytype | 8;}
            //银联
            if (hasYl){paytype = paytype | 16;}
        }
        // No pay_type, or no matching code in the config, enables all five methods: 31.
        if (paytype==0){
            paytype = 1|2|4|8|16;
        }

        // This local shadows the params field. It stays null when mix is empty, and null is what
        // gets passed to addAll.
        HashMap<String,Object> params = null;
        String mix = json.getString("mix");
        if (!TextUtils.isEmpty(mix)){
            // mix is JSON object text; each of its entries is copied as an extra payment
            // parameter.
            Set<Map.Entry<String, Object>> entries = JSON.parseObject(mix).entrySet();
            params = new HashMap<>();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                params.put(key,value);
            }
        }
        // The goods type comes from "type" through JsonUtil.getInt, so it is 0 when missing. The
        // payment result is reported through callBackWeb.
        payHelper =  PayHelper.create()
                .setMoney(json.getString("fee"))
                .setDescription(json.getString("title"))
                .setPriceId(json.getString("pid"))
                .setGoodType(json.getInt("type"))
                .setPayType(paytype)
                .addAll(params)
                .startPay(mContext, callBackWeb);
    }

    public void startAction() throws Exception {
        // The callback sees every command first, including ones no case handles.
        if (callBackWeb!=null){
            callBackWeb.onReceiveCmd(action,params);
        }
        // action must be set: switching on a null String throws NullPointerException.
        switch (action) {

            case ACTION_LOGIN:
                LoginFragment.launchForRestult(mContext, 888);
                break;
            case ACTION_REGIST:
                Intent regist = new Intent(mContext, GetCodeActivity.class);
                regist.putExtra("type", 1);
                mContext.startActivity(regist);
                break;
            case ACTION_HOME:
                AppLauncherUtils.startActivity(mContext, MainNewActivity.class);
                break;
            case ACTION_MASTER:
                AppLauncherUtils.startFragment(mContext, ByeMasterFragment.class);
                break;
            case ACTION_BETFAIR:{
                // The page's type is 1-based and the pager index is 0-based, so type 2 opens page
                // 1.
                int jswfIndex = JSON.parseObject(params).getIntValue("type")-1;
                AppLauncherUtils.startFragmentWithPager(mContext, ColdHotMainFragment.class,jswfIndex);
                break;
            }
            case ACTION_EXTREME:{
                // Unlike betfair, the extreme type is used directly as the pager index.
                int jctfIndex = JSON.parseObject(params).getIntValue("type");
                AppLauncherUtils.startFragmentWithPager(mContext, LimitMainFragment.class,jctfIndex);
                break;
            }
            case ACTION_EVEN:
                AppLauncherUtils.startFragment(mContext, DsFragment.class);
                break;
            case ACTION_THREAD:
                PostDetailManager.launch(mContext,getJSON().getString("id"));
                break;
            case ACTION_NEWS:
                NewsWebViewFragment.launch(mContext,getJSON().getString("id"), null, null, false);
                break;
            case ACTION_MATCH:
                AppLauncherUtils.startActivity(mContext, MainNewActivity.class, 112);
                break;
            case ACTION_FIXTURE:{
                JSONObject jsonObject = getJSON();
                ScoreDeatilActivity.launch(mContext, jsonObject.getString("id"),jsonObject.getIntValue("type"));
                break;
            }
            // titlebar, titletext and firstpage only forward to the callback and do nothing when
            // none is set.
            case ACTION_TITLEBAR:{
                if (callBackWeb!=null){
                    callBackWeb.onInitTitleBar(params);
                }
                break;
            }
            case ACTION_USER:{
                PersonMainInfoFragment.launch(mContext,getJSON().getString("id"));
                break;
            }



            case ACTION_SHARE:{
                share();
                break;
            }
            case ACTION_COIN:
                AppLauncherUtils. startFragment(mContext, CoinFragment.class);
                break;
            case ACTION_APP_PAY:{
                appPay();
                break;
            }
            case ACTION_SET_TITLE:
                if (callBackWeb!=null){
                    callBackWeb.onSetTitle(params);
                }
                break;
            case ACTION_GO_FIRSTPAGE:
                if (callBackWeb!=null){
                    callBackWeb.onGoFirstPage();
                }
                break;

            case ACTION_ASIAN:{
                AppLauncherUtils.startFragment(mContext, AsianHelperFragment.class);
                break;
            }
            case ACTION_CLOSE:{
                // Finishes the hosting activity unless it is MainNewActivity, so a page can't
                // close the main screen.
                if (mContext  instanceof Activity&&!(mContext  instanceof MainNewActivity)){
                    ((Activity)mContext).finish();
                }
                break;
            }
            case ACTION_LINK:{
                JSONObject jsonObject = getJSON();
                int type =jsonObject.getIntValue("type");
                String url = jsonObject.getString("url");
                // Type 0 loads in the current WebView, which requires setWebView. Type 2 opens a
                // new in-app web page. Type 1 and any other value open the external browser.
                switch (type) {
                    case 0:
                        webView.loadUrl(url);
                        break;
                    case 1:
                        GoUtils.goMobileBrowser(mContext, url);
                        break;
                    case 2:
                        WebViewManager.launch(mContext, WebViewManager.ParamsBuilder.create()
                                .setAbsoluteUrl(url));
                        break;
                    default:
                        GoUtils.goMobileBrowser(mContext, url);
                }
                break;
            }
            case ACTION_RECOMTHREAD:{
                PostDetailExpertFragment.launch(mContext, getJSON().getString("id"));
                break;
            }
            case ACTION_MARKET:{
                GoUtils.goMarket(mContext);
                break;
            }
            // No handling beyond the callback notification at the top of startAction.
            case ACTION_REDPACKET:

                break;
            case ACTION_GO:{
                // Wraps the URL as an "app" item and hands it to AppGoManager.
                BaseAppGoItem item = new BaseAppGoItem();
                item.type = "app";
                item.url = getJSON().getString("url");
                AppGoManager.create(mContext).setAction(item).startAction();
                break;
            }
            case ACTION_setAppParams:{
                JSONObject json = getJSON();
                // Only payOrderId is stored into the app-wide constants; other keys are ignored.
                if (json.containsKey("payOrderId")){
                    String payOrderId = json.getString("payOrderId");
                    AppSaveData.getAppConst().setPayOrderId(payOrderId);
                }
                break;
            }
        }
    }



    public void setCallBackWeb(IWebCallBacks callBackWeb) {
        this.callBackWeb = callBackWeb;
    }

    public void onGetActivityResult(int requestCode, Intent data) {
        // Does nothing until an app_pay command has created a PayHelper.
        if (payHelper!=null){
            payHelper.onGetActivityResult(requestCode,data);
        }
    }

    /**
     * Host hooks for web commands. The payment result arrives through call(PayResultItem), which
     * comes from IComCallBacks.
     */
    public interface IWebCallBacks extends IComCallBacks<PayResultItem>{
        void onReceiveCmd(String action,String params);
        void onSetTitle(String title);
        void onInitTitleBar(String params);
        void onGoFirstPage();
    }

    /**
     * A no-op implementation, so a host can override only the hooks it needs.
     */
    public static class WebCallBackImpl implements IWebCallBacks{

        @Override
        public void onReceiveCmd(String action, String params) {

        }

        @Override
        public void onSetTitle(String title) {

        }

        @Override
        public void onInitTitleBar(String params) {

        }

        @Override
        public void onGoFirstPage() {

        }

        @Override
        public void call(PayResultItem payResultItem) {

        }
    }
}
