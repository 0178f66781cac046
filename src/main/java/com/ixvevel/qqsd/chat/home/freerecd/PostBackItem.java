/*
 * Serializable holder for one post's data, kept as plain public fields; the flags start false and
 * typeSingle starts at 0.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import java.io.Serializable;

public class PostBackItem implements Serializable {
    public String postid;
    public String zhaiyao;
    public String showTitle;//要显示的标题
    public boolean isSingle;//是否单挑或串关
    public String[] imageList;
    public boolean isNotRightBackMoney = false;
    public boolean isHideFids = false;//是否隐藏场次编号
    public boolean isViewPoint = false;
    public int typeSingle = 0;
}
