/*
 * Public string fields for one points history record, read by PointDetailFragment.
 */
package com.ixvevel.qqsd.usercenter.points;

public class PointDetailItem {

    public String name;
    public String point;
    public String taskid;
    public String threadid;
    public String userid;

    public String createtime;

}
