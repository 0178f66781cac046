/*
 * Holds the fields of a post read from JSON and classifies it by its integer type code. The codes
 * are 0 normal, 1 argue, 2 vote, 3 video, 4 expert fee, 5 viewpoint and 6 paid viewpoint; -1 is
 * the default before parsing. The nested Fixtures carries match and pricing data, and
 * isShowOpenLockDialog combines both levels to decide whether a paid viewpoint must be unlocked.
 * Fixtures stores flags as strings where "1" means true, and the @JSONField(serialize = false)
 * accessors keep derived values out of fastjson output.
 */
package com.ixvevel.qqsd.chat.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.chat.main.PostType;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.Serializable;

public class BasePostTypeItem extends BaseUInfoItem implements Serializable,PostType {
    public String threadid;
    public String videoimg;
    public String videolist;
    public int type = -1;
    public Fixtures fixtures;

    /**
     * Copies the base user info, threadid and type only; videoimg, videolist and fixtures stay
     * null in the copy.
     */
    public BasePostTypeItem(BasePostTypeItem item) {
        super(item);
        this.threadid = item.threadid;
        this.type = item.type;
    }

    public BasePostTypeItem() {
    }

    public String getVideoimg() {
        return videoimg;
    }

    public int getType() {
        return type;
    }

    public String getVideolist() {
        return videolist;
    }

    public boolean isViewPointFee() {
        return 6 == getType();
    }

    public boolean isVote() {
        return 2 == getType();
    }

    public boolean isArgue() {
        return 1 == getType();
    }


    public boolean isViewPoint() {
        // Both code 5 and the paid code 6 count as a viewpoint.
        return isViewPointFee() || 5 == getType();
    }

    @JSONField(serialize = false)
    public boolean isBasketBall() {
        return fixtures != null && fixtures.isMatchTypeBasketBall();
    }

    public boolean isVideo() {
        return getType() == 3;
    }

    public boolean isExpertFee() {
        return 4 == getType();
    }

    public boolean isNormal() {
        return getType() == 0;
    }

    /**
     * Returns true only for a type-6 post with non-empty fixtures, not written by the current
     * user, that has no result yet and whose ispay flag is not "1".
     */
    public boolean isShowOpenLockDialog() {
        if (fixtures != null && !Tools.isObjectEmpty(fixtures) && isViewPointFee()) {
            // Returns false for the post's own author, comparing userid with the stored user's
            // uid.
            if (userid.equals(AppSaveData.getUserVInfo().getUid())) {
                return false;
            }
            if (TextUtils.isEmpty(fixtures.result) && !fixtures.isPay()) {
                return true;
            }
        }
        return false;
    }

    public static class Fixtures{
       public String vsdate;
       public String title;
       public String recomtype;
       public String type;
       public String price;
       public String fid;
       public String hname;
       public String aname;
       public String lname;
       public String isbuy;
       public String ishidematch;
       public String priceid;
       public String result;
       public String ispay;
       public String isrefund;
       public String refund;


        @JSONField(serialize = false)
        public boolean isBuy() {
            return "1".equals(isbuy);
        }

        @JSONField(serialize = false)
        public void setPay() {
            // Sets only isbuy to "1", so isBuy becomes true; ispay is left unchanged.
            isbuy = "1";
        }

        @JSONField(serialize = false)
        public boolean isPay() {
            return "1".equals(ispay);
        }

        @JSONField(serialize = false)
        public boolean isRefund() {
            return "1".equals(isrefund);
        }

        @JSONField(serialize = false)
        public String getRefundStr() {
            // An empty or null refund value is replaced with the default text and stored back into
            // the field.
            if (TextUtils.isEmpty(refund))
                refund = "不中退款";
            return refund;
        }

        public String matchtype;
        public String ordernum;

        public static final String TYPE_FBALL = "1";
        public static final String TYPE_BBALL = "2";
        public static final String TYPE_GAME = "3";

        @JSONField(serialize = false)
        public boolean isMatchTypeBasketBall() {
            return TYPE_BBALL.equals(matchtype);
        }

        @JSONField(serialize = false)
        public boolean isMatchTypeGame() {
            return TYPE_GAME.equals(matchtype);
        }

        private final static String[] strExpertFootBall = {"串关", "竞彩", "亚盘", "大小", "让球"};
        private final static String[] strExpertBasketBall = {"竞篮", "胜负", "让分胜负", "胜分差", "大小分"};
        private final static String[] strExpertGame = {"", "胜负", "让分"};

        /**
         * Chooses the label table by matchtype and indexes it with the parsed type. For example,
         * matchtype "2" with type "3" gives "胜分差"; matchtype "3" with type "0" gives "". An index
         * outside the table is caught, and the method returns null.
         */
        @JSONField(serialize = false)
        public String getExpertMatchTypeStr() {
            int index = StringUtil.string2Int(type);
            try {
                if (isMatchTypeBasketBall()) {
                    return strExpertBasketBall[index];
                } else if (isMatchTypeGame()) {
                    return strExpertGame[index];
                } else {
                    return strExpertFootBall[index];
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getTipsDefault() {
            return StringUtil.stringNotNull(lname) + "  " + StringUtil.stringNotNull(hname) + " vs " + StringUtil.stringNotNull(aname);
        }

        //篮球
        public String getTipsBasketball() {
            // Lists the away team first and marks the home team with " [主]", the reverse of
            // getTipsDefault.
            return StringUtil.stringNotNull(lname) + "  " + StringUtil.stringNotNull(aname) + " vs " + StringUtil.stringNotNull(hname)+ " [主]";
        }
    }
}
