/*
 * Shared app-wide constants: colour resource ids, SharedPreferences file/key pairs, match-detail
 * tab identifiers with their tab positions, intent extra keys, request codes, agreement page paths
 * and Android permission groups. Interface fields are implicitly public static final, so the few
 * non-literal values are computed once, when the interface is first initialized. Code that
 * implements or extends Constants can use every name unqualified, along with those it inherits
 * from ServicePort.
 */
package com.ixvevel.qqsd.common;

import android.Manifest;

import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

public interface Constants extends ServicePort {
    /**
     * These hold resource ids from the generated R class, not colour values, so they must be
     * resolved through Resources before drawing.
     */
    int COLOR_BACKGROUND_COLOR = com.ixvevel.qqsd.R.color._new_bg_color;
    int COLOR_BACKGROUND_DEFAULT_COLOR = com.ixvevel.qqsd.R.color._FFFFFF;
    int COLOR_BACKGROUND_TRANSPERT = com.ixvevel.qqsd.R.color._00000000;
    int MAX_IMAGE_SIZE = 9;

    String epackage = "com.evlelin.jiyue".replace(".", "");
    /**
     * The value of AppDeviceInfo.appName is read once, when Constants is initialized, and is not
     * refreshed afterwards.
     */
    String packagename = AppDeviceInfo.appName;

    String IFLOGIN_FROMOTHER_FILENAME = "iflogin_formother_filename";
    String IFLOGIN_FROMOTHER_KEY = "iflogin_formother_key";



    String IFCREATE_CITYDATA_FILENAME = "ifcreate_citydata_filename";
    String IFCREATE_CITYDATA_KEY = "ifcreate_citydata_key";



    String IFCREATE_CITYLOCATIONDATA_FILENAME = "ifcreate_citylocationdata_filename";


    String IFCREATE_EMOJI_FILENAME = "ifcreate_emoji_filename";
    String IFCREATE_EMOJI_KEY = "ifcreate_emoji_key";





    /**
     * This key pairs with IFCREATE_CITYLOCATIONDATA_FILENAME declared above.
     */
    String IFCREATE_CITYLOCATIONDATA_KEY = "ifcreate_citylocationdata_key";





    String C_TYPE = "2";
    String C_CPID = "2";


    /**
     * Suffixes such as this one, ImgURL_580 and ImgURL_238 are appended to an image path to select
     * a .jpg variant.
     */
    String ImgURL_180 ="_180.jpg";



    String ImgURL_580 ="_580.jpg";


    /**
     * Shared path prefix for the agreement and help pages; each url_* below is this prefix plus a
     * segment, e.g. url_yhzc becomes "/acommon/helpagreement/".
     */
    String acommon = "/acommon/";
    public static final String ImgURL_238

                = "_238.jpg";



    String C_KEY =   "YOUR_C_KEY";

    //基础
        String Score_Fundamentals ="fundamentals";

    //比赛详情里面的盘面
        String Score_Painmian ="pan";

    //比赛详情里面的technique
            String Score_Skill ="skill";

    /**
     * The Score_* strings identify match-detail sections, and the matching Score_*order ints
     * further down give the position of some of them.
     */
    String Score_Lineup ="lineup";

    String Score_Master ="master";
    //比赛详情里面的数据分析
    String Score_Analyse ="analyse";


    //亚盘盘口走势 亚让球
    String Score_Asia ="asia";
    String Score_Model ="model";


    //亚让球
    String Score_Cocede ="rangqiu";

    //欧赔
    String Score_Ou ="europe";




    //冷热
    String Score_Limt ="hotcold";


    //比赛详情里面的赛前观点
    String Score_viewpoint ="viewpoint";


    //比赛详情里面的赛前观点－普通观点
        String Score_ViewPointNormal ="normal";



    //比赛详情里面的赛前观点－专家观点
        String Score_ViewPointExpert ="expert";


        //指数的单选
                        String Score_Odds ="odd";

                        //亚盘
                        String Score_AsianHelper ="panhelper";
                        //大小
                        String Score_DaX ="bigsmall";


    //基础
    int Score_Fundamentalsorder =0;

    //比赛详情里面的盘面
    int Score_Painmianorder =1;

    //比赛详情里面的technique
    int Score_Skillorder =2;

    int Score_Lineuporder =3;


    int Score_Masterorder =4;

    //欧赔
    int Score_Ouorder =5;

    //亚盘
    int Score_Asiaorder =6;




    //大小
    int Score_DaXorder =7;


    int Score_Cocedeorder =8;

    //冷热
    int Score_Limtorder =9;

    //比赛详情里面的盘口走势上
    int Score_AsianHelperorder =10;
    //正常观点
    int Score_ViewPointNormalorder =11;
    //专家观点
    int Score_ViewPointExpertorder =12;




/**
 * Keys for values passed between screens in Intent or Bundle extras.
 */
String EXTRA_PARAMS ="extraparams";

    String EXTRA_ONLY_TIPS_MY_ATTENTION_foot ="only_tips_my_attention";

    String EXTRA_ONLY_TIPS_MY_ATTENTION_basket ="only_tips_my_attention_basket";



    String EXTRA_ATTENTime ="attentime";

    String EXTRA_ATTEN ="attention";



    /**
     * Distinct from LOGING_REQUEST_CODE (10086), so both can be told apart in one
     * onActivityResult.
     */
    int VIEWPOINT_SEND_SUCCESS =10087;


    String EXTRA_CHAT ="chat";


    String EXTRA_USER ="user";

    String EXTRA_ID1 ="id1";

    String EXTRA_ID2 ="id2";

    String EXTRA_ID3 ="id3";



    String EXTRA_ID4 ="id4";

    String EXTRA_ID5 ="id5";

    String EXTRA_ID6="id6";


    String EXTRA_USERINFO ="userinfo";

    String EXTRA_USERMOBILE ="usermobile";
    String EXTRA_USERCOINS ="myCoinItem_usercoins";











    /**
     * 用户协议
     */
    String yhzc = "用户服务协议";
    String url_yhzc = acommon + "helpagreement/";
    String yhys = "用户隐私协议";
    String url_yhys = acommon + "helppolicy/";
    String ffyd = "付费阅读协议";
    String url_ffyd = acommon + "helprecbuy/";
    String pqs = "评球师协议";
    String url_pqs= acommon + "helprecsell/";
    String jttg = "讲堂投稿";
    String url_jttg = acommon + "helpdraft/";
    String glgg = "互联网跟帖评论服务管理规定";
    String url_glgg = acommon + "helpauth/";
    String zbjy = "直播禁言";
    String url_zbjy = acommon + "helpchat/";
    String jfsm = "积分说明";
    String url_jfsm = acommon + "helprule/";
    String zjbsm = "战绩榜说明";
    String url_zjbsm = acommon + "helppointrank/";
    String qbsm = "球币说明";
    String url_qbsm = acommon + "helpcoin/";
    String qpsm = "球票说明";
    String url_qpsm = acommon + "helpticket/";
    String hbsm = "红包说明";
    String url_hbsm = acommon + "helpredpacket/";
    String jfcj = "积分抽奖";
    String url_jfcj = acommon + "jflucky/";
    String dangshuang = "单双说明";
    String url_dangshuang = acommon + "helpds/";
    String yhqsm = "优惠券说明";
    String url_yhqsm = acommon + "helpcoupon/";
    String dhgz = "兑换规则";
    String url_dhgz = acommon + "helpexchange/";
    String zxzh = "注销账户";
    String url_zxzh = acommon + "deleteaccount/";

    String ssgdfb = "赛事观点发表协议";
    String url_ssgdfb = acommon + "helppointsell/";
    String jsgdtgm = "加锁观点帖购买协议";
    String url_jsgdtgm = acommon + "helppointxy/";
    String jsgdtfb = "加锁观点帖发布协议";
    String url_jsgdtfb = acommon + "helppointlock/";


    /**
     * Permission groups for runtime requests, one per feature; WRITE_EXTERNAL_STORAGE appears in
     * several because saving the captured media needs storage access.
     */
    String[] gpsPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    String[] SDCardPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    String[] cameraPermissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] audioPermissions = {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] videoPermissions = {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    String[] phonestatePermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Requested by default: storage read/write plus phone state; requisiteRequestPermissions drops
     * phone state, leaving only the storage pair.
     */
    String[] defaultRequestPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    String[] requisiteRequestPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    int LOGING_REQUEST_CODE=10086;


}
