/*
 * Exposes the package's version label as one string constant.
 */
package com.ixvevel.qqsd.util.happydns;

public final class Version {

    public static final String VERSION = "0.2.7";
}
