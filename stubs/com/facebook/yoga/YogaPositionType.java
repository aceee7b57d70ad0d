// Stand-in for Facebook Yoga (a flexbox layout engine): in-flow or absolutely placed.
package com.facebook.yoga;

public enum YogaPositionType {
    STATIC(0),
    RELATIVE(1),
    ABSOLUTE(2);

    private final int intValue;

    YogaPositionType(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaPositionType fromInt(int value) {
        return values()[value];
    }
}
