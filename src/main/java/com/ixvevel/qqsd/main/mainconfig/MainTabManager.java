/*
 * Turns the server-supplied home tab list into bottom navigation items in input order. Each tab
 * becomes an item built from the tab itself when it is click-only, a native fragment chosen by the
 * order parsed from its url, or a web page fragment loading its url. The three known native pages
 * get fixed ids 111, 112 and 114, and every other item takes the next number from a counter
 * starting at 999. A tab that produces no fragment is left out of the result.
 */
package com.ixvevel.qqsd.main.mainconfig;

import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.NavigationBarItem;
import com.ixvevel.qqsd.main.mywebview.WebPageFragment;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.match.score.ScoreHolder1Fragment;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTabManager {

    /**
     * 按标签类型创建底部导航项：点击型、原生页面、H5页面
     */
    public static List<NavigationBarItem> createNavigationBarItems(List<MainInfoItem.HomeTabs> homeTabs) {
        // A null list shows a failure toast and returns an empty list rather than null, so callers
        // always get a list.
        if (homeTabs == null) {
            ToastUtils.makeTextAndShow("初始化应用失败!");
            return new ArrayList<>(1);
        }
        List<NavigationBarItem> list = new ArrayList<>(homeTabs.size());
        // Running id for items without a fixed id: for tabs [click, web, mainscore] the ids come
        // out 999, 1000, 112.
        int index = 999;
        // Created only when a native tab matches none of the fixed cases, then reused for the rest
        // of the loop.
        MainTabConfig mainTabConfig = null;
        for (MainInfoItem.HomeTabs mMainInfoItem : homeTabs) {
            NavigationBarItem item = null;
            if (mMainInfoItem.isClick()) {
                item = new NavigationBarItem(mMainInfoItem, index++, mMainInfoItem);
            } else {
                if (!mMainInfoItem.isWebType()) {
                    //原生
                    final AppGoManager.DataParser dataParser = new AppGoManager.DataParser(mMainInfoItem.url);
                    final String order = dataParser.getOrder();
                    // The order taken from the url picks the page; ids 111, 112 and 114 match the
                    // ones MainTabManager_c gives the same pages.
                    switch (order) {
                        case "maincommunity":
                            item = new NavigationBarItem(mMainInfoItem, 111, new CommunityHolderFragment());
                            break;
                        case "mainscore"://赛事页面
                            item = new NavigationBarItem(mMainInfoItem, 112, new ScoreHolder1Fragment());

                            break;
                        case "mainmine"://我的页面
                            item = new NavigationBarItem(mMainInfoItem, 114, new UserMainFragmnet());
                            break;
                        default:
                            {
                                if (mainTabConfig == null) {
                                    mainTabConfig = new MainTabConfig();
                                }
                                IBaseFragment baseFragment = mainTabConfig.createFragmentInstance(order);
                                // When no fragment can be built the item stays null, the tab is
                                // skipped and the counter is not advanced.
                                if (baseFragment != null) {
                                    item = new NavigationBarItem(mMainInfoItem, index++, baseFragment);
                                }
                            }


                            break;
                    }
                } else {
                    // Web tabs show a title bar with the tab's title and load the tab's url.
                    item = new NavigationBarItem(mMainInfoItem, index++, new WebPageFragment().setShowTitle(true).setTitle(mMainInfoItem.title).setUrl(mMainInfoItem.url));
                }
            }
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
