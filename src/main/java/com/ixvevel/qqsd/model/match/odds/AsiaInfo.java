/*
 * Serializable public-field data holder; every String field starts as an empty string rather than
 * null, every int at zero and isCheck at false.
 */
package com.ixvevel.qqsd.model.match.odds;

import java.io.Serializable;

public class AsiaInfo implements Serializable {

    private static final long serialVersionUID = -2640068301542021201L;
    public String id = "";
    public String name = "";
    public String home = "";
    public String handi = "";
    public String away = "";
    public String time = "";
    public int s1 = 0;
    public int pk = 0;
    public int s2 = 0;

    public boolean isCheck = false;
    public String t = "";
}
