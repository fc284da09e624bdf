/* Stand-in for Umeng share (com.umeng.socialize, not served): the share board's look. The stand-in
 * board is a plain list dialog without a title, so only the cancel button is used; the colours,
 * shapes and position are not. */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    public boolean cancelButtonVisible;
    public String cancelButtonText;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setMenuItemTextColor(int color) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundColor(int normal, int pressed) {
        return this;
    }

    public ShareBoardConfig setCancelButtonBackground(int normal, int pressed) {
        return this;
    }

    public ShareBoardConfig setCancelButtonTextColor(int color) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
