/*
 * Two-valued switch for logging: FULL or NONE, nothing between.
 */
package com.ixvevel.qqsd.lib.utils.log;

public enum LogLevel {
    FULL,
    NONE
}
