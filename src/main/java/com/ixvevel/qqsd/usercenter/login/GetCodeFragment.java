/*
 * Holds the type codes 0, 1 and 2 that the code-request screens compare against the "type" extra.
 */
package com.ixvevel.qqsd.usercenter.login;

import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

public class GetCodeFragment extends IBaseTitleBarFragment {

    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_BANDDING = 2;

    @Override
    protected void initTitleBarView() {

    }
}
