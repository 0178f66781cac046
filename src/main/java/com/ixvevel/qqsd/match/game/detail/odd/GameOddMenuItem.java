/*
 * One odds category from the menu request: its tab name, and the cid its page sends.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

public class GameOddMenuItem {

    public String name;
    public String cid;
}
