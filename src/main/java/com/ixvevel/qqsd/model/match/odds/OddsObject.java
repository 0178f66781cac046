/*
 * Public-field data holder with no behavior and, unlike the serializable holders, no Serializable
 * marker; its String fields start as null and its ints at zero.
 */
package com.ixvevel.qqsd.model.match.odds;

public class OddsObject {
    public String win;
    public String lost;
    public String draw;
    public String time;
    public String t;
    public String kwin;
    public String klost;
    public String kdraw;
    public String winrate;
    public String lostrate;
    public String drawrate;
    public int w;
    public int l;
    public int d;
    public String pay;
    public String count;
    public int kw;
    public int kl;
    public int kd;
}
