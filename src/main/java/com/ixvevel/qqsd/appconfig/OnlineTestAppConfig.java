/*
 * Online environment with logging forced on after the base constructor runs, and with the local
 * test features shown as well.
 */
package com.ixvevel.qqsd.appconfig;

/**
 * 线上数据的测试环境：线上的开关，保留日志与本地测试功能
 */
public class OnlineTestAppConfig extends BaseAppConfig {

    public OnlineTestAppConfig() {
        setOutputLog(true);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean isLocalFun() {
        return true;
    }
}
