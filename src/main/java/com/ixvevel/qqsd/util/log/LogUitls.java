/*
 * A static logging facade that forwards every call to one shared adapter. The adapter is chosen
 * from the app config: OutLogAdapter when output is enabled, EmptyLogAdapter otherwise.
 */
package com.ixvevel.qqsd.util.log;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;

/**
 * 描述： 打印log，初始化时根据配置决定是否输出
 */

public class LogUitls {
    private static ILogAdapter logAdaper;
    static {
        initAdapter();
    }
    /**
     * Runs once from the static block. Calling it again re-reads the config and replaces the
     * adapter, so a changed config only takes effect after a re-call.
     */
    public static void initAdapter(){
        if (AppConfigFactory.getConfig().isOutputLog()){
            logAdaper = new OutLogAdapter();
        }else {
            logAdaper = new EmptyLogAdapter();
        }
    }

    public static void print(String tag,Object object) {
        logAdaper.print(tag,object);
    }
    public static void print(Object object) {
        logAdaper.print(object);
    }
    public static void printString(String tag,String object) {
        logAdaper.printString(tag,object);
    }
}
