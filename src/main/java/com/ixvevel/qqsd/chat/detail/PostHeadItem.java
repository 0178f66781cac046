/*
 * Models a post's header as parsed from the server, with nested types for reward users, fixture
 * details, match recommendations and debates. Most flags are strings or ints that small helpers
 * compare against fixed values such as "1" or 0. isShareOrAt and isGoPersonMain combine
 * isViewPointFee from the base class with fixtures and pay to decide sharing and where a tap
 * leads. BaseMatchRecdItem formats match names and a cached title line from its fields.
 */
package com.ixvevel.qqsd.chat.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;

import java.util.List;

public class PostHeadItem extends BasePostTypeItem {

    public String tagid;
    public String priceid ="";
    public String title = "";
    public String status = "";
    public String province = "";
    public String city = "";
    public String position = "";
    public String updatetime = "";
    public String createtime;
    public String viewcount = "";
    public String content = "";
    public String intro;
    public String imglist;
    public String level = "";
    public String source = "";
    public int supportcount;
    public int issupport;
    public String isreply = "";
    public String partcontent;
    public String commentcount = "";
    public String collectcount = "";
    public String sharecount = "";
    public String groupid;
    public String floorcount;  //文库详情的总楼层数，
    public String fans;
    public String positionnum;
    public String lastreplytime;
    public int ismanurecom;   // 是否官方推荐
    public int istop;         //是否置顶
    public String disallowstr; //禁止发帖原因，为["" 则表示可以发布]
    public int iscollect;   //是否收藏的字段 0未收藏  1已收藏
    public int isfollow;   //是否关注  0为未关注
    public int isnotice;   // 是否同意接受通知
    public String groupname; //专区名称
    public List<PostDetailItem> hotsurpport;  //质疑的回复的前三回复
    public PostHeadItem.Fixtures fixtures;
    public String pictextmix;
    public int iscream;
    public int isrecom;   //是否推荐 0表示未推荐
    public int isagree;

        public List<VoteView.VotesItem> votes;

        public List<MatchFlagItem> imgfixture;


    public List<Rewardusers> rewardusers;
    public String threads;//被处理的问题数量 专家
    public int rewardcount; //被打赏的次数 后台接口字段没改 专家
    public String pay;//是否付费帖
    public String rewardmoney;//打赏金额
    public String votecount;//投票人数
    public String[] rewards;//打赏金额（分钟）
    public String arguecount;   //该帖子开启辩论的大小
    public Argees agrees;
    public LiveItem lives; //直播数据
    public String endtime;  //付费帖到期时间
    public String commentcache;

    public boolean isSupport() {
        return issupport == 1;
    }
    public boolean isPay(){return"1".equals(pay);}

    /**
     * iscollect 存的是收藏记录的 id，非 0 即已收藏
     */
    public boolean isCollect() {
        return iscollect != 0;
    }

    public boolean isFollow() {
        return isfollow != 0;
    }

    /**
     * 为非观点获分享和艾特
     */
    @JSONField(serialize = false)
    public boolean isShareOrAt(){
        // Excluded from JSON output by the annotation above. When isViewPointFee holds, this is
        // true only if fixtures exists, is not empty by Tools.isObjectEmpty and has a non-empty
        // result; every other post returns true.
        if (isViewPointFee()){
            return null != fixtures && !Tools.isObjectEmpty(fixtures) && !TextUtils.isEmpty(fixtures.result);
        }else {
            return true;
        }
    }
    /**
     * 跳转专家详情
     */
    public boolean isGoPersonMain(){
        //当result有值的时候(专家结果有赛事结果时) 赛事数据就正常显示 其他情况下就不显示 ,at 问题
        if (isViewPointFee()){
            // Traced case by case: when isViewPointFee is false the result is false. Otherwise,
            // null or empty fixtures gives true, a non-empty result gives false, and a paid post
            // gives false. Anything left reaches the final return as true.
            if (null == fixtures || Tools.isObjectEmpty(fixtures)){
                return true;
            }else if (!TextUtils.isEmpty(fixtures.result)){//有赛事结果时跳转 专家详情
                return false;
            }else {
                if (isPay()){//付费帖跳转专家详情
                    return false;
                }
            }
        }

        return isViewPointFee();
    }





    /**
     * Reward user record; the copying constructor hands the given item to the BaseUInfoItem
     * constructor.
     */
    public static class Rewardusers extends BaseUInfoItem {
        public String byuserid;
        public String id = "";

        public Rewardusers(){}

        public Rewardusers(BaseUInfoItem item) {
            super(item);
        }
    }


        /**
         * Fixtures extends BaseMatchRecdItem, so it has the match fields and formatters too.
         * mixarr can hold further match entries of the base type.
         */
        public static class Fixtures extends BaseMatchRecdItem {
        public int gameid;
        public String matchtype = "";
        public String title = "";
        public String himg = "";
        public String aimg = "";
        public String price = "";
        public String priceid = "";
        public String isrefund = "";   // 状态 1需要退款
        public String refund = "";    //退款时间  状态为1的时候，前端提示所需的日期（前端天数  in 时间戳）
        public String isbunch = "";     // 是否捆绑的标识 1
        public String result = "";
        public String isbuy = "";//是否可以购买
        public String explains = "";
        public String priceintro = "";// 购买充值前是否有提示语
        public String minreturn = "";
        public String maxreturn = "";
        public String ishidematch;//是否隐藏赛事信息，0-不隐藏，1-隐藏
        public String recomtype="";
        /**
         * Only an isbuy of exactly "0" blocks buying; an empty or null value leaves it allowed.
         */
        public boolean canNotBuy(){
            return "0".equals(isbuy);
        }
        public String getRefund(){
            // An empty refund is replaced with a default text and stored, so later reads of the
            // field see that text too.
            if (TextUtils.isEmpty(refund)){
                refund = "不中退款";
            }
            return refund ;
        }

        public boolean isHideMatch(){//是否隐藏
            return "1".equals(ishidematch);
        }
        public boolean isRefund() {
            return "1".equals(isrefund);
        }

        public boolean isBunch() {
            return "1".equals(isbunch);
        }

        public boolean isMatchTypeBasketBall(){// matchtype 足球1 篮球2 游戏3
            return "2".equals(matchtype);
        }
        public boolean isMatchTypeFootBall(){// matchtype 足球1 篮球2 游戏3
            return "1".equals(matchtype);
        }
        public boolean isMatchTypeGame(){// matchtype 足球1 篮球2 游戏3
            return "3".equals(matchtype);
        }

        public List<BaseMatchRecdItem> mixarr;

    }

    public static class BaseMatchRecdItem{
        /**
         * Each entry is a string array whose first two elements are joined by getRecomsString.
         */
        public List<String[]> recoms;
        public String fid = "";
        public String hid = "";
        public String lname = "";
        public String vsdate = "";
        public String aname = "";
        public String ordernum = "";
        public String type = "0";  //0-普通   1-滚球  2-滚球结束。
        public String aid = "";
        public String hname = "";


        private String dataInfo;

         public String getRecomsString(){
             StringBuilder builder = new StringBuilder();
             for (String[] strings: recoms){
                 // Arrays shorter than two are skipped and extra elements are ignored. For
                 // {"a","b","c"} it appends "ab".
                 if (strings.length>=2){
                     builder.append(strings[0]).append(strings[1]);
                 }
             }
             // substring(0) returns the whole built text as a String.
             return builder.substring(0);
         }
        public String getVSName() {
            return hname + " - " + aname;
        }
        /**
         * Reverses the order of getVSName, putting aname first.
         */
        public String getVSNameOfBasketBall() {
            return aname + " - " + hname;
        }


        /**
         * @return 序号,联赛名,时间
         */
        public String getMatchTitleInfo() {
            // The first result is cached in dataInfo, so later changes to ordernum, lname or
            // vsdate are not reflected.
            if (dataInfo != null) {
                return dataInfo;
            } else {
                StringBuilder builder = new StringBuilder();
                // Each non-empty part is followed by two spaces, with ordernum first and then
                // lname.
                if (!"".equals(ordernum)) {
                    builder.append(ordernum).append("  ");
                }
                if (!"".equals(lname)) {
                    builder.append(lname).append("  ");
                }
                // A vsdate longer than 17 characters is cut to its characters at indices 5 through
                // 15; shorter values are used whole.
                builder.append(vsdate.length() > 17 ? vsdate.substring(5, 16) : vsdate);
                dataInfo = builder.toString();
                return dataInfo;
            }
        }



        public String getViewPointVsNote() {
            // A null vsdate is replaced in the field by an empty string before use.
            if (vsdate == null) vsdate = "";
           // lname goes on its own line above vsdate, which is cut to its first 16 characters when
           // it is longer.
           return vsdate.length() > 16 ? lname+"\n"+vsdate.substring(0, 16) : lname + "\n" + vsdate;
        }


    }


    public static class Argees{

            public String argueid;
            public String subject;// 辩论的主题
            public String item1;// 辩论的观点1
            public String item2;// 辩论的观点2
            public String isagree;// 是否已经是辩论双方 0 :不是 其他 ,:是
            public int item1support;// 辩论的观点1的支持率
            public int item2support;// 辩论的观点2的支持率
    }
}
