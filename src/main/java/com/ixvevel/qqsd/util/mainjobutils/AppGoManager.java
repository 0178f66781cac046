package com.ixvevel.qqsd.util.mainjobutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvevel.qqsd.bye.coldhot.ColdHotMainFragment;
import com.ixvevel.qqsd.bye.dynamicodds.DyFragment;
import com.ixvevel.qqsd.bye.limit.LimitMainFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.list.LiveListFragment;
import com.ixvevel.qqsd.bye.mastermatch.ByeMasterFragment;
import com.ixvevel.qqsd.bye.news.NewsFragment;
import com.ixvevel.qqsd.bye.singledouble.DsFragment;
import com.ixvevel.qqsd.bye.yapannew.AsianHelperFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.learn.special.LearnSpecialDetialFragment;
import com.ixvevel.qqsd.chat.learn.special.LearnSpecialFragment;
import com.ixvevel.qqsd.chat.main.ChatListManager;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.CustomerServiceFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.basketball.leaguematch.all.LeagueBFragmnet;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.collection.CollectMainFragment;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.fans.UserFansFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveArticleFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveRecdFragment;
import com.ixvevel.qqsd.usercenter.help.RetroactionActivity;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ATFragment;
import com.ixvevel.qqsd.usercenter.message.detail.LoveFragment;
import com.ixvevel.qqsd.usercenter.message.detail.NoticeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.usercenter.opinion.MyOpinionFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.QiuPiaoFragment;
import com.ixvevel.qqsd.usercenter.points.PointMainFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 主要负责APP内部跳到指定页面的跳转
 *
 * <b>APP内部跳转的标准</b>
 * <code><b>order://param1/param2/param3</b></code>
 *<p>
 *</p>
 * @see #launch(Context, BaseAppGoItem)
 */
public class AppGoManager {

    /**
     * MAIN 服务
     */
    public static final String ACTION_MAINSERVICE = "mainservice";
    public static final String ACTION_SERVICEMASTER = "servicemaster";  // 大赛事
    public static final String ACTION_SERVICEPANHELPER = "servicepanhelper";  // 亚盘助手
    public static final String ACTION_LIVE = "live";  // 视频直播
    public static final String ACTION_LIVEING = "living";  // 直播
    public static final String ACTION_SERVICESAMEODD = "servicesameodd";  // 同赔
    public static final String ACTION_SERVICECOLDHOT = "servicecoldhot"; // 冷热
    public static final String ACTION_SERVICELIMIT = "servicelimit"; // 限号
    public static final String ACTION_SERVICESINGLEDOUBLE = "servicesingledouble"; // 单双

    /**
     * MAIN 社区
     */
    public static final String ACTION_MAINCOMMUNITY = "maincommunity";  // 主要做tab 跳转 传参
    public static final String ACTION_CHATSPECIAL = "chatspecial";  // 策略专家，社区模块
    public static final String ACTION_THREAD = "thread";  // 某帖子详情+某帖子的跟贴详情
    public static final String ACTION_EXPERT = "expert";
    public static final String ACTION_THREADBUY = "threadbuy";  // 已购文章

    /**
     * MAIN 比分
     */
    public static final String ACTION_MAINSCORE = "mainscore";
    public static final String ACTION_VIDEO_LIVE = "videolive";  // 视频直播
    public static final String ACTION_MATCH = "match";  // 比赛详情
    public static final String ACTION_COUPON = "coupon";  // 用户-卡包
    public static final String ACTION_USER = "user";  // 用户-用户详情
    public static final String ACTION_VIEWPOINT = "viewpoint";  // 观点

    /**
     * MAIN 账号
     */
    public static final String ACTION_MAINMINE = "mainmine";  // 主要做tab跳转
    public static final String ACTION_ACCOUNT = "account";  // 用户-账号详情 回复、@、粉丝、系统提示
    public static final String ACTION_MONEY = "money";  // 用户-球票
    public static final String ACTION_REDPACKET = "redpacket";  // 用户- 红包
    public static final String ACTION_IM = "im";  // 用户-投诉、反馈
    public static final String ACTION_POINT = "point";  // 用户-积分
    public static final String ACTION_FEEDBACK = "feedback";  // 用户-提意见
    public static final String ACITON_MYEXPERTRECOMMEND = "myexpertrecommend";   // 用户-我的推荐
    public static final String ACTION_MYCUSTOMERSERVICE = "mycustomerservice";   // 用户-设置客服
    public static final String ACTION_MYACCOUNTBINDING = "myaccountbinding";  // 账号绑定
    public static final String ACTION_MYACCOUNTMANAGER = "myaccountmanager";  // 账号管理
    public static final String ACTION_MYATTENTION = "myattention";
    public static final String ACTION_MYCERTIFICATION = "mycertification";
    public static final String ACTION_MYEDITPERSONALINFORMATION = "myeditpersonalinformation";
    public static final String ACTION_MYFANS = "myfans";
    public static final String ACTION_MYFAVORITE = "myfavorite";
    public static final String ACTION_MYSETTING = "mysetting";
    public static final String ACTION_MYTHREAD = "mythread";
    public static final String ACTION_MYVIEWPOINT = "myviewpoint";
    public static final String ACTION_MYWEALTH = "mywealth";

    /**
     * MAIN 比分内页
     */
    public static final String ACTION_SCOREFBALLDETAIL = "scorefballdetail"; // 足球详情页面
    public static final String ACTION_SCOREBBALLDETAIL = "scorebballdetail"; // 篮球详情页面
    public static final String ACTION_SCOREGAMEDETAIL = "scoregamedetail"; // 电竞详情页面
    public static final String ACTION_SCOREFBALLTEAM = "scorefballteam"; // 足球球队首页
    public static final String ACTION_SCOREBBALLTEAM = "scorebballteam"; // 篮球球队首页
    public static final String ACTION_SCOREFBALLLEAGUELIB = "scorefballleaguelib"; // 足球联赛详情
    public static final String ACTION_SCOREBBALLLEAGUELIB = "scorebballleaguelib"; // 篮球联赛详情
    public static final String ACTION_SCOREFBALLPLAYER = "scorefballplayer"; // 足球球员首页
    public static final String ACTION_SCOREFBALLLEAGUELIBHOME = "scorefballleaguelibhome"; // 足球联赛库
    public static final String ACTION_SCOREBBALLLEAGUELIBHOME = "scorebballleaguelibhome"; // 篮球联赛库

    /**
     * MAIN 聊球
     */
    public static final String ACTION_CHATHOME = "chathome"; // 聊球主页
    public static final String ACTION_FBALLNEWS = "fballnews"; // 足球新闻

    /**
     * Orders that require a signed-in user, 21 in all, filled once in the static block below and
     * only read afterwards. startGoAppAction checks membership before any dispatch, so adding an
     * order here sends it through the login page first whenever Tools.isLogin is false.
     */
    private static final HashSet<String> loginOrders = new HashSet<>(25);

    static {
        loginOrders.add(ACTION_MAINMINE);
        loginOrders.add(ACTION_MYATTENTION);
        loginOrders.add(ACTION_MYFANS);
        loginOrders.add(ACTION_MYWEALTH);
        loginOrders.add(ACTION_MYFAVORITE);
        loginOrders.add(ACTION_MYEDITPERSONALINFORMATION);
        loginOrders.add(ACTION_MYSETTING);
        loginOrders.add(ACTION_MYCERTIFICATION);
        loginOrders.add(ACTION_MYACCOUNTMANAGER);
        loginOrders.add(ACTION_MYACCOUNTBINDING);
        loginOrders.add(ACTION_COUPON);
        loginOrders.add(ACTION_MYTHREAD);
        loginOrders.add(ACTION_THREADBUY);
        loginOrders.add(ACTION_ACCOUNT);
        loginOrders.add(ACTION_MONEY);
        loginOrders.add(ACTION_REDPACKET);
        loginOrders.add(ACTION_IM);
        loginOrders.add(ACTION_POINT);
        loginOrders.add(ACTION_FEEDBACK);
        loginOrders.add(ACITON_MYEXPERTRECOMMEND);
        loginOrders.add(ACTION_MYCUSTOMERSERVICE);
    }


    private static final String TAG = "AppGoManager";

    /**
     * The item being dispatched. Each setAction or setActionAs call replaces it, and
     * defaultAppAction rewrites its url and type when the fallback order runs.
     */
    private BaseAppGoItem appGoItem;
    private Context mContext;
    /**
     * When true, an order that cannot be handled opens the main page at tab 111 instead of trying
     * the fallback order; see defaultGo.
     */
    private boolean isPush = false;
    /**
     * Set by go2MainPage and reset at the start of each startAction, so once startAction returns
     * it tells the caller whether the last dispatch ended on the main page.
     */
    private boolean isGoHomePage = false;
    /**
     * Order string run when the item has an empty url or an unknown type, or on a non-push launch
     * whose order is unhandled or throws. Null means there is no fallback.
     */
    private String defaultAppAction;
    /**
     * Re-entry guard for defaultAppAction. The fallback order goes through handAction, whose
     * default branch can call defaultGo and so defaultAppAction again. While this flag is true
     * that second call does nothing, which stops an unknown fallback order from recursing without
     * end.
     */
    private boolean isDefaultActionRunning = false;

    /**
     * 点击url跳转入口
     * @param context
     * @param baseAppGoItem
     */
    public static void launch(Context context, BaseAppGoItem baseAppGoItem) {
        // One-shot entry point: a fresh manager with isPush false and no fallback order, so an
        // unhandled order ends with nothing opened.
        AppGoManager.create(context).setAction(baseAppGoItem).startAction();
    }


    /**
     * Static factory equivalent to the constructor. The context is kept and used for every launch,
     * and when it is a MainNewActivity, main-tab orders switch the tab on it directly.
     */
    public static AppGoManager create(Context context) {
        return new AppGoManager(context);
    }

    public AppGoManager(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the flag can be chained before startAction.
     */
    public AppGoManager setPush(boolean isPush) {
        this.isPush = isPush;
        return this;
    }

    /**
     * 设置APP内部跳转协议
     *
     * @param action 协议url地址
     * @return
     */
    public AppGoManager setActionAsApp(String action) {
        // Wraps the raw order string in a new item marked as app type, discarding any item set
        // before.
        appGoItem = new BaseAppGoItem();
        appGoItem.url = action;
        appGoItem.setAppType();
        return this;
    }

    /**
     * Same as setActionAsApp but marks the item as web type, so startAction hands the url and
     * title to the web view instead of parsing an order.
     */
    public AppGoManager setActionAsWeb(String url, String title) {
        appGoItem = new BaseAppGoItem();
        appGoItem.url = url;
        appGoItem.title = title;
        appGoItem.setWebType();
        return this;
    }

    /**
     * The null title is passed on to WebViewManager unchanged.
     */
    public AppGoManager setActionAsWeb(String url) {
        return setActionAsWeb(url, null);
    }

    public boolean isGoHomePage() {
        return isGoHomePage;
    }

    /**
     * After startAction this may hold the fallback order as its url, because defaultAppAction
     * overwrites the current item rather than making a new one.
     */
    public BaseAppGoItem getAppGoItem() {
        return appGoItem;
    }

    /**
     * Takes the caller's item as is; startAction calls doCorrectType on it before reading its
     * type.
     */
    public AppGoManager setAction(BaseAppGoItem appGoItem) {
        this.appGoItem = appGoItem;
        return this;
    }

    /**
     * Dispatches the current item. A null item is logged and ignored, and an empty url goes
     * straight to the fallback order. Web items open in the web view and app items go through
     * startGoAppAction. Any exception thrown while handling an app order is printed and turned
     * into defaultGo, so an order whose parameters make a launch throw still ends in a defined
     * fallback.
     */
    public void startAction() {
        if (null == appGoItem) {
            LogUitls.print(TAG, "appGoItem IS NULL");
            return;
        }
        appGoItem.doCorrectType();
        // Reset before dispatch so the flag reflects only this call.
        isGoHomePage = false;
        LogUitls.print(TAG, "action " + appGoItem.url + " type " + appGoItem.type + " isPush" + isPush);
        if (TextUtils.isEmpty(appGoItem.url)) { // url为空时走默认跳转
            LogUitls.print(TAG, "url is empty doNothing");
            defaultAppAction();
            return;
        }
        // Type checks come after the empty-url check, so an item of either type with no url never
        // reaches the web view or the parser.
        if (appGoItem.isWebType()) {
            WebViewManager.launchWithAbsoluteUrl(mContext, appGoItem.title, appGoItem.url);
        } else if (appGoItem.isAppType()) {
            try {
                startGoAppAction();
            } catch (Exception e) {
                e.printStackTrace();
                defaultGo();
            }
        } else {
            LogUitls.print(TAG, "doNothing");
            defaultAppAction();
        }
    }

    /**
     * Runs the fallback order, if one is set, by overwriting the current item's url and marking it
     * as app type, then going through the same login check and dispatch as a normal order.
     * Exceptions here are printed and dropped rather than passed to defaultGo. The finally block
     * clears the guard, so a later startAction on the same manager can use the fallback again.
     */
    private void defaultAppAction() {
        if (defaultAppAction != null && !isDefaultActionRunning) {
            appGoItem.url = defaultAppAction;
            appGoItem.setAppType();
            isDefaultActionRunning = true;
            try {
                startGoAppAction();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isDefaultActionRunning = false;
            }
        }
    }

    public AppGoManager setDefaultAppAction(String defaultAppAction) {
        this.defaultAppAction = defaultAppAction;
        return this;
    }

    /*
    前面必须加入isAppType检查，为true时才能调用这里
     */
    private void startGoAppAction() {
        // The url is parsed once, and the same parser serves both the login check and handAction.
        DataParser dataParser = new DataParser(appGoItem.url);
        // The whole url, parameters included, is handed to the login page. Orders in
        // loginOrders are checked against the login state before any page is opened.
        if (isGoAfterLogin(dataParser.getOrder()) && !Tools.isLogin()) { // 需要登录才能进入的情况
            LoginFragment.launchWithAction(mContext, appGoItem.url); // 指令交给登录页，登录后再执行
        } else {
            handAction(dataParser);
        }
    }

    private int[] changeParams(DataParser dataParser) {
        String[] paramsArr = dataParser.getParamsArr();
        if (paramsArr == null || paramsArr.length == 0) return null;

        HashMap<String, Integer> map = new HashMap<>(2);
        switch (dataParser.getOrder()) {
            case ACTION_MAINCOMMUNITY:
                map.put("recommend", 0);
                map.put("chat", 1);
                Integer tab = map.get(paramsArr[0]);
                if (tab == null) return null;
                return new int[]{tab};
            case ACTION_MAINSCORE:
                map.put("fball", 0);
                map.put("bball", 1);
                map.put("game", 2);
                Integer integer = map.get(paramsArr[0]);
                if (integer == null) return null;
                int type = paramsArr.length > 1 ? NumberUtil.convertToint(paramsArr[1], 1) : 1;
                return new int[]{integer, type - 1};
        }
        return null;
    }

    /**
     * Central dispatch on the order string. Each case reads only the parameters it needs, and
     * missing named parameters arrive as empty strings rather than null; any order not listed ends
     * in defaultGo. The main-tab orders use the numbers 111 to 114, which reach MainNewActivity as
     * the tab argument.
     */
    private void handAction(DataParser dataParser) {
        switch (dataParser.getOrder()) {
            case ACTION_MAINCOMMUNITY:{
                go2MainPage(111, changeParams(dataParser));
                break;
            }
            case ACTION_MAINSCORE:
                go2MainPage(112, changeParams(dataParser));
                break;
            case ACTION_MAINSERVICE:
                go2MainPage(113);
                break;
            case ACTION_MAINMINE:
                go2MainPage(114);
                break;
            case ACTION_COUPON: {
                int type = dataParser.getFirstInt();
                AppLauncherUtils.startFragmentWithPager(mContext, MyCouponFragment.class, type - 1);
            }
            break;
            case ACTION_LIVEING:
            case ACTION_LIVE: {
                // live and living share this branch: with no first parameter the list opens,
                // otherwise that parameter is passed to the detail page.
                if (dataParser.isFirstParamsEmpty()) {
                    AppLauncherUtils.startFragment(mContext, LiveListFragment.class);
                } else {
                    AppLauncherUtils.startFragment(mContext, LiveDetailFragment.class, dataParser.getFirstParam());
                }
            }
            break;
            case ACTION_MATCH: {

                int paramsCount = dataParser.getParamsCount();
                switch (paramsCount) {
                    case 1:
                        ScoreDeatilActivity.launch(mContext, dataParser.getFirstParam());
                        break;
                    case 2:
                        String tab = null;
                        if (dataParser.getSecondInt() == 1) {
                            tab = "europe";
                        } else if (dataParser.getSecondInt() == 2) {
                            tab = "asia";
                        } else {
                            tab = "analyse";
                        }
                        ScoreDeatilActivity.launch(mContext, dataParser.getFirstParam(), tab);
                        break;
                    case 0:
                    default:
                        go2MainPage(112);
                }
            }
            break;
            case ACTION_EXPERT: {
                PostDetailManager.launch(mContext, dataParser.getFirstParam(), true);
            }
            break;
            case ACTION_THREADBUY: {
                int type = dataParser.getFirstInt();
                AppLauncherUtils.startFragmentWithPager(mContext, HaveArticleFragment.class, type - 1);
            }
            break;
            case ACTION_THREAD: { // 帖子  有可能是跟帖
                if (dataParser.getFirstParam().contains(",")) { // 这是跟帖
                    String[] split = dataParser.getFirstParam().split(",");
                    PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                            .setThreadID(split[0])
                            .setFromReply(true)
                            .setFatherid(split[1]));
                } else {
                    PostDetailManager.launch(mContext, dataParser.getFirstParam());
                }
            }
            break;
            case ACTION_ACCOUNT: {
                // No parameters opens the message centre. A number from 1 to 5 opens one message
                // list, and any other number opens nothing.
                if (dataParser.isParamsEmpty()) {
                    AppLauncherUtils.startFragment(mContext, UserMsgFragment.class);
                } else {
                    switch (dataParser.getFirstInt()) {
                        case 1: { // 回复我的
                            AppLauncherUtils.startFragment(mContext, ReplyFragment.class, "回复我的");
                        }
                        break;
                        case 2: { // @我的
                            AppLauncherUtils.startFragment(mContext, ATFragment.class, "@我的");
                        }
                        break;
                        case 3: { // 粉丝
                            AppLauncherUtils.startFragment(mContext, UserFansFragment.class);
                        }
                        break;
                        case 4: { // 系统通知
                            AppLauncherUtils.startFragment(mContext, NoticeFragment.class, "系统通知");
                        }
                        break;
                        case 5: { // 喜欢
                            AppLauncherUtils.startFragment(mContext, LoveFragment.class, "喜欢我的");
                        }
                        break;
                    }
                }
            }
            break;
            case ACTION_MONEY:
                AppLauncherUtils.startFragment(mContext, QiuPiaoFragment.class);
                break;
            case ACTION_REDPACKET:
            case ACTION_MYWEALTH:
                break;
            case ACTION_IM: {
                int type = dataParser.getFirstInt();
                switch (type) {
                    case 1: { // 投诉举报
                        // 用户选择反馈和投诉
                        Intent intent = new Intent(mContext, RetroactionActivity.class);
                        intent.putExtra("helptype", 3);
                        mContext.startActivity(intent);
                    }
                    break;
                }
            }
            break;
            case ACTION_VIEWPOINT: {
                PostDetailManager.launch(mContext, dataParser.getFirstParam());
            }
            break;
            case ACTION_USER: {
                PersonMainInfoFragment.launch(mContext, dataParser.getFirstParam());
            }
            break;
            case ACTION_POINT: {
                // The pager index is fixed at 1, whatever parameters the order carries.
                AppLauncherUtils.startFragmentWithPager(mContext, PointMainFragment.class, 1);
            }
            break;
            case ACTION_FEEDBACK: {
                AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
            }
            break;
            case ACTION_SERVICEMASTER: {
                startFragmentActivity(ByeMasterFragment.class);
                break;
            }
            case ACTION_SERVICEPANHELPER: {
                startFragmentActivity(AsianHelperFragment.class);
                break;
            }
            case ACTION_SERVICESAMEODD: {
                startFragmentActivity(DyFragment.class);
                break;
            }
            case ACTION_SERVICECOLDHOT: {
                startFragmentActivity(ColdHotMainFragment.class);
                break;
            }
            case ACTION_SERVICELIMIT: {
                startFragmentActivity(LimitMainFragment.class);
                break;
            }
            case ACTION_SERVICESINGLEDOUBLE: {
                startFragmentActivity(DsFragment.class);
                break;
            }
            case ACTION_SCOREFBALLDETAIL:
                goFballMatchDetail(dataParser);
                break;
            case ACTION_SCOREBBALLDETAIL:
                goBBallMatchDetail(dataParser);
                break;
            case ACTION_SCOREGAMEDETAIL:
                GameDetailFragment.launch(mContext, dataParser.getFirstParam());
                break;
            case ACTION_SCOREFBALLTEAM: // 足球球队
                // The team, league and player orders pass the first two parameters through as they
                // are; a missing second parameter arrives as an empty string.
                FBallTeamMainFragment.launch(mContext, dataParser.getFirstParam(), dataParser.getSecondParam());
                break;
            case ACTION_SCOREBBALLTEAM: // 篮球球队
                BBallTeamMainFragment.launch(mContext, dataParser.getFirstParam(), dataParser.getSecondParam());
                break;
            case ACTION_SCOREFBALLLEAGUELIB: // 联赛库
                LeagueInfoFragment.launch(mContext, dataParser.getFirstParam(), dataParser.getSecondParam());
                break;
            case ACTION_SCOREBBALLLEAGUELIB:
                LeagueBInfoFragment.launch(mContext, dataParser.getFirstParam(), dataParser.getSecondParam());
                break;
            case ACTION_SCOREFBALLLEAGUELIBHOME: // 联赛库
                startFragmentActivity(LeagueAllFragment.class);
                break;
            case ACTION_SCOREBBALLLEAGUELIBHOME:
                startFragmentActivity(LeagueBFragmnet.class);
                break;
            case ACTION_SCOREFBALLPLAYER:// 足球球员
                startFragmentActivity(PlayerMainFragment.class, dataParser.getFirstParam(), dataParser.getSecondParam());
                break;
            case ACTION_CHATHOME:
                ChatListManager.launch(mContext, dataParser.getFirstParam());
                break;
            case ACTION_CHATSPECIAL: // 策略专家
                // An order with no parameter part opens the list page; otherwise the first
                // parameter is passed to the detail page.
                if (dataParser.isParamsEmpty()) { // 进入列表页面
                    AppLauncherUtils.startFragment(mContext, LearnSpecialFragment.class);
                } else {
                    startFragmentActivity(LearnSpecialDetialFragment.class, dataParser.getFirstParam());
                }
                break;
            case ACTION_FBALLNEWS:
                startFragmentActivity(NewsFragment.class);
                break;
            case ACITON_MYEXPERTRECOMMEND:
                startFragmentActivity(HaveRecdFragment.class);
                break;
            case ACTION_MYCUSTOMERSERVICE://设置客服
                startFragmentActivity(CustomerServiceFragment.class);
                break;
            case ACTION_MYTHREAD:
                startFragmentActivity(UserPostFragment.class);
                break;
            case ACTION_MYVIEWPOINT:
                startFragmentActivity(MyOpinionFragment.class);
                break;
            case ACTION_MYATTENTION:
                startFragmentActivity(UserAttMainFragment.class);
                break;
            case ACTION_MYFANS:
                startFragmentActivity(UserFansFragment.class);
                break;
            case ACTION_MYFAVORITE:
                startFragmentActivity(CollectMainFragment.class);
                break;
            case ACTION_MYEDITPERSONALINFORMATION:
                startFragmentActivity(UserInfoEditFragment.class);
                break;
            case ACTION_MYSETTING:
                startFragmentActivity(SettingMainFragment.class);
                break;
            case ACTION_MYCERTIFICATION:
                startFragmentActivity(CertificationFragment.class);
                break;
            default:
                defaultGo();
        }
    }

    private void goBBallMatchDetail(DataParser dataParser) {
        String tab = "";
        if (!TextUtils.isEmpty(dataParser.getSecondParam())) {
            if (!TextUtils.isEmpty(dataParser.getThirdParam())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("rfsf", "rfsf");
                map.put("dxf", "dxf");
                map.put("sf", "sf");
                tab = map.get(dataParser.getThirdParam());
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("analyse", "analyse");
                map.put("statistics", "statistics");
                map.put("odd", "odd");
                tab = map.get(dataParser.getSecondParam());
            }
        } else {
            tab = "analyse";
        }
        BasketDetailActivity.launch(mContext, dataParser.getFirstParam(), tab);
    }

    private void goFballMatchDetail(DataParser dataParser) {
        String tab = "";
        if (!TextUtils.isEmpty(dataParser.getSecondParam())) {
            if (!TextUtils.isEmpty(dataParser.getThirdParam())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("fundamentals", "fundamentals");
                map.put("pan", "pan");
                map.put("skill", "skill");
                map.put("lineup", "lineup");
                map.put("master", "master");
                map.put("panhelper", "panhelper");
                map.put("europe", "europe");
                map.put("asia", "asia");
                map.put("bigsmall", "bigsmall");
                map.put("rangqiu", "rangqiu");
                map.put("hotcold", "hotcold");
                map.put("normal", "normal");
                map.put("expert", "expert");
                tab = map.get(dataParser.getThirdParam());
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("analyse", "analyse");
                map.put("model", "master");
                map.put("odd", "europe");
                map.put("viewpoint", "normal");
                tab = map.get(dataParser.getSecondParam());
            }
        }
        ScoreDeatilActivity.launch(mContext, dataParser.getFirstParam(), tab);
    }


    /**
     * 以fragment页面启动，参数原样传给目标fragment
     *
     * @param fragment
     * @param params
     */
    private void startFragmentActivity(Class<? extends IBaseFragment> fragment, Object... params) {
        // The params are forwarded as the varargs array, so a call with none passes an empty array
        // to the target fragment.
        AppLauncherUtils.startFragment(mContext, fragment, params);
    }

    /**
     * 默认跳转
     */
    private void defaultGo() {
        // Fallback for unhandled or failing app orders. A push launch goes to the main page at tab
        // 111. Any other launch tries the fallback order, which does nothing when none is set or
        // one is already running.
        if (isPush) { // 如果是推送 那么就去主页
            LogUitls.print(TAG, "去主页");
            go2MainPage(111);
        } else {
            LogUitls.print(TAG, "doNothing");
            defaultAppAction();
        }
    }

    private void go2MainPage(int tab) {
        go2MainPage(tab, null);
    }

    /**
     * Marks the dispatch as ending on the main page before either launch. If the context is
     * already a MainNewActivity, its tab is switched in place; otherwise MainNewActivity is
     * started with the tab and params as launch arguments.
     */
    private void go2MainPage(int tab, Object params) {
        isGoHomePage = true;
        if (mContext instanceof MainNewActivity) {
            ((MainNewActivity) mContext).goToPage(tab, params);
        } else {
            AppLauncherUtils.startActivity(mContext, MainNewActivity.class, tab, params);
        }
    }

    /**
     * 该指令是否需要登录后才能跳转
     * @param action
     * @return
     */
    private boolean isGoAfterLogin(String action) {
        // Exact string match, so order names are case-sensitive here, as in the handAction switch.
        return loginOrders.contains(action);
    }

    /**
     * Splits an order url once, at construction, into the order and slash-separated parameters.
     * The first three parameters are copied into named fields that default to empty strings, so
     * their getters never return null. paramsArr stays null when the url has no parameter part.
     */
    public static class DataParser {
        public String order; // 协议的指令
        public String[] paramsArr;
        public int paramsCount;
        public String firstParam = "";
        public String secondParam = "";
        public String thirdParam = "";

        public String getThirdParam() {
            return thirdParam;
        }

        public int getParamsCount() {
            return paramsCount;
        }

        public String getFirstParam() {
            return firstParam;
        }

        public String getSecondParam() {
            return secondParam;
        }

        public String[] getParamsArr() {
            return paramsArr;
        }

        /**
         * Converts through StringUtil.string2Int; what an empty or non-numeric parameter becomes
         * depends on that method.
         */
        public int getFirstInt() {
            return StringUtil.string2Int(firstParam);
        }

        public int getSecondInt() {
            return StringUtil.string2Int(secondParam);
        }

        public int getThirdInt() {
            return StringUtil.string2Int(thirdParam);
        }

        public boolean isFirstParamsEmpty() {
            return TextUtils.isEmpty(firstParam);
        }

        public String getOrder() {
            return order;
        }

        public boolean isParamsEmpty() {
            return paramsCount == 0;
        }

        public DataParser(String url) {
            parseActionParams(url);
        }

        private void parseActionParams(String url) {
            // order://param1/param2/param3
            String[] split = url.split("://");
            order = split[0];
            if (split.length == 2) {
                paramsArr = split[1].split("/");
                paramsCount = paramsArr.length;
                if (paramsCount > 0) {
                    firstParam = paramsArr[0];
                }
                if (paramsCount > 1) {
                    secondParam = paramsArr[1];
                }
                if (paramsCount > 2) {
                    thirdParam = paramsArr[2];
                }
            }
        }
    }

}
