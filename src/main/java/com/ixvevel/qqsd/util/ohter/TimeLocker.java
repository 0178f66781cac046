/*
 * Debounces actions by id: isEnable accepts a call only if at least the limit has passed since
 * that id's last accepted call. The shared static map holds the accepted times.
 */
package com.ixvevel.qqsd.util.ohter;

import java.util.HashMap;

/**
 * 时间锁，用于制造时间限制事件
 */

public class TimeLocker {

    private static HashMap<String, Long> map = new HashMap<>();

    /**
     * 默认限制时间（毫秒）
     */
    public static int DEFALUT_LIMIT_TIME_MILLIS = 500;

    /**
     * 确认是否可行动作
     *
     * @param id     事件ID
     * @param timems 限制间隔时间
     */
    public static boolean isEnable(String id, int timems) {
        Long lastTime = map.get(id);
        Long currentTime = System.currentTimeMillis();
        // A rejected call does not update the timestamp. With 500 ms, calls at 0, 300 and 600 ms
        // give true, false, true.
        if (lastTime != null && currentTime - lastTime < timems) {
            return false;
        }

        // Past 1000 ids, the whole map is cleared, which also lifts every active limit.
        if (map.size() > 1000) {
            map.clear();
        }

        map.put(id, currentTime);
        return true;
    }

    public static boolean isEnable(String id) {
        return isEnable(id, DEFALUT_LIMIT_TIME_MILLIS);
    }

    public static void clearAll() {
        map.clear();
    }
}
