/*
 * One basketball game row from the score lists, holding the raw server fields plus the display
 * state. Adapters and fragments fill in the isHasDate and titleDate display state. The follow flag
 * and its toggle are changed by follow requests, and the status code drives the info text, the
 * extra-score visibility and the sort order.
 */
package com.ixvevel.qqsd.match.bball;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.util.ohter.Tools;

public class BBallItem implements Comparable<BBallItem> {

    public String hid;
    public String aid;
    public String hname;
    public String aname;
    /** 盘口 */
    public String p;
    public String timeprocess;
    /** 赢盘 */
    public String w;
    /** 输盘 */
    public String l;
    public String diff;
    public String fid;
    public String lid;
    public String lname;
    public String ftime;
    public String vsdate;
    public int status;
    public int ascore;
    public String ascore1;
    public String ascore2;
    public String ascore3;
    public String ascore4;
    public int ascoreadd1;
    public int ascoreadd2;
    public int ascoreadd3;
    public int ascoreadd4;
    public int hscore;
    public String hscore1;
    public String hscore2;
    public String hscore3;
    public String hscore4;
    public int hscoreadd1;
    public int hscoreadd2;
    public int hscoreadd3;
    public int hscoreadd4;
    public String score;
    public String periodtype;
    public String hstanding;
    public String astanding;
    public String isneutrality;
    public String jcordernum;
    public int isfollow;


    public String titleDate;

    /**
     * 是否有分割日期标题
     */
    public boolean isHasDate;

    /**
     * 附加分数
     */

    public int getHScoreAddAll() {
        // Adds the four home extra-period scores. getAScoreAddAll does the same for away.
        return hscoreadd1 + hscoreadd2 + hscoreadd3 + hscoreadd4;
    }

    public int getAScoreAddAll() {
        return ascoreadd1 + ascoreadd2 + ascoreadd3 + ascoreadd4;
    }


    public boolean isFollow() {
        // Only the value 1 counts as followed.
        return 1 == isfollow;
    }


    public String getHStanding() {
        // A standing of "3" becomes "[3]". An empty or null standing gives null.
        return TextUtils.isEmpty(hstanding) ? null : String.format("[%s]", hstanding);
    }

    public String getAStanding() {
        return TextUtils.isEmpty(astanding) ? null : String.format("[%s]", astanding);
    }


    /**
     * The result is built as the order number (only when the filter pager is 1), the league name,
     * the formatted time, four spaces and a status suffix.
     */
    public String getMatchInfo(BBallFilterItem filterItem) {

        StringBuilder sb = new StringBuilder();
        if (filterItem != null) {
            switch (filterItem.getFilterPager()) {
                case 0:
                    break;
                case 1:
                    sb.append(jcordernum + " ");
                    break;
            }
        }
        /**联赛名*/
        sb.append(lname + " ");
        /**比赛时间*/
        sb.append(Tools.formatTime(vsdate));
        sb.append("    ");

        switch (getStatus()) {
            // An unknown status falls through with status 1, so no suffix is added.
            default:
            case 1:
                break;
            case 2:
                sb.append("1th" + timeprocess);
                break;
            case 3:
                sb.append("2th" + timeprocess);
                break;
            case 4:
                sb.append("中场");
                break;
            case 5:
                sb.append("3th" + timeprocess);
                break;
            case 6:
                sb.append("4th" + timeprocess);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                sb.append("0T" + timeprocess);
                break;
            case 11:
                // With a home score of 100 and an away score of 95, this gives "分差5 总分195".
                sb.append("分差" + (hscore - ascore) + " 总分" + (hscore + ascore));
                break;
            case 12:
                sb.append("改期");
                break;

        }
        return sb.substring(0);
    }


    public void toggleFollow() {
        // 0 becomes 1, and any other value becomes 0.
        isfollow = isfollow == 0 ? 1 : 0;
    }

    public void setHasDate(boolean hasDate) {
        isHasDate = hasDate;
    }

    public void buildTitleDate() {
        Global.getGlobal();
        // The date gets a weekday, and "星期" is then shortened to "周".
        titleDate = Tools.getDateFormatString(vsdate, "yyyy/MM/dd E");
        titleDate = titleDate.replace("星期", "周");
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int compareTo(@NonNull BBallItem item) {
        // Rows sort by status rank: 11 first, then 2 to 10, then 1, then all others. Comparing
        // status 11 with status 1 gives 1 minus 3, which is -2.
        return status2compareValue(getStatus()) - status2compareValue(item.getStatus());
    }

    private int status2compareValue(int status) {
        int i = 4;
        if (status == 1) {
            i = 3;
        } else if (status >= 2 && status <= 10) {
            i = 2;
        } else if (status == 11) {
            i = 1;
        }
        return i;
    }

}
