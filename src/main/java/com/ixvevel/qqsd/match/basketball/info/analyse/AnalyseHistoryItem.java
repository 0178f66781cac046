/*
 * Holds one home-only or away-only history result: game rows and their summary stats.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import java.util.List;

public class AnalyseHistoryItem {
    public List<AnalyseItem.HistoryData> rows;
    public AnalyseItem.StatData stats;
}
