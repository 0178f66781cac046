/*
 * Holds the league id, league name and isJinchaiMatch flag of one match, built from either match
 * type. It is Serializable, and the list fragment passes a list of them to
 * RecdFilterFragment.launch.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import com.ixvevel.qqsd.chat.send.recommend.NormalRecdItem;

import java.io.Serializable;

public class RecdFilterItem implements Serializable {

    public String lid;
    public String lname;
    public boolean isJC = false;

    public RecdFilterItem(RecdItem.ArrItem item) {
        this.lid = item.lid;
        this.lname = item.lname;
        this.isJC = item.isJinchaiMatch();

    }

    public RecdFilterItem(NormalRecdItem item) {
        this.lid = item.lid;
        this.lname = item.lname;
        this.isJC = item.isJinchaiMatch();
    }

    public boolean isJC() {
        return isJC;
    }
}
