/*
 * Odds for one RF row, plus the rf value that onBind formats as the row label.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

public class GVRfItem extends GVOddBaseItem{
    public String rf;
}
