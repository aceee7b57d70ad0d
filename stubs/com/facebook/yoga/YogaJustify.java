// Stand-in for Facebook Yoga (a flexbox layout engine): how a line's items share its main axis.
package com.facebook.yoga;

public enum YogaJustify {
    FLEX_START(0),
    CENTER(1),
    FLEX_END(2),
    SPACE_BETWEEN(3),
    SPACE_AROUND(4);

    private final int intValue;

    YogaJustify(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaJustify fromInt(int value) {
        return values()[value];
    }
}
