// Stand-in for Facebook Yoga (a flexbox layout engine): cross-axis alignment of items and lines.
package com.facebook.yoga;

public enum YogaAlign {
    AUTO(0),
    FLEX_START(1),
    CENTER(2),
    FLEX_END(3),
    STRETCH(4),
    BASELINE(5),
    SPACE_BETWEEN(6),
    SPACE_AROUND(7);

    private final int intValue;

    YogaAlign(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaAlign fromInt(int value) {
        return values()[value];
    }
}
