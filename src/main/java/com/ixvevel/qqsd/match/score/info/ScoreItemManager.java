/*
 * Provides one eagerly created BaseItemManager typed to ScoreItem, and the private constructor
 * leaves getInstance as the only access.
 */
package com.ixvevel.qqsd.match.score.info;

/**
 * 单例
 */
public class ScoreItemManager extends BaseItemManager<ScoreItem> {


    private final static ScoreItemManager instance = new ScoreItemManager(com.ixvevel.qqsd.match.score.info.ScoreItem.class);

    private ScoreItemManager(Class<ScoreItem> cls) {
        super(cls);
    }

    public static ScoreItemManager getInstance() {
        return instance;
    }


}
