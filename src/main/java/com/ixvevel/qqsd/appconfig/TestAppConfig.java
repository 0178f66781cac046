/*
 * Test environment: it reports not online, so logging and the local test features are on and the
 * online switches are off.
 */
package com.ixvevel.qqsd.appconfig;

/**
 * 测试环境
 */
public class TestAppConfig extends BaseAppConfig {
    @Override
    public boolean isOnline() {
        return false;
    }
}
