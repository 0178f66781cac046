/*
 * Existing appraisal parsed with fastjson from API 60516's data in AppraiseNewFragment.
 */
package com.ixvevel.qqsd.bye.live;

public class AppraiseObject {
    public String liveid;
    public String userid;
    public int will;
    public int score;
    public String suggest;
}
