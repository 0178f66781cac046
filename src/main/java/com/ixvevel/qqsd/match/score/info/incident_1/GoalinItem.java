package com.ixvevel.qqsd.match.score.info.incident_1;

/**
 * Parsed goal distribution for both teams: matches counted, average as text, and per-interval goal
 * counts with rate strings.
 */
public class GoalinItem {
    public int htotal,atotal;//统计场数
    public String havg,aavg;
	public Scores hscores,ascores;

	public static class Scores {
	    public int score15 ,score30 ,score45 ,score45m ,score60 ,score75 ,score90,score90m;
		public String score15_rate,score30_rate,score45_rate,score45m_rate,score60_rate,score75_rate,score90_rate,score90m_rate;
	}
}
