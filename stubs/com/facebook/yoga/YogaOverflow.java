// Stand-in for Facebook Yoga (a flexbox layout engine): what a container does with content that does not fit.
package com.facebook.yoga;

public enum YogaOverflow {
    VISIBLE(0),
    HIDDEN(1),
    SCROLL(2);

    private final int intValue;

    YogaOverflow(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaOverflow fromInt(int value) {
        return values()[value];
    }
}
