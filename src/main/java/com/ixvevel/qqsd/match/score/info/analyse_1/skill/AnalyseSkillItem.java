package com.ixvevel.qqsd.match.score.info.analyse_1.skill;

/**
 * 分析数据 攻防比较,创空明杀,攻防手段,实力较量
 */
public class AnalyseSkillItem {

    /**
     * Filled by fastjson from the response by field name, so tech, hpower or apower stay null when
     * the key is missing.
     */
    public SkillItem tech;
    public RadarItem hpower;
    public RadarItem apower;

    public static class SkillItem {
        /**
         * Defaults to "" so a key absent from the response leaves an empty string, letting the
         * fragment call replace() on it without a null check.
         */
        public String last_hpass_rate="";//上次对阵-主队: 传球成功率
        public String handiname="";         //盘口
        public String last_hcontrol_rate="";//上次对阵-主队: 控球率
        public String htotal_in="";         //主队盘口: 盘口内场均入球
        public String htotal_lost="";       //主队盘口: 盘口内场均失球
        public String atotal_in="";         //客队盘口: 盘口内场均入球
        public String atotal_lost="";       //客队盘口: 盘口内场均失球
        public String hhtotal_in="";        //主队不分主客盘口: 盘口内场均入球
        public String hhtotal_lost="";      //主队不分主客盘口: 盘口内场均失球
        public String aatotal_in="";        //客队不分主客盘口: 盘口内场均入球
        public String aatotal_lost="";      //客队不分主客盘口: 盘口内场均失球
        public String last_acontrol_rate="";//上次对阵-客队: 控球率
        public String last_apass_rate="";   //上次对阵-客队: 传球成功率
        public String hcontrol_rate="";     //主队: 控球率
        public String acontrol_rate="";     //客队: 控球率
        public String hpass_rate="";        //主队: 当季传球成功率
        public String apass_rate="";        //客队: 当季传球成功率
        //创空明杀
        public String hcavg="";        //主队: 对阵场均控球率
        public String acavg="";        //客队: 对阵场均控球率
        public String hcavgrate="";     //主队: 对阵场均控球率的对阵胜率
        public String acavgrate="";     //客队: 对阵场均控球率的对阵胜率
        //攻防手段
        public String freestr="";   //任意球手段:: 攻防手段
        public String cornerstr=""; //角球手段:: 攻防手段
        public String faststr="";   //快速反击:: 攻防手段
        public String openstr="";   //常规进攻手段:: 攻防手段
        public String hfreekick="";  //主队: 任意球获取
        public String afreekick="";  //客队: 任意球获取
        public String hanti_freekick="";//主队: 被任意球获取成功率
        public String aanti_freekick="";//客队: 被任意球获取成功率
        public String hcorner="";       //主队: 场均角球
        public String acorner="";       //客队: 场均角球
        public String hanti_corner="";  //主队: 被场均角球
        public String aanti_corner="";  //客队: 被场均角球
        public String hfastbreak="";        //主队: 场均快速反击
        public String afastbreak="";        //客队: 场均快速反击
        public String hanti_fastbreak="";   //主队: 被场均快速反击
        public String aanti_fastbreak="";   //客队: 被场均快速反击
        public String hopenplay="";         //主队: 场均常规成功率
        public String aopenplay="";         //客队: 场均常规成功率
        public String hanti_openplay="";    //主队: 被场均常规成功率
        public String aanti_openplay="";    //客队: 被场均常规成功率
    }

    /**
     * Unlike SkillItem, these fields have no default and stay null when absent. All values are
     * strings as the response supplies them.
     */
    public static class RadarItem {
        /**
         * The radar plots attack, defend, state, tech and worth scores in that order.
         */
        public String total_score;
        public String attack_score;
        public String defend_score;
        public String state_score;
        public String updatetime;
        public String tech_score;
        public String worth_score;
        public String attack_capability;
        public String defend_capability;
        public String state_capability;
        public String tech_capability;
        public String worth_capability;
        public String grade;
    }

}
