// Stand-in for Facebook Yoga (a flexbox layout engine): the value of an unset size.
package com.facebook.yoga;

public class YogaConstants {
    public static final float UNDEFINED = Float.NaN;
}
