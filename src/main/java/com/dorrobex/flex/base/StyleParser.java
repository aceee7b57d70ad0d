/*
 * Converts string style values to YogaValue and small integer codes to Yoga enums. For direction,
 * justify and both alignments the array position is the code, e.g. direction 2 → COLUMN; wrap,
 * overflow and display pass the code straight to Yoga's fromInt.
 */
package com.dorrobex.flex.base;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

// Style values and the project's flex codes (see FlexStyleHandler, PositionStyleApplier) as Yoga values.
public class StyleParser {

    private static final YogaFlexDirection[] DIRECTIONS = {YogaFlexDirection.ROW, YogaFlexDirection.ROW_REVERSE,
            YogaFlexDirection.COLUMN, YogaFlexDirection.COLUMN_REVERSE};
    private static final YogaJustify[] JUSTIFY = {YogaJustify.FLEX_START, YogaJustify.FLEX_END, YogaJustify.CENTER,
            YogaJustify.SPACE_BETWEEN, YogaJustify.SPACE_AROUND};
    private static final YogaAlign[] ALIGN_ITEMS = {YogaAlign.FLEX_START, YogaAlign.FLEX_END, YogaAlign.CENTER,
            YogaAlign.BASELINE, YogaAlign.STRETCH};
    private static final YogaAlign[] ALIGN_CONTENT = {YogaAlign.FLEX_START, YogaAlign.FLEX_END, YogaAlign.CENTER,
            YogaAlign.SPACE_BETWEEN, YogaAlign.SPACE_AROUND, YogaAlign.STRETCH};

    // "50%" or "50" → 50; anything else (auto, none) is undefined.
    public static float parseFloat(String value) {
        try {
            // A unit suffix fails to parse, e.g. "10px" gives UNDEFINED, which is NaN and which
            // parseValue checks with isNaN.
            return Float.parseFloat(value.endsWith("%") ? value.substring(0, value.length() - 1) : value);
        } catch (NumberFormatException e) {
            return YogaConstants.UNDEFINED;
        }
    }

    public static YogaValue parseValue(String value) {
        // Only the exact lower-case "auto" counts as auto.
        if (value.equals("auto")) {
            return new YogaValue(YogaConstants.UNDEFINED, YogaUnit.AUTO);
        }
        float number = parseFloat(value);
        if (Float.isNaN(number)) {
            return new YogaValue(YogaConstants.UNDEFINED, YogaUnit.UNDEFINED);
        }
        // The suffix picks the unit: "50%" → 50 PERCENT, "50" → 50 POINT.
        return new YogaValue(number, value.endsWith("%") ? YogaUnit.PERCENT : YogaUnit.POINT);
    }

    public static YogaFlexDirection toFlexDirection(int direction) {
        // Codes run 0 to 3; any other throws ArrayIndexOutOfBoundsException.
        return DIRECTIONS[direction];
    }

    public static YogaJustify toJustify(int justify) {
        // Codes run 0 to 4, e.g. 3 → SPACE_BETWEEN.
        return JUSTIFY[justify];
    }

    public static YogaAlign toAlignItems(int align) {
        // Codes run 0 to 4, e.g. 4 → STRETCH.
        return ALIGN_ITEMS[align];
    }

    // -1 is auto: the container's align-items.
    public static YogaAlign toAlignSelf(int align) {
        return align < 0 ? YogaAlign.AUTO : ALIGN_ITEMS[align];
    }

    public static YogaAlign toAlignContent(int align) {
        // Code 3 here is SPACE_BETWEEN but BASELINE in ALIGN_ITEMS, so the two code sets differ;
        // codes run 0 to 5.
        return ALIGN_CONTENT[align];
    }

    public static YogaWrap toWrap(int wrap) {
        return YogaWrap.fromInt(wrap);
    }

    public static YogaOverflow toOverflow(int overflow) {
        return YogaOverflow.fromInt(overflow);
    }

    public static YogaDisplay toDisplay(int display) {
        return YogaDisplay.fromInt(display);
    }

    // static 0, relative 1, absolute 2; fixed 3 is placed as absolute.
    public static YogaPositionType toPositionType(int type) {
        // Math.min sends any code above 2 to ABSOLUTE, not only 3.
        return YogaPositionType.fromInt(Math.min(type, 2));
    }
}
