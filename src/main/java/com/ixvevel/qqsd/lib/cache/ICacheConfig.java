/*
 * Loads and saves whole config objects as JSON in one SharedPreferences file, keyed by the
 * concrete class's full name, so each subclass has its own entry and renaming or moving a class
 * leaves its old entry unread.
 */
package com.ixvevel.qqsd.lib.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 可持久化的配置对象：整个对象以 JSON 保存在 SharedPreferences 文件 {@link SpConsts#File_cache_config}
 * 中，键为类的全名。子类需要有无参构造方法，要保存的字段需能被 fastjson 读写。
 */
public abstract class ICacheConfig {

    /**
     * 读取上次 saveConfig 保存的对象；没有保存过或内容无法解析时新建一个
     */
    public static <T extends ICacheConfig> T createFromCache(Class<T> clazz) {
        String json = MySharepreferences.getString(App.getContext(), SpConsts.File_cache_config, clazz.getName());
        // Missing content, unparsable content and JSON null all fall through to a fresh instance.
        if (!TextUtils.isEmpty(json)) {
            try {
                T config = JSON.parseObject(json, clazz);
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                LogUitls.print("ICacheConfig", clazz.getName() + " cache can not be read: " + e);
            }
        }
        try {
            // Reflection needs an accessible no-argument constructor, and a failure here surfaces
            // as IllegalStateException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can not create " + clazz.getName(), e);
        }
    }

    /**
     * 保存当前对象
     */
    public void saveConfig() {
        MySharepreferences.putString(App.getContext(), SpConsts.File_cache_config, getClass().getName(), JSON.toJSONString(this));
    }
}
