/*
 * Serializable pair of a url string and an intradeno string, with no behavior of its own.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

import java.io.Serializable;

public class OtherResultItem implements Serializable{
    public String url;
    public String intradeno;
}
