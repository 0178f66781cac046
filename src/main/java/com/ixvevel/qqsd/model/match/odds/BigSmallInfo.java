/*
 * Serializable public-field data holder; its String fields start as null and its ints at zero, and
 * only isCheck gets an explicit default, false.
 */
package com.ixvevel.qqsd.model.match.odds;

import java.io.Serializable;

public class BigSmallInfo implements Serializable {

    private static final long serialVersionUID = -6280563861031286123L;
    public String id;
    public String name;
    public String handi;
    public String big;
    public String small;
    public String time;
    public int s;
    public int b;
    public int pk;
    public boolean isCheck = false;
    public String t;
}
