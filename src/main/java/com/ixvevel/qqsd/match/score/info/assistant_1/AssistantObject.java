/*
 * Fastjson target for the 40035 reply: five result groups, of which AssistantFrammet shows spf,
 * yazhi, daxiao and corner as list rows.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

public class AssistantObject {
    public Data spf;//胜平负
    public Data half;//半场
    public Data yazhi;//亚指
    public Data daxiao;//大小球
    public Data corner;//角球

    public class Data {
        /**
         * Stays -1 until onSuccess sets it to the group index.
         */
        public int type = -1;
        public String drawrate = "";
        public String lostrate = "";
        public String lost = ""; //负
        public int count = 0;
        public String winrate = "";//胜率
        public String draw = ""; //平
        public String win = ""; //胜
        public String mount = "";
        public String scorce = "";
        public String lable = "";
    }
}
