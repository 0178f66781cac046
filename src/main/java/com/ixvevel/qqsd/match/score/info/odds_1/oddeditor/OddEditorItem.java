/*
 * Serializable odds row for one company. It holds two sets of ten float values, a plain set and a
 * set suffixed 2, shown as the first and second line of a table cell. It also carries display
 * strings, change-colour flags and a selection flag. Every numeric getter renders its float with
 * two decimals, and allMax and allMin overwrite every float at once.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import java.io.Serializable;

public class OddEditorItem implements Serializable {
    /**
     * String.format with this pattern rounds to two decimals in the default locale, so 1.8 becomes
     * "1.80" and 0.996 becomes "1.00".
     */
    private static final String FORMAT_STRING="%.2f";
    /**
     * Starts true, so a row shows "-" placeholders until something sets this to false.
     */
    public boolean isNull = true;
    public String companyName;
    public String companyID;
    public String date;
    public String date2;
    public String pShow;//亚盘需要显示的盘口谭
    public String pShow2;
    public float w, p, l, rateW, rateP, rateL, backRate, klW, klP, klL;//界面显示时使用的值
    public float w2, p2, l2, rateW2, rateP2, rateL2, backRate2, klW2, klP2, klL2;//界面显示时使用的值
    /**
     * Only -1 and 1 change the colour; any other value is drawn gray.
     */
    public int wColorFlag;//值变化的标记 -1 绿色  0 灰色 1 红色
    public int pColorFlag;//值变化的标记 -1 绿色  0 灰色 1 红色
    public int lColorFlag;//值变化的标记 -1 绿色  0 灰色 1 红色
    /**
     * New items start selected; the fragment overwrites this from the visible list before each
     * filter dialog opens.
     */
    public boolean isSelected = true;


    /**
     * Returns this so creation and naming can be chained.
     */
    public OddEditorItem setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getW() {
        return String.format(FORMAT_STRING,w);
    }

    public String getP() {
        return String.format(FORMAT_STRING,p);
    }

    public String getL() {
        return String.format(FORMAT_STRING,l);
    }

    public String getW2() {
        return String.format(FORMAT_STRING,w2);
    }

    public String getP2() {
        return String.format(FORMAT_STRING,p2);
    }

    public String getKlL() {
        return String.format(FORMAT_STRING,klL);
    }

    public String getKlL2() {
        return String.format(FORMAT_STRING,klL2);
    }

    public String getBackRate() {
        return String.format(FORMAT_STRING,backRate);
    }

    public String getBackRate2() {
        return String.format(FORMAT_STRING,backRate2);
    }

    public String getKlP() {
        return String.format(FORMAT_STRING,klP);
    }

    public String getKlP2() {
        return String.format(FORMAT_STRING,klP2);
    }

    public String getKlW() {
        return String.format(FORMAT_STRING,klW);
    }

    public String getKlW2() {
        return String.format(FORMAT_STRING,klW2);
    }

    public String getL2() {
        return String.format(FORMAT_STRING,l2);
    }

    public String getRateL() {
        return String.format(FORMAT_STRING,rateL);
    }

    public String getRateL2() {
        return String.format(FORMAT_STRING,rateL2);
    }

    public String getRateP() {
        return String.format(FORMAT_STRING,rateP);
    }

    public String getRateP2() {
        return String.format(FORMAT_STRING,rateP2);
    }

    public String getRateW() {
        return String.format(FORMAT_STRING,rateW);
    }

    public String getRateW2() {
        return String.format(FORMAT_STRING,rateW2);
    }

    /**
     * Flips the flag in place, so calling it twice leaves the item as it was.
     */
    public void exchangeSelect() {
        isSelected = !isSelected;
    }

    /**
     * Sets all twenty float fields to 1000; names, dates, pShow text, flags and isNull are left
     * unchanged.
     */
    public void allMax() {
        rateP2 = 1000;
        rateP = 1000;
        rateL = 1000;
        rateL2 = 1000;
        rateW2 = 1000;
        rateW = 1000;
        klP2 = 1000;
        klP = 1000;
        klL2 = 1000;
        klL = 1000;
        klW2 = 1000;
        klW = 1000;
        backRate2 = 1000;
        backRate = 1000;
        l2 = 1000;
        p2 = 1000;
        w2 = 1000;
        l = 1000;
        p = 1000;
        w = 1000;
    }

    /**
     * The mirror of allMax: sets the same twenty floats to -1000 and leaves every other field
     * untouched.
     */
    public void allMin() {
        rateP2 = -1000;
        rateP = -1000;
        rateL = -1000;
        rateL2 = -1000;
        rateW2 = -1000;
        rateW = -1000;
        klP2 = -1000;
        klP = -1000;
        klL2 = -1000;
        klL = -1000;
        klW2 = -1000;
        klW = -1000;
        backRate2 = -1000;
        backRate = -1000;
        l2 = -1000;
        p2 = -1000;
        w2 = -1000;
        l = -1000;
        p = -1000;
        w = -1000;

    }
}
