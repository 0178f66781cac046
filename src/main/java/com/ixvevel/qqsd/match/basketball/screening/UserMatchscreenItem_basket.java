/*
 * Holds one screen filter's choices: a list of league strings and the selected league category id.
 * The copy constructor copies the list, so edits to a copy leave the source unchanged; initData
 * resets both values.
 */
package com.ixvevel.qqsd.match.basketball.screening;

import java.util.ArrayList;

/**
 * 用户赛事赛选设置（篮球）
 */

public class UserMatchscreenItem_basket {
    public ArrayList<String> mLeagureList_basket = new ArrayList<>();
    /**
     * 被选中的联赛分类Id
     */
    public int mLeagureType = 0;

    public UserMatchscreenItem_basket() {

    }

    public UserMatchscreenItem_basket(UserMatchscreenItem_basket temp) {
        // clone gives a new list with the same strings, so adding to or removing from the copy
        // does not touch the source.
        mLeagureList_basket = (ArrayList<String>) temp.mLeagureList_basket.clone();
        mLeagureType = temp.mLeagureType;
    }

    public void chearData() {
    }

    public void initData_basket() {
    }

    public void initData() {
        mLeagureList_basket.clear();

        mLeagureType = 0;
    }

}
