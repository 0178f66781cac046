/*
 * Declares ScoreRedPacket as an empty class with no data or behavior.
 */
package com.ixvevel.qqsd.match.score;

public class ScoreRedPacket {

}
