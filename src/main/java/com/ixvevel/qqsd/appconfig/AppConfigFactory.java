/*
 * Builds and caches the environment config used across the app. The first getConfig call tries a
 * class name from the saved developer setting, then from a system property, and creates that class
 * by reflection. If neither gives a usable class, it falls back to the online config. The instance
 * is then reused until setAppConfig replaces it.
 */
package com.ixvevel.qqsd.appconfig;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 提供当前的环境配置。开发面板选择的环境（developer_setting/appset_environment）优先，
 * 其次为系统属性 {@value #ENVIRONMENT_SETTING} 给出的环境类名，否则为线上环境。
 */
public class AppConfigFactory {
    /**
     * 未保存环境时启动所用环境类名的设置项，例如 com.ixvevel.qqsd.appconfig.TestAppConfig
     */
    public static final String ENVIRONMENT_SETTING = "qqsd.environment";

    /**
     * 构建时间
     */
    public static final String BUILD_TIME = "20261213";

    private static BaseAppConfig appConfig;

    public static BaseAppConfig getConfig() {
        // The config is created lazily on the first call and kept after that, so a later change to
        // the setting or the property has no effect until setAppConfig is called.
        if (appConfig == null) {
            appConfig = createConfig();
        }
        return appConfig;
    }

    public static void setAppConfig(BaseAppConfig config) {
        appConfig = config;
    }

    private static BaseAppConfig createConfig() {
        // Without an app context, the saved setting is skipped and only the system property is
        // consulted.
        String name = App.getContext() == null ? null
                : MySharepreferences.getString(App.getContext(), "developer_setting", "appset_environment");
        if (name == null || name.isEmpty()) {
            name = System.getProperty(ENVIRONMENT_SETTING);
        }
        if (name != null && !name.isEmpty()) {
            try {
                // Any failure here is printed and falls through to the online config. This covers
                // an unknown class name, a class without a public no-arg constructor, or a class
                // that is not a BaseAppConfig.
                return (BaseAppConfig) Class.forName(name).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new OnlineAppConfig();
    }
}
