// Stand-in for Facebook Yoga (a flexbox layout engine): whether a container breaks its items into lines.
package com.facebook.yoga;

public enum YogaWrap {
    NO_WRAP(0),
    WRAP(1),
    WRAP_REVERSE(2);

    private final int intValue;

    YogaWrap(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaWrap fromInt(int value) {
        return values()[value];
    }
}
