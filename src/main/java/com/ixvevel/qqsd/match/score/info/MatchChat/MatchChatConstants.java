/*
 * Four named integer codes, 1 to 4, grouped as shared constants.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

public class MatchChatConstants {
    public static final int SERVE = 1;
    public static final int FBALL = 2;
    public static final int BBALL = 3;
    public static final int GAME = 4;
}
