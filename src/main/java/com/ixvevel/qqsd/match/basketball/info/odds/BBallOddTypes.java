/*
 * Integer codes for the three basketball odds tabs, shared by OddsFragment and BasketOddAdpter.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

public interface BBallOddTypes {
    /**
     * 让分胜负
     */
    public int TYPE_RFSF = 0;

    /**
     * 大小分
     */
    public int TYPE_DXF = 1;

    /**
     * 胜负
     */
    public int TYPE_SF  = 2;
}
