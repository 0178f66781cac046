/*
 * Contract a screen implements so ThemeUtils can pick its window background and status bar style.
 */
package com.ixvevel.qqsd.lib.base.theme;

public interface ITheme {

    /**
     * 用法请参看{@link ThemeUtils}
     */
    boolean isStatusBarColor();

    boolean isStatusBarLightStyle();

    /**
     * 返回窗口背景的资源id
     */
    int setBackgroundColor();

}
