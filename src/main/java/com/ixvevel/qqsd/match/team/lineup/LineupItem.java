/*
 * Holds a team's lineup response, with the players split into four position lists. These lists are
 * flattened on demand into one ordered list for display.
 */
package com.ixvevel.qqsd.match.team.lineup;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队阵容Item
 */
public class LineupItem {

    public String coach; // 教练
    public String worth; // 球队总身价

    public Players players; // 球员

    public List<PlayerInfo> getPlayerInfos() {
        if (players == null) return null;
        return players.getAllPlayerInfos();
    }

    public static class Players {
        public List<PlayerInfo> 前锋;
        public List<PlayerInfo> 中场;
        public List<PlayerInfo> 后卫;
        public List<PlayerInfo> 守门员;

        List<PlayerInfo> playerInfos;

        /**
         * Null or empty groups are skipped; for any other group, its first player is tagged with
         * the group index, which marks where a position header goes.
         */
        private void addData(List<PlayerInfo> playerInfoList, int index) {
            if (playerInfoList != null && playerInfoList.size() > 0) {
                playerInfoList.get(0).personIndex = index;
                playerInfos.addAll(playerInfoList);
            }
        }

        public List<PlayerInfo> getAllPlayerInfos() {
            // The list is rebuilt on every call, so repeated calls do not pile up duplicates. For
            // 2 forwards, no midfielders and 3 defenders, the result holds 5 players, with
            // personIndex 0 on the first and 2 on the third.
            playerInfos = new ArrayList<>();
            addData(前锋, 0);
            addData(中场, 1);
            addData(后卫, 2);
            addData(守门员, 3);
            return playerInfos;
        }
    }

    public static class PlayerInfo {
        public int personIndex = -1;

        public String name;
        public String playerimg, playerid;
        public String country;
        public String teamnum;
        public String worth, orworth;
        public String roleid;


    }
}
