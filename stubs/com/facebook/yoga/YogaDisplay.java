// Stand-in for Facebook Yoga (a flexbox layout engine): whether a node takes part in layout.
package com.facebook.yoga;

public enum YogaDisplay {
    FLEX(0),
    NONE(1);

    private final int intValue;

    YogaDisplay(int intValue) {
        this.intValue = intValue;
    }

    public int intValue() {
        return intValue;
    }

    public static YogaDisplay fromInt(int value) {
        return values()[value];
    }
}
