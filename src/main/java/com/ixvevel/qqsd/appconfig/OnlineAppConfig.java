/*
 * Production environment: it reports online, so logging starts off and the online-only switches
 * are on.
 */
package com.ixvevel.qqsd.appconfig;

/**
 * 线上环境
 */
public class OnlineAppConfig extends BaseAppConfig {
    @Override
    public boolean isOnline() {
        return true;
    }
}
