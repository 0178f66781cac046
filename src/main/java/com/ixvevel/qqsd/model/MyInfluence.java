/*
 * Plain holder of strings for a thread and a user, plus city, province, friend and thread values.
 */
package com.ixvevel.qqsd.model;

public class MyInfluence {
    public String threadid;
    public String userid;
    public String citys;
    public String cityslist;
    public String provinces;
    public String provinceslist;
    public String friends;
    public String threads;
}
