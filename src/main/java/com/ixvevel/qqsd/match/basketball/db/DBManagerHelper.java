/*
 * Gives the score database a typed helper; all behaviour comes from DBHelperTool.
 */
package com.ixvevel.qqsd.match.basketball.db;

import com.ixvevel.qqsd.lib.database.DBHelperTool;

/**
 * 比分库用的实体类与表映射，规则同 {@link DBHelperTool}。
 */
public class DBManagerHelper<T> extends DBHelperTool<T> {

    public DBManagerHelper(Class<T> clazz) {
        super(clazz);
    }
}
