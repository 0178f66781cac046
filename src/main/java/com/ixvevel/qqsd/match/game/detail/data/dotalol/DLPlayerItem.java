/*
 * Declares an empty class that holds an empty inner class; neither has any members.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

public class DLPlayerItem {

    public class DLPlayerItems{
    }

}
