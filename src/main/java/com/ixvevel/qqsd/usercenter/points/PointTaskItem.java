/*
 * Task row data with string flags. isTodayType and isDone count only the exact string "1" as true,
 * so null or any other value reads as false.
 */
package com.ixvevel.qqsd.usercenter.points;

/**
 * 积分获取任务列表项
 */
public class PointTaskItem {

    public String taskid;
    public String limittype; // 1-每天任务
    public String isdone; // 1-已完成
    public String times;

    public String name;
    public String describe;
    public String points;

    /** 每天任务 */
    public boolean isTodayType() {
        return "1".equals(limittype);
    }

    /** 已完成 */
    public boolean isDone() {
        return "1".equals(isdone);
    }

}
