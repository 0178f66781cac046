/*
 * Plain record that fastjson fills from each element of the 43008 reply; the adapter reads name,
 * the f- and e-prefixed fields, w, l and h, and OddsFragment reads id.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

public class BasketOddOject {

    public String id;
    public String name;
    public String fwin;
    public String flost;
    public String fhandy;
    public String ewin;
    public String elost;
    public String ehandy;
    public String w;
    public String l;
    public String fh;
    public String fw;
    public String fl;
    public String h;

}
