/*
 * Plain holder pairing an id and a time with a pay amount and a color.
 */
package com.ixvevel.qqsd.model;

public class MyPoint {
    public String id;
    public long time;
    public double pay;
    public String color;
}
