/*
 * Single eagerly created GameCacheManager through which GameDetailFragment stores and reads its
 * GameCacheItem.
 */
package com.ixvevel.qqsd.match.game.detail;

import com.ixvevel.qqsd.match.score.info.BaseItemManager;

public class GameCacheManager extends BaseItemManager<GameCacheItem> {
    private final static GameCacheManager instance = new GameCacheManager(GameCacheItem.class);

    private GameCacheManager(Class<GameCacheItem> clz) {
        super(clz);
    }

    public static GameCacheManager getInstance() {
        return instance;
    }

}
