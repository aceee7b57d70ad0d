// Stand-in for Facebook Yoga (a flexbox layout engine): measures a leaf node's content (see YogaMeasureOutput).
package com.facebook.yoga;

public interface YogaMeasureFunction {
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}
