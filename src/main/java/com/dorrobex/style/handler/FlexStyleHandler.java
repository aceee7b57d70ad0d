/*
 * Turns flexbox style attributes into calls on the view's FlexNode. process passes the map to
 * applyStyles, which runs applyProperty on the string form of each non-null value and returns a
 * copy of the attributes. applyProperty picks its work by key: numeric properties go through
 * CssParser, the flex and flexFlow shorthands are split and fed to the same setters, and keyword
 * properties are mapped to integer codes by the parse helpers. In every keyword helper,
 * flex-start, flex-end and center map to 0, 1 and 2, and a keyword a helper does not list returns
 * that helper's default code.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.layout.flex.FlexNode;

class FlexStyleHandler extends StyleHandler {
    public FlexStyleHandler(RefererContract rc) {
        super(rc);
    }

    @Override
    public final JsonParams process(View view, JsonParams attrs) {
        return applyStyles(view, attrs);
    }

    /**
     * Keys that applyProperty does not recognize are put back into the copy; recognized keys stay
     * in it too, because the copy already holds every key.
     */
    protected JsonParams applyStyles(View view, JsonParams attrs) {
        JsonParams post = attrs.copy();
        for (String prop: attrs.keys()) {
            Object rawValue = attrs.getValue(prop);
            // A null value is skipped, so it is neither applied nor written again.
            if (rawValue != null && !applyProperty(view, prop, rawValue.toString()))
                post.put(prop, rawValue);
        }
        return post;
    }

    private static void setFlexGrow(View view, float grow, FlexNode flexNode) {
        flexNode.setFlexGrow(grow);
    }

    private static void setFlexShrink(View view, float shrink, FlexNode flexNode) {
        flexNode.setFlexShrink(shrink);
    }

    /**
     * The basis kind is chosen from the number alone. Above 1 it is a length converted with
     * toPixels, below 0 it means auto, and 0 through 1 inclusive is a fraction turned into a
     * percent. So 0.5 gives 50%, 1 gives 100% rather than one pixel, 200 gives toPixels(200) and
     * -2 gives auto.
     */
    private static void setFlexBasis(View view, float basis, FlexNode flexNode) {
        if (basis > 1f) {
            flexNode.setFlexBasis(toPixels(basis));
        } else if (basis < 0f) {
            flexNode.setFlexBasisAuto();
        } else {
            flexNode.setFlexBasisPercent(basis * 100f);
        }
    }

    /**
     * Splits the flex shorthand into grow, shrink and basis, starting from 0, 1 and 0, where basis
     * 0 becomes 0% in setFlexBasis. With one token its CssValue type decides: type 1 sets grow,
     * type 3 sets basis with grow 1, and type 2 sets basis -2 (auto) with shrink 0 when intValue
     * is -12, otherwise with grow 1. Two tokens give grow plus shrink when the second has type 1,
     * else grow plus basis. Three or more give grow, shrink and basis in order. A null parse
     * leaves the node unchanged.
     */
    private static void applyFlexShorthand(View view, String value, FlexNode flexNode) {
        float directGrow = 0f;
        float directShrink = 1f;
        float directBasis = 0f;
        CssValue cv = CssParser.parseValue(value);
        if (cv != null) {
            CssValue[] args = cv.asArray();
            if (args.length == 1) {
                CssValue arg = args[0];
                if (1 == arg.getType()) {
                    directGrow = arg.floatValue();
                } else if (3 == arg.getType()) {
                    directBasis = arg.floatValue();
                    directGrow = 1f;
                } else if (2 == arg.getType()) {
                    if (-12 == arg.intValue()) {
                        directShrink = 0.0f;
                        directBasis = -2.0f;
                    } else {
                        directGrow = 1.0f;
                        directBasis = -2.0f;
                    }
                }
            } else if (args.length == 2) {
                directGrow = args[0].floatValue();
                if (1 == args[1].getType())
                    directShrink = args[1].floatValue();
                else
                    directBasis = args[1].floatValue();
            } else if (args.length >= 3) {
                directGrow = args[0].floatValue();
                directShrink = args[1].floatValue();
                directBasis = args[2].floatValue();
            }
            // All three setters always run together, so any part the shorthand omits is reset to
            // the defaults above.
            setFlexGrow(view, directGrow, flexNode);
            setFlexShrink(view, directShrink, flexNode);
            setFlexBasis(view, directBasis, flexNode);
        }
    }

    /**
     * Applies one property to the view's FlexNode and returns false only for keys it does not
     * handle; a handled key whose value fails to parse still returns true.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean applyProperty(View view, String key, String value) {
        boolean matched = true;
        FlexNode flexNode = getViewState(view);

        switch (key) {
            case "flexGrow":
                CssValue cvGrow = CssParser.parseSingleValue(value);
                if (cvGrow != null) setFlexGrow(view, cvGrow.floatValue(), flexNode);
                break;

            case "flexShrink":
                CssValue cvShrink = CssParser.parseSingleValue(value);
                if (cvShrink != null) setFlexShrink(view, cvShrink.floatValue(), flexNode);
                break;

            case "flexBasis":
                CssValue cvBasis = CssParser.parseSingleValue(value);
                if (cvBasis != null) setFlexBasis(view, cvBasis.floatValue(), flexNode);
                break;

            case "flex":
                applyFlexShorthand(view, value, flexNode);
                break;

            case "alignSelf":
                flexNode.setAlignSelf(parseAlignSelf(value));
                break;
            case "alignContent":
                flexNode.setAlignContent(parseAlignContent(value));
                break;
            case "alignItems":
                flexNode.setAlignItems(parseAlignItems(value));
                break;
            case "justifyContent":
                flexNode.setJustifyContent(parseJustifyContent(value));
                break;
            case "flexDirection":
                flexNode.setFlexDirection(parseFlexDirection(value));
                break;
            case "flexWrap":
                flexNode.setFlexWrap(parseFlexWrap(value));
                break;
            case "flexFlow":
                // flexFlow reuses this method for its parts: the first token is the direction, an
                // optional second token is the wrap, and further tokens are ignored.
                String[] kv = CssParser.splitCssValues(value);
                if (kv != null && kv.length != 0) {
                    applyProperty(view, "flexDirection", kv[0]);
                    if (kv.length > 1)
                        applyProperty(view, "flexWrap", kv[1]);
                }
                break;
            case "order":
                // order is parsed with parseLength and stored as the value's intValue.
                CssValue cvOrder = parseLength(value);
                if (cvOrder != null) flexNode.setOrder(cvOrder.intValue());
                break;
            default:
                matched = false;
                break;
        }

        return matched;
    }

    /**
     * An unknown value returns -1, the same code as auto.
     */
    private static int parseAlignSelf(String value) {
        int align = -1;
        switch (value) {
            case "auto":
                align = -1;
                break;
            case "flex-start":
                align = 0;
                break;
            case "center":
                align = 2;
                break;
            case "flex-end":
                align = 1;
                break;
            case "baseline":
                align = 3;
                break;
            case "stretch":
                align = 4;
                break;
        }
        return align;
    }

    /**
     * An unknown value returns 4, the stretch code.
     */
    private static int parseAlignItems(String value) {
        int align = 4;
        switch (value) {
            case "flex-start":
                align = 0;
                break;
            case "center":
                align = 2;
                break;
            case "flex-end":
                align = 1;
                break;
            case "baseline":
                align = 3;
                break;
            case "stretch":
                align = 4;
                break;
        }
        return align;
    }

    /**
     * An unknown value returns 5, the stretch code; space-between and space-around get 3 and 4,
     * the same codes parseJustifyContent uses.
     */
    private static int parseAlignContent(String value) {
        int align = 5;
        switch (value) {
            case "flex-start":
                align = 0;
                break;
            case "center":
                align = 2;
                break;
            case "flex-end":
                align = 1;
                break;
            case "space-around":
                align = 4;
                break;
            case "space-between":
                align = 3;
                break;
            case "stretch":
                align = 5;
                break;
        }
        return align;
    }

    /**
     * An unknown value, stretch included, returns 0 as flex-start does.
     */
    private static int parseJustifyContent(String value) {
        int justify = 0;
        switch (value) {
            case "flex-start":
                justify = 0;
                break;
            case "center":
                justify = 2;
                break;
            case "flex-end":
                justify = 1;
                break;
            case "space-around":
                justify = 4;
                break;
            case "space-between":
                justify = 3;
                break;
        }
        return justify;
    }

    /**
     * An unknown value returns 0, the nowrap code.
     */
    private static int parseFlexWrap(String value) {
        int wrap = 0;
        switch (value) {
            case "nowrap":
                wrap = 0;
                break;
            case "wrap":
                wrap = 1;
                break;
            case "wrap-reverse":
                wrap = 2;
                break;
        }
        return wrap;
    }

    /**
     * An unknown value returns 0, the row code.
     */
    private static int parseFlexDirection(String value) {
        int direction = 0;
        switch (value) {
            case "row":
                direction = 0;
                break;
            case "row-reverse":
                direction = 1;
                break;
            case "column":
                direction = 2;
                break;
            case "column-reverse":
                direction = 3;
                break;
        }
        return direction;
    }
}
