/*
 * Supplies sample data for local testing: fixed sample URLs, a toggle flag, a pool of sample
 * strings, and random helpers that fill objects by reflection. The static initializer fills the
 * string pool and STR_LONG only when the app config reports log output on; otherwise they stay
 * null. getRandomObject draws on getRandomText, getRandomInteger and getRandomBoolean, and
 * getRandomList calls it once per element.
 */
package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TestFunUtils {
    public static final String testImgUrl = "http://static.media.example/upload/pic/post/sample_1843x1005.jpg";
    public static final String testWebUrl = "http://www.taobao.com";
    public static boolean isTestInfo = false;
    public static String[] arrays;
    public static List<String> lists;
    public static final float ALPHA_VAR = 0.5f;
    public static String STR_LONG;

    static {
        if (AppConfigFactory.getConfig().isOutputLog()) {
            // The pool holds nine entries, one of them null, so random text can come back null.
            arrays = new String[]{"王者荣耀", "大画西游", "我的天哪,哈哈哈哈A", "测试1", "测试2", "测试3", "测试4", "6", null};
            lists = Arrays.asList(arrays);
            STR_LONG = App.getContext().getString(R.string.default_test);
        } else {
            arrays = null;
            lists = null;
            STR_LONG = null;
        }
    }

    public static final String testVideoUrl = "https://video.media.example/user-dir-prefix/sample.mp4";

    public static final String[] arrayEmpty = new String[]{};

    public static final String TO_DO = "警告!还没实现!!!";

    public static boolean isTestInfo() {
        return isTestInfo;
    }

    public static void toggleTestInfo() {
        isTestInfo = !isTestInfo;
    }

    /**
     * 获取随机文本
     */
    public static String getRandomText() {
        // Picks from the shared pool filled by the static initializer, using an index from 0 to
        // length minus 1.
        return arrays[getRandomInt(arrays.length)];
    }

    /**
     * 获取随机文本
     */
    public static String getRandomText(String[] arrays) {
        return arrays[random.nextInt(arrays.length)];
    }

    /**
     * 获取随机布尔值
     */
    public static boolean getRandomBoolean() {
        return random.nextBoolean();
    }

    private static final Random random = new Random();

    /**
     * 获取随机
     */
    public static int getRandomInt(int max) {
        // max must be positive, since Random.nextInt throws otherwise.
        return random.nextInt(max);
    }

    /**
     * 获取随机
     */
    public static int getRandomInteger() {
        // Returns a value from 0 to 9998 inclusive.
        return random.nextInt(9999);
    }

    /**
     * 获取随机
     */
    public static int getRandomInteger(int max) {
        return random.nextInt(max);
    }

    /**
     * 获取随机列表
     */
    public static <T> List<T> getRandomList(Class<T> entity) {
        return getRandomList(entity, 10);
    }

    /**
     * 获取随机列表
     */
    public static <T> List<T> getRandomList(Class<T> entity, int max) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            T t = getRandomObject(entity);
            list.add(t);
        }
        return list;
    }

    /**
     * 获取随机对象
     */
    public static <T> T getRandomObject(Class<T> entity) {
        T t = null;
        try {
            t = entity.newInstance();
            // getFields returns only public fields, inherited ones included.
            Field[] fields = entity.getFields();
            /*获取对象的字段*/
            for (Field field : fields) {
                field.setAccessible(true);
                // Only String, Integer and Boolean fields are filled; primitive int or boolean
                // fields and all other types keep their default values.
                if (field.getType() == String.class) {
                    field.set(t, getRandomText());
                } else if (field.getType() == Integer.class) {
                    field.set(t, getRandomInteger());
                } else if (field.getType() == Boolean.class) {
                    field.set(t, getRandomBoolean());
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed. If instantiation fails the result is null, and
            // if a set fails the object comes back partly filled.
            e.printStackTrace();
        }

        return t;
    }
}
