package com.renvatia.enterprise;

/**
 * Attribute sets of the app's custom views, in the index order their views read them
 * (res/values/attrs.xml declares them in that order, so the ids ascend as obtainStyledAttributes
 * needs).
 */
public final class StyleableIds {

    public static final class styleable {
        /** 0 radius (dimension), 1 leftBottom, 2 leftTop, 3 rightBottom, 4 rightTop (booleans). */
        public static final int[] RoundCornerImageView = {
                R.attr.radius, R.attr.leftBottom, R.attr.leftTop, R.attr.rightBottom, R.attr.rightTop
        };
    }
}
