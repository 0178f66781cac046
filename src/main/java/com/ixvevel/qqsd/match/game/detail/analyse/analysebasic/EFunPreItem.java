/*
 * One comparison row holding a left value, a label and a right value. It is read by
 * EFunProbAdapter, EFunHisProbAdapter and EFunStandAdapter.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import com.ixvevel.qqsd.util.ohter.StringUtil;

public class EFunPreItem {

    public String leftdata;
    public String rightdata;
    public String lable;


    public String getLeftdata() {
        return StringUtil.stringNotNull_(leftdata);
    }

    public String getRightdata() {
        return StringUtil.stringNotNull_(rightdata);
    }

    /**
     * Returns this so rows can be built inline. Argument order is left, label, right.
     */
    public EFunPreItem setData(String pre1, String lable, String pre2) {
        leftdata = pre1;
        this.lable = lable;
        rightdata = pre2;
        return this;
    }


}
