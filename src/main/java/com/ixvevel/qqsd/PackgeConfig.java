/*
 * Holds a fixed build-time flag for the main build, and checks at run time whether the running
 * package name equals the main package name.
 */
package com.ixvevel.qqsd;

import com.ixvevel.qqsd.common.App;

/**
 * 包配置：主包走30005的升级逻辑，其它包（马甲包）走90008
 */
public class PackgeConfig {
    /**
     * 本构建是否主包
     */
    public static final boolean isMainApp = true;

    /**
     * 当前运行的包名是否主包的包名
     */
    public static boolean isMainPackge() {
        return "com.ixvevel.qqsd".equals(App.getContext().getPackageName());
    }
}
