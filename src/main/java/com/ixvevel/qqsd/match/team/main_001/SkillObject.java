package com.ixvevel.qqsd.match.team.main_001;

/**
 * Response holding two stat sets, teams and steams, of the same shape.
 */
public class SkillObject {

    public Teams steams;

    public Teams teams;

    /**
     * All values are strings as received, shown without any number parsing.
     */
    public static class Teams {
        public String goals; //全部进球数
        public String goalsopenplay; //运动战进球
        public String freekickgoal; //任意球进球
        public String avg_goals;//场均进球
        public String shot; //射门
        public String shotin;//射正
        public String shot_rate;//射门成功率
        public String controlrate; //控球率
        public String passing; //传球数
        public String pass_rate; //传球成功率
        public String totalattassist;//威胁传球
        public String accuratecrossnocorner; //传中
        public String lost_goals; //失球
        public String avg_lostgoals;//场均失球
        public String steals; //抢断
        public String rescue; //解围
        public String interception;//拦截
        public String outfielder; //封堵
        public String yellowcard; //黄牌
        public String redcard; //红牌
        public String foul; //犯规





        /**
         * Fields from here down are parsed but not shown by SkillCountFragment.
         */
        public String assists; //助攻数
        public String penalty_goals;//点球进球
        public String assistopenplay;//运动战助攻
        public String assistsetplay;//定位球助攻

        public String touches; //触球
        public String accuratepass; //精准传球
        public String shotrate; //射门转化率

        public String totalcrossnocorner; //传中次数
        public String fighting; //任意球次数
        public String offside; //越位

        public String totalcontest; //争顶

        public String second_yellowcard; //二黄


        public String aerialwon; //空战赢
        public String aeriallost; // 空战丢

        public String cleansheet; //零封
    }

}
