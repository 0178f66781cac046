/*
 * Opens a page whose title bar shows only its title, with no other content.
 */
package com.ixvevel.qqsd.start;

import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

/**
 * 开发者面板（SuperFunctionDialog）“测试”按钮打开的空白测试页，临时测试代码写在这里
 */
public class TestFragment extends IBaseTitleBarFragment {

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("测试");
    }
}
