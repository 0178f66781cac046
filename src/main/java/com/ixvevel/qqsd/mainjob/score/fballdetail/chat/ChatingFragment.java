/*
 * A fragment subclass whose view setup hook does nothing.
 */
package com.ixvevel.qqsd.mainjob.score.fballdetail.chat;

import com.ixvevel.qqsd.lib.base.IBaseFragment;

public class ChatingFragment extends IBaseFragment {
     @Override
     protected void initView() {

     }
}
