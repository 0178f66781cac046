/*
 * Holds a user's profile as flat public fields, most of them string codes that helper methods turn
 * into booleans by comparing against "1" or another fixed value. parseJson parses with fastjson
 * and then runs handData, which replaces an empty remark with the default placeholder. Getters
 * marked serialize=false are left out of fastjson output. getVipInfo creates the nested VIP record
 * on first use, so it never returns null.
 */
package com.ixvevel.qqsd.usercenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import org.json.JSONObject;

public class UserInfoItem extends BaseUInfoItem {

    public static final String DEFAULT_REMARK = "这家伙超级懒什么都没留下";

    /**
     * Returns the placeholder when remark is null or empty, as TextUtils.isEmpty decides;
     * otherwise returns the given text unchanged.
     */
    public static String enableRemarkNotNull(String remark){
        return TextUtils.isEmpty(remark)?DEFAULT_REMARK:remark;
    }

    public String nickname = "";
    public String remark = "";
    public String city = "";
    public String province = "";
    public String level = "";
    public String fans = "";
    public String friends = "";
    public String threads = "";
    public String quizs = "";
    public String recommends = "";
    public String points = "";
    public String coin = "0";
    public String sex = "0";
    public String isfllowed = "";
    public String isadm = "";
    public String mobile = "";
    public String goodat = "";
    public String redpacket = "";
    public String collects = "";
    public String effects = "";
    public String isforbidden = "";
    public String isupdate = "";
    public String membervalid = "";
    public String ispay = "0";
    public int ispresenter = 0;
    public String ispointer = "0";
    /**
     * fastjson maps the JSON key paythreads onto this field, not a key named viewpoints.
     */
    @JSONField(name = "paythreads")
    public String viewpoints;
    public VipDetailInfo vipinfo;
    public String paynum;
    public String redpacketvalid;
    public String nicknameuptime;
    public String regtime;
    public int istruename;
    public int isforce;
    public String status;
    public String money;
    public String coupon;
    public String live;
    public String pinyin;
    //    istruename	int	是否已实名认证，0=否,1=是
    public boolean isTrueName() {
        // Only the value 1 counts as verified; 0 or any other number gives false.
        return 1 == istruename;
    }
    public boolean isFollowed() {
        return "1".equals(isfllowed);
    }
    public boolean isMobile(){
        return !TextUtils.isEmpty(mobile);
    }
    @JSONField(serialize = false)
    public VipDetailInfo getVipInfo() {
        // Created on first access, so later calls return the same instance and its flags read as 0
        // when the JSON had no vipinfo.
        if(vipinfo == null)
            vipinfo = new VipDetailInfo();
        return vipinfo;
    }

    public static class VipDetailInfo {
        //        "oddschange": "-,超级用户可用，赔率公司定制 1:可使用，0:不可用",
        public int oddschange;
        //        "datachange": "-,超级用户可用，数据图表定制 1:可使用，0:不可用",
        public int datachange;
        //        "grounder": "-,超级用户可用，地面情况分析 1:可使用，0:不可用",
        public int grounder;
        //        "sameodds": "-,超级用户可用，历史同赔排行 1:可使用，0:不可用",
        public int sameodds;
        //        "asian": "-,超级用户可用，亚指受让方 1:可使用，0:不可用"
        public int asian;
        public boolean isVipOddsCompanyCustomMade() {
            return 1 == oddschange ;
        }
        public boolean isVipDataChange() {
            return 1 == datachange;
        }
        public boolean isVipGrounder() {
            return 1 == grounder;
        }
        public boolean isVipSameOdds() {
            return 1 == sameodds;
        }
        public boolean isVipAsian() {
            return 1 == asian;
        }
        @JSONField(serialize = false)
        public boolean isVip(){
            // Delegates to the item returned by AppSaveData.getUserInfoItem(), so the answer does
            // not depend on this object's own flags.
            return AppSaveData.getUserInfoItem().isVip();
        }

        public boolean isDataVip(){
            // True when at least one of the five feature flags equals 1.
            return isVipOddsCompanyCustomMade()||isVipDataChange()||isVipGrounder()||isVipSameOdds()||isVipAsian();
        }
    }

    public boolean isMySelef(String uid) {
        // A null uid gives false; a null userid would throw NullPointerException.
        return userid.equals(uid);
    }
    public String getSexString(){
        // String switch: "1" maps to male, "2" to female, and any other code falls through to
        // unknown; a null sex would throw NullPointerException.
        switch (sex) {
            case "1":
                return "男";
            case "2":
                return "女";
        }
        return "未知";
    }

    /**
     * 用户昵称是否可修改 1可以
     * @return
     */

    @JSONField(serialize = false)
    public boolean isUpdateUserNick() {
        return "1".equals(isupdate);
    }
    @JSONField(serialize = false)
    public boolean isVipOverDate(){
        // Uses isvip from the base class; only the value 2 counts as expired.
        return isvip == 2;
    }

    @JSONField(serialize = false)
    public boolean isPresenter() {
        return ispresenter == 1;
    }

    /**
     * 用户是否是普通管理员
     * @return
     */
    @JSONField(serialize = false)
    public boolean isAdmin() {
        return "1".equals(isadm);
    }

    @JSONField(serialize = false)
    public boolean isCoin() {
        // Coin is stored as text and converted with StringUtil.string2Int; the value must exceed
        // 99, so "100" gives true and "99" gives false.
        return StringUtil.string2Int(coin) > 99;
    }

    @JSONField(serialize = false)
    public boolean isZhuanjia() {
        return "1".equals(ispay);
    }
    public boolean isViewPoint(){
        // Exact negation of isZhuanjia, so any ispay other than "1", including the default "0",
        // gives true.
        return !isZhuanjia();
    }
    @Deprecated
    public static UserInfoItem parseJson(JSONObject jsonObject) {
        // Turns the org.json object back into text and reuses the string overload, so the remark
        // default is applied here too.
        return parseJson(jsonObject.toString());
    }
    public static UserInfoItem parseJson(String jsonString) {
        UserInfoItem userInfoItem = JSON.parseObject(jsonString, UserInfoItem.class);
        // Applied after parsing so that a missing or empty remark becomes the default placeholder.
        handData(userInfoItem);
        return userInfoItem;
    }
    public static void handData(UserInfoItem userInfoItem) {
        // Changes the item in place; the argument must not be null.
        userInfoItem.remark = enableRemarkNotNull(userInfoItem.remark);
    }

    public boolean isForbidden() {
        return "1".equals(isforbidden);
    }
}
