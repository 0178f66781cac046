// Stand-in for Umeng share's ShareBoardConfig (share SDK, not served on Maven Central): the share
// board's title, cancel button and background settings.
package com.umeng.socialize.shareboard;

/**
 * The indicator visibility and menu item background shape are stored but never read by this stub's
 * board, unlike Umeng, which applies them.
 */
public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;

    boolean indicatorVisible = true;
    String titleText;
    String cancelButtonText = "Cancel";
    int menuItemBackgroundShape;
    boolean cancelButtonVisible = true;
    int shareboardBackgroundColor = 0xffffffff;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
        return this;
    }
}
