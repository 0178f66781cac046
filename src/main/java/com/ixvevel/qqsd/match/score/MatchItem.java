/*
 * Holds the match status constant STATUS_END, whose value is 4.
 */
package com.ixvevel.qqsd.match.score;

public class MatchItem {
    public final static int STATUS_END = 4;
}
