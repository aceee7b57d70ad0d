// Stand-in for Facebook Yoga (a flexbox layout engine): the main axis of a container.
package com.facebook.yoga;

public enum YogaFlexDirection {
    COLUMN(0),
    COLUMN_REVERSE(1),
    ROW(2),
    ROW_REVERSE(3);

    private final int intValue;

    YogaFlexDirection(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaFlexDirection fromInt(int value) {
        return values()[value];
    }
}
