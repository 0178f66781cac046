/*
 * Parses schedule responses and tracks which stage and round is on screen. parseData either swaps
 * new fixtures into an existing bean or builds a fresh bean from a full schedule. A fresh bean
 * flattens group or bout fixtures into one list, then calcRoundIndex lays every stage and round
 * out as a flat RoundInfo list and finds the current entry. roundIndex points into that list; the
 * fragment's buttons and dialog move it, and getCurRoundInfo turns it into the stage and round ids
 * for the next request.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBean {
    public List<ScheduleItem> lists;
    public String round;
    public String fixturelist;
    public String roundtype; // 赛程类型: round, bout 或 group
    public int iscup; // 是否是杯赛
    public List<RoundInfo> listRoundInfos;
    public int roundIndex;
    public List<String> allrounds; // 小组名或回合名列表, roundtype 为 group 或 bout 时使用
    public List<MatchStage> allstages; // 所有赛程阶段, 用于生成可选轮次
    public MatchStage stages;   // 这个是当前赛程的阶段信息

    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public boolean isCup() {
        return 1 == iscup;
    }

    public boolean isGroup() {
        return "group".equals(roundtype);
    }

    public boolean isRound() {
        return "round".equals(roundtype);
    }

    public boolean isBout() {
        return "bout".equals(roundtype);
    }

    /**
     * A JSON array holds only fixtures, so an existing bean keeps its stages and roundIndex and
     * just replaces lists. A JSON object is a full schedule and replaces the bean outright.
     */
    public static ScheduleBean parseData(ScheduleBean old, String dataStr) {
        Object obj = JSON.parse(dataStr);
        if (obj instanceof JSONArray) {
            List<ScheduleItem> its = JSON.parseArray(dataStr, ScheduleItem.class);
            if (old == null) old = new ScheduleBean();
            old.lists = its;
            return old;
        } else {
            // The previous bean is dropped here, along with any roundIndex the user picked;
            // calcRoundIndex sets the index again below.
            old = JSON.parseObject(dataStr, ScheduleBean.class);
            if (old.isBout() || old.isGroup()) {
                // For group and bout schedules, fixturelist is an object keyed by the names in
                // allrounds, each key holding an array of fixtures; the arrays are appended in
                // allrounds order.
                JSONObject jo = JSON.parseObject(old.fixturelist);
                for (String s : old.allrounds) {
                    List<ScheduleItem> tmp = JSON.parseArray(jo.getString(s), ScheduleItem.class);
                    if (tmp.size() > 0) {
                        // Only the first fixture of each block is named: key "A" in a group
                        // schedule gives "A组", and key "2" in a bout schedule gives "第2回合".
                        tmp.get(0).setGroupName(old.isGroup() ? s + "组" : String.format("第%s回合", s));
                    }
                    if (old.lists == null)
                        old.lists = tmp;
                    else
                        old.lists.addAll(tmp);
                }

            } else {
                // Round and other schedule types carry fixturelist as a plain array.
                old.lists = JSON.parseArray(old.fixturelist, ScheduleItem.class);
            }
            old.calcRoundIndex();
        }
        // The raw string is dropped once parsed, since lists now holds its fixtures.
        old.fixturelist = null;
        return old;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public void nextRoundIndex() {
        roundIndex++;
    }

    public void lastRoundIndex() {
        roundIndex--;
    }

    /**
     * True when an entry exists after the current one; it needs listRoundInfos, which only
     * calcRoundIndex builds.
     */
    public boolean pickNext() {
        return roundIndex + 1 < listRoundInfos.size();
    }

    /**
     * True when an entry exists before the current one and that position lies inside the list.
     */
    public boolean pickLast() {
        return roundIndex - 1 >= 0 && roundIndex - 1 < listRoundInfos.size();
    }

    /**
     * When no RoundInfo is found at roundIndex, returns an empty string, so the centre button
     * shows blank text.
     */
    public String getCurStageName() {
        RoundInfo ri = Tools.getListItemSafely(listRoundInfos, roundIndex);
        if (ri == null) {
            return "";
        }
        return ri.getStageName();
    }

    /**
     * Clamps roundIndex into range and keeps the clamped value: with 5 entries, 7 becomes 4 and -1
     * becomes 0. Returns null on an empty list, which the fragment sends as stage id "0".
     */
    public RoundInfo getCurRoundInfo() { // 用于请求的阶段信息id
        if (listRoundInfos.size() == 0) return null;
        if (roundIndex >= listRoundInfos.size()) roundIndex = listRoundInfos.size() - 1;
        if (roundIndex < 0) roundIndex = 0;
        RoundInfo re = listRoundInfos.get(roundIndex);
        return re;
    }

    /**
     * Builds one RoundInfo per round of each stage, or one per stage that has no round list, in
     * allstages order. Stage A with rounds 1, 2, 3 followed by stage B without rounds gives A1,
     * A2, A3, B, with index 0 for A and 3 for B.
     */
    private void calcRoundIndex() {
        listRoundInfos = new ArrayList<>();
        for (MatchStage stage :
                allstages) {
            if (stage.ROUNDS != null)
                for (String round :
                        stage.ROUNDS) {
                    listRoundInfos.add(new RoundInfo(stage, round));
                }
            else {
                listRoundInfos.add(new RoundInfo(stage, null));
            }
        }
        int x = 0;
        int i = 0;
        // Records where each stage's first entry sits in listRoundInfos; this walk must count the
        // same way as the loop above.
        for (MatchStage s :
                allstages) {
            s.index = i;
            if (s.ROUNDS != null) {
                i += s.ROUNDS.size();
            } else {
                i++;
            }
        }
        // Only round-type schedules compare the round. Other types compare the stage alone, which
        // matches the null-round entry of a stage without rounds. If nothing matches, roundIndex
        // is left unchanged.
        RoundInfo curRoundInfo = new RoundInfo(this.stages, isRound() ? round : null);
        x = 0;
        for (RoundInfo r :
                listRoundInfos) {
            // Calls the RoundInfo overload of equals, since both sides have the static type
            // RoundInfo.
            if (curRoundInfo.equals(r)) {
                roundIndex = x;
                break;
            }
            x++;
        }
    }

    public static class MatchStage {
        // 是否当前显示赛程
        public String ISCURRENT;
        // 赛程ID
        public String STAGEID;
        // 赛程名称
        public String STAGEGBNAME;
        // 赛程模式
        public String STAGEMODE;
        // 轮次列表
        public List<String> ROUNDS;
        public String BOUT;
        // 该阶段第一个轮次在轮次列表中的位置
        public int index;

        /**
         * Compares stage ids only; this stage's STAGEID must not be null.
         */
        public boolean isStageIDEqual(MatchStage ms) {
            return STAGEID.equals(ms.STAGEID);
        }

    }

    public static class RoundInfo {
        public RoundInfo(MatchStage stage, String round) {
            stageid = stage.STAGEID;
            // A stage with rounds gets the round appended, so stage name X with round 5 gives
            // "X第5轮"; a stage without rounds shows its name alone.
            stageName = round == null ? stage.STAGEGBNAME : stage.STAGEGBNAME + "第" + round + "轮";
            this.round = round;
        }

        /**
         * Overloads equals for RoundInfo instead of overriding equals(Object), so hashing and
         * collection lookups don't use it. Stage ids must match, and the rounds must both be null
         * or be equal strings.
         */
        public boolean equals(RoundInfo o) {
            if (o == null) return false;
            if (round == null)
                return stageid.equals(o.stageid) && round == o.round;
            else
                return stageid.equals(o.stageid) && round.equals(o.round);
        }

        public String stageid;
        public String round;
        public String stageName;

        public String getStageName() {
            return stageName;
        }
    }


}
