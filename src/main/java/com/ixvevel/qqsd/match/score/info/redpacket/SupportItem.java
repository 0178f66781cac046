/*
 * Holds one shake result; toString joins username, money and unit, so "10000" and "金币" give
 * "<username>摇到10000金币".
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

public class SupportItem {

    public String goods;// "参与",
    public String username;
    public String money;// "10000",
    public String unit;// "金币"

    @Override
    public String toString() {
        return username + "摇到" + money + unit;
    }
}
