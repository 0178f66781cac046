/*
 * Holds the data for one bottom-navigation button, built either from local icons or from a
 * server-side HomeTabs entry. The second constructor leaves both icon resources at 0, so
 * NavigationBarView falls back to iconUrl for those items.
 */
package com.ixvevel.qqsd.main;

/**
 * 底部导航的一项：标题、图标、id，tag 为该项对应的页面（fragment）；
 * 点击型（isClick）的项 tag 为它自己的跳转数据（BaseAppGoItem），不对应页面
 */
public class NavigationBarItem {

    public String title;
    public int itemId;
    /**
     * 本地图标：选中/未选中
     */
    public int selectedIconRes;
    public int normalIconRes;
    /**
     * 服务端下发的图标地址（没有本地图标时使用）
     */
    public String iconUrl;
    /**
     * Returned as-is by NavigationBarView.getTagById and getTagByIndex.
     */
    private Object tag;
    private boolean isClick;

    public NavigationBarItem(String title, int itemId, int selectedIconRes, int normalIconRes, Object tag) {
        this.title = title;
        this.itemId = itemId;
        this.selectedIconRes = selectedIconRes;
        this.normalIconRes = normalIconRes;
        this.tag = tag;
    }

    /**
     * 服务端配置的标签，标题和图标取自 homeTabs
     */
    public NavigationBarItem(MainInfoItem.HomeTabs homeTabs, int itemId, Object tag) {
        this.title = homeTabs.title;
        this.iconUrl = homeTabs.img;
        // Taken once at construction, so later changes to homeTabs do not affect this item.
        this.isClick = homeTabs.isClick();
        this.itemId = itemId;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isClick() {
        return isClick;
    }
}
