// Stand-in for Facebook Yoga (a flexbox layout engine): the unit of a YogaValue.
package com.facebook.yoga;

public enum YogaUnit {
    UNDEFINED,
    POINT,
    PERCENT,
    AUTO
}
