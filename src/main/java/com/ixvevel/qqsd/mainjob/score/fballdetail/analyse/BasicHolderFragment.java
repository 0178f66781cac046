/*
 * A view-pager fragment whose title string names four analysis tabs split by '|'; its pager setup
 * hook does nothing.
 */
package com.ixvevel.qqsd.mainjob.score.fballdetail.analyse;

import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;

/**
 * 分析页面跳转
 * 基本面
 * 盘面
 * 技术面
 * 阵容
 */

public class BasicHolderFragment extends IBaseViewPagerFragment {
     @Override
     protected void initViewPagerView() {

     }

     @Override
     protected String setTitleString() {
          return "基本面|盘面|技术面|阵容";
     }
}
