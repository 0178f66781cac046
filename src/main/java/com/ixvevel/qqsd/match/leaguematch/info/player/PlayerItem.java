/*
 * Holds the player summary response as one list of TransItem rows per ranking section.
 * getListFromType tags every row with its section type, 1 to 7, and marks the first row of each
 * section. It then joins the sections, in a fixed order, into the single list the adapter draws.
 */
package com.ixvevel.qqsd.match.leaguematch.info.player;

import java.util.ArrayList;
import java.util.List;

public class PlayerItem {
    private List<TransItem> itemList;

    public List<TransItem> getListFromType() {
        // Rebuilt on each call, so a second call doesn't duplicate rows; the items are the same
        // objects held by the section lists, and their type and isFirst get set again.
        itemList = new ArrayList<>();
        setType(trans, 1);
        setType(scores, 2);
        setType(assist, 3);
        setType(avgatta, 4);
        setType(avgcont, 5);
        setType(avgstel, 6);
        setType(avgfight, 7);
        return itemList;
    }

    /**
     * Null or empty sections are skipped and get no header; if scores is empty, the transfer rows
     * run straight into the assist rows.
     */
    private void setType(List<TransItem> list, int type) {
        if (list != null && list.size() > 0) {
            for (TransItem item :
                    list) {
                item.type = type;
            }
            // This is the header flag PlayerAdapter checks to draw the section title.
            list.get(0).isFirst = true;
            itemList.addAll(list);
        }
    }

    /**
     * "trans":转会,                => type = 1
     * "scores":射手榜
     * "assist":助攻榜
     * "avgatta":场均威胁
     * "avgcont":场均过人
     * "avgstel":场均抢断
     * "avgfight":场均扑救
     */
    public List<TransItem> trans;
    public List<TransItem> scores;
    public List<TransItem> assist;
    public List<TransItem> avgatta;
    public List<TransItem> avgcont;
    public List<TransItem> avgstel;
    public List<TransItem> avgfight;

    public static class TransItem {

        public String logo;
        public String playername;
        public String teamname;
        public String playerid;
        public String teamid;
        public String fteamid;
        public String fteamname;
        public String money;
        public String num;
        public int type;
        public boolean isFirst;
    }

}
