/*
 * Looks up a fragment class by tab name and builds a new instance of it, marked as a home tab with
 * deferred initialization, or returns null when the name is unknown or construction fails.
 */
package com.ixvevel.qqsd.main.mainconfig;

import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

public class MainTabConfig {
    private static final String TAG = "MainTabConfig";

    /**
     * Keyed by the order name parsed from a tab's url; each class needs a public no-argument
     * constructor because instances are built reflectively.
     */
    private final HashMap<String, Class<? extends IBaseFragment>> configHashMap;

    public MainTabConfig() {
        configHashMap = new HashMap<>();
    }

    public IBaseFragment createFragmentInstance(String fragmentName) {
        Class<? extends IBaseFragment> aClass = configHashMap.get(fragmentName);
        // An unknown name is logged and yields null, which the caller treats as no tab.
        if (aClass == null) {
            LogUitls.print(TAG, "不支持创建Fragment" + fragmentName);
            return null;
        }
        IBaseFragment instance = null;
        // Any failure while constructing or configuring is logged and swallowed; the result is
        // then null, or the instance itself if one of the setters threw after construction.
        try {
            instance = aClass.newInstance();
            instance.setHomeTab(true);
            instance.setLacyInit(true);
            LogUitls.print(TAG, "创建Fragment" + fragmentName);
        } catch (Throwable e) {
            LogUitls.print(TAG, "创建Fragment失败" + fragmentName);
            e.printStackTrace();
        }
        return instance;
    }
}
