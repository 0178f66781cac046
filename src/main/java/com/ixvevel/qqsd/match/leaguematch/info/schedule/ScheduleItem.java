/*
 * One fixture row of the schedule, parsed from JSON. groupName is set by ScheduleBean.parseData on
 * the first fixture of each group or bout and stays null on other rows, which hides their heading.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

public class ScheduleItem {

    public String fixtureid = "";
    public String stime;
    public String homename;
    public String homeid;
    public String homesxname;
    public String homescore;
    public String homehfscore;
    public String awayname;
    public String awayid;
    public String awaysxname;
    public String awayscore;
    public String awayhfscore;
    public String win;
    public String draw;
    public String lost;
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Only 4 makes ScheduleAdapter show the two scores.
     */
    public int status;

}
