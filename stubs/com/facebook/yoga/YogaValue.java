// Stand-in for Facebook Yoga (a flexbox layout engine): a style length and its unit.
package com.facebook.yoga;

public class YogaValue {
    static final YogaValue UNDEFINED = new YogaValue(YogaConstants.UNDEFINED, YogaUnit.UNDEFINED);
    static final YogaValue AUTO = new YogaValue(YogaConstants.UNDEFINED, YogaUnit.AUTO);

    public final float value;
    public final YogaUnit unit;

    public YogaValue(float value, YogaUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
