/*
 * Collects raw border properties by name through putExtra and turns them, on first query, into
 * four side values (width, style, colour) and four corner radii. Parsing is lazy and runs once:
 * hasValues, isEmpty, isUniform, isShorthand, hasLengths and getUniformLength call flush, which
 * applies the "border" shorthand first and then every other stored property through applyProperty.
 * The side and radius getters do not call flush, so a caller must run one of those queries first
 * to see parsed values. Properties added after the first query are stored but never parsed.
 */
package com.dorrobex.style;

import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.util.AttributeMap;
import com.dorrobex.core.style.border.BorderTokens;

public class BorderStyle {

    /**
     * Sides start as empty BorderValue objects, so the side getters never return null; corner
     * radii stay null until a radius property sets them.
     */
    private BorderValue topBorder = new BorderValue();
    private BorderValue rightBorder = new BorderValue();
    private BorderValue bottomBorder = new BorderValue();
    private BorderValue leftBorder = new BorderValue();
    private CssValue bottomLeftRadius;
    private CssValue topLeftRadius;
    private CssValue bottomRightRadius;
    private CssValue topRightRadius;
    /**
     * Set as flush starts and never cleared, so the stored attributes are parsed at most once.
     */
    private boolean parsed;
    /**
     * True only when the last whole-side write came from the "border" shorthand: setAllBorders
     * sets it after its four per-side calls, each of which resets it, so a later "borderTop" makes
     * it false again; the bulk colour, width and style setters leave it alone.
     */
    private boolean shorthand;
    /**
     * Only applyLengthShorthand sets this, to true when all corners it wrote are equal; nothing
     * sets it back to false.
     */
    private boolean uniform;
    /**
     * Raw property values keyed by name, created on the first putExtra and read by flush.
     */
    private AttributeMap attributes;

    /**
     * Delegates the name check to BorderTokens; it does not consult any stored attributes.
     */
    public static boolean isBorderProperty(String name) {
        return BorderTokens.isBorderProperty(name);
    }

    private void setTopRightRadius(CssValue length) {
        topRightRadius = length;
    }

    private void setRightColor(Integer color) {
        rightBorder.setColor(color);
    }

    private void setAllWidths(Float width) {
        setTopWidth(width);
        setBottomWidth(width);
        setLeftWidth(width);
        setRightWidth(width);
    }

    private void setAllBorders(Integer color, Float width, Integer style) {
        setTopBorder(color, width, style);
        setBottomBorder(color, width, style);
        setLeftBorder(color, width, style);
        setRightBorder(color, width, style);
        shorthand = true;
    }

    private void setRightStyle(Integer style) {
        rightBorder.setStyle(style);
    }

    private void setTopWidth(Float width) {
        topBorder.setWidth(width);
    }

    private void setLeftStyle(Integer style) {
        leftBorder.setStyle(style);
    }

    private void setTopColor(Integer color) {
        topBorder.setColor(color);
    }

    public CssValue getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public CssValue getTopRightRadius() {
        return topRightRadius;
    }

    private BorderValue parseBorderValue(String value) throws CssParseException {
        // A none keyword gives style -12, the value isNone tests for, with width and colour left
        // null.
        if (BorderTokens.isNoneKeyword(value)) {
            return new BorderValue(null, -12, null);
        }

        String[] parts = CssParser.splitCssTokens(value);
        // splitCssTokens may give null or an empty array; both return null, which makes
        // applyProperty skip the property.
        if (parts == null || parts.length < 1) {
            return null;
        }

        Integer style = BorderTokens.extractStyleToken(parts);
        String colorPart = BorderTokens.extractColorToken(parts);
        // Each of style, colour and width comes from its own token and may be null; a colour that
        // fails to parse throws CssParseException up to flush.
        Integer color = colorPart != null ? parseColor(colorPart) : null;
        String widthPart = BorderTokens.extractWidthToken(parts);
        Float width = widthPart != null ? parseWidth(widthPart) : null;
        return new BorderValue(width, style, color);
    }

    public boolean isUniform() {
        flush();
        return uniform;
    }

    private void setLeftWidth(Float width) {
        leftBorder.setWidth(width);
    }

    private void setAllLengths(CssValue length) {
        topLeftRadius = length;
        topRightRadius = length;
        bottomRightRadius = length;
        bottomLeftRadius = length;
    }

    /**
     * Fields the parsed value leaves null overwrite earlier ones, so a side written by the
     * shorthand and then by its own property keeps only what the latter gave.
     */
    private void setTopBorder(Integer color, Float width, Integer style) {
        setTopColor(color);
        setTopWidth(width);
        setTopStyle(style);
        shorthand = false;
    }


    private void setBottomLeftRadius(CssValue length) {
        bottomLeftRadius = length;
    }

    private void setBottomStyle(Integer style) {
        bottomBorder.setStyle(style);
    }

    /**
     * A value parseSingleValue cannot read gives a null width, which clears that side's width when
     * applied.
     */
    private Float parseWidth(String value) {
        CssValue length = CssParser.parseSingleValue(value);
        return length != null ? length.floatValue() : null;
    }

    private void setBottomRightRadius(CssValue length) {
        bottomRightRadius = length;
    }

    public BorderValue getLeftValue() {
        return leftBorder;
    }

    private void setLeftColor(Integer color) {
        leftBorder.setColor(color);
    }

    private Integer parseColor(String value) throws CssParseException {
        return ColorParser.parse(value);
    }

    private CssValue parseLength(String value) {
        return CssParser.parseValue(value);
    }

    // Values are spread over the corners in the order top-left, top-right, bottom-right, bottom-left.
    private void applyLengthShorthand(CssValue value) {
        // A null value changes nothing and lists of more than four values are ignored entirely.
        if (value != null) {
            CssValue[] values = value.asArray();
            if (values.length <= 4) {
                if (1 == values.length) {
                    setAllLengths(values[0]);
                    uniform = true;
                } else if (2 == values.length) {
                    setTopLeftRadius(values[0]);
                    setBottomRightRadius(values[0]);
                    setTopRightRadius(values[1]);
                    setBottomLeftRadius(values[1]);
                    if (values[0].equals(values[1])) {
                        uniform = true;
                    }
                } else if (3 == values.length) {
                    setTopLeftRadius(values[0]);
                    setTopRightRadius(values[1]);
                    setBottomLeftRadius(values[1]);
                    setBottomRightRadius(values[2]);
                    if (values[0].equals(values[1]) && values[1].equals(values[2])) {
                        uniform = true;
                    }
                } else if (4 == values.length) {
                    setTopLeftRadius(values[0]);
                    setTopRightRadius(values[1]);
                    setBottomRightRadius(values[2]);
                    setBottomLeftRadius(values[3]);
                    if (values[0].equals(values[1]) && values[0].equals(values[2]) && values[0].equals(values[3])) {
                        uniform = true;
                    }
                }
            }
        }
    }

    private void setAllStyles(Integer style) {
        setTopStyle(style);
        setBottomStyle(style);
        setLeftStyle(style);
        setRightStyle(style);
    }

    private void setTopStyle(Integer style) {
        topBorder.setStyle(style);
    }

    private Integer parseStyle(String value) {
        return BorderTokens.parseStyleKeyword(value);
    }

    private void setAllColors(Integer color) {
        setTopColor(color);
        setBottomColor(color);
        setLeftColor(color);
        setRightColor(color);
    }

    private void setBottomColor(Integer color) {
        bottomBorder.setColor(color);
    }

    /**
     * Only stores the value; it is parsed on the first flushing query, and never if that query has
     * already run.
     */
    public void putExtra(String name, Object value) {
        if (attributes == null) {
            attributes = new AttributeMap();
        }
        attributes.put(name, value);
    }

    public boolean isEmpty() {
        return !hasValues();
    }


    private void setTopLeftRadius(CssValue length) {
        topLeftRadius = length;
    }

    /**
     * Only the four sides count, so a style with radii alone reports no values and isEmpty returns
     * true.
     */
    public boolean hasValues() {
        flush();
        return !topBorder.isEmpty() || !rightBorder.isEmpty() || !bottomBorder.isEmpty() || !leftBorder.isEmpty();
    }

    public boolean isShorthand() {
        flush();
        return shorthand;
    }

    private void setRightBorder(Integer color, Float width, Integer style) {
        setRightColor(color);
        setRightWidth(width);
        setRightStyle(style);
        shorthand = false;
    }

    private void setRightWidth(Float width) {
        rightBorder.setWidth(width);
    }

    /**
     * One side of the border; a null field means that property was not given.
     */
    public static class BorderValue {

        private Float width;
        private Integer style, color;

        public BorderValue() {
        }

        public BorderValue(Float width, Integer style, Integer color) {
            this.width = width;
            this.style = style;
            this.color = color;
        }

        public Float getWidth() {
            return width;
        }

        public void setWidth(Float width) {
            this.width = width;
        }

        public void setStyle(Integer style) {
            this.style = style;
        }

        public Integer getStyle() {
            return style;
        }

        public void setColor(Integer color) {
            this.color = color;
        }

        public Integer getColor() {
            return color;
        }

        public final boolean isEmpty() {
            return width == null && style == null && color == null;
        }

        public final boolean isNone() {
            // The null check comes first because comparing the Integer with -12 unboxes it.
            return style != null && style == -12;
        }

        @Override
        public String toString() {
            return width + ", " + style + ", " + color;
        }
    }

    /**
     * Any single corner radius counts; flushes first like the other queries.
     */
    public boolean hasLengths() {
        flush();
        return topLeftRadius != null || topRightRadius != null || bottomRightRadius != null || bottomLeftRadius != null;
    }

    private void setBottomWidth(Float width) {
        bottomBorder.setWidth(width);
    }

    /**
     * Flushes through isUniform, then returns top-left as the shared radius when uniform is set,
     * and null otherwise.
     */
    public CssValue getUniformLength() {
        if (isUniform()) {
            return topLeftRadius;
        }
        return null;
    }

    /**
     * Names not listed are ignored. A null result from a parser is stored as is, so it clears the
     * earlier value for that side or corner.
     */
    private void applyProperty(String propName, Object value) throws CssParseException {
        switch (propName) {
            case "border":
                BorderValue borderValue = parseBorderValue(value.toString());
                if (borderValue != null) {
                    setAllBorders(borderValue.getColor(), borderValue.getWidth(), borderValue.getStyle());
                }
                break;
            case "borderTop":
                BorderValue top = parseBorderValue(value.toString());
                if (top != null) {
                    setTopBorder(top.getColor(), top.getWidth(), top.getStyle());
                }
                break;
            case "borderRight":
                BorderValue right = parseBorderValue(value.toString());
                if (right != null) {
                    setRightBorder(right.getColor(), right.getWidth(), right.getStyle());
                }
                break;
            case "borderBottom":
                BorderValue bottom = parseBorderValue(value.toString());
                if (bottom != null) {
                    setBottomBorder(bottom.getColor(), bottom.getWidth(), bottom.getStyle());
                }
                break;
            case "borderLeft":
                BorderValue left = parseBorderValue(value.toString());
                if (left != null) {
                    setLeftBorder(left.getColor(), left.getWidth(), left.getStyle());
                }
                break;
            case "borderColor":
                // The bulk colour, width and style cases write one field on all four sides.
                setAllColors(parseColor(value.toString()));
                break;
            case "borderWidth":
                setAllWidths(parseWidth(value.toString()));
                break;
            case "borderStyle":
                setAllStyles(parseStyle(value.toString()));
                break;
            case "borderRadius":
                applyLengthShorthand(parseLength(value.toString()));
                break;
            case "borderTopColor":
                setTopColor(parseColor(value.toString()));
                break;
            case "borderTopWidth":
                setTopWidth(parseWidth(value.toString()));
                break;
            case "borderTopStyle":
                setTopStyle(parseStyle(value.toString()));
                break;
            case "borderBottomColor":
                setBottomColor(parseColor(value.toString()));
                break;
            case "borderBottomWidth":
                setBottomWidth(parseWidth(value.toString()));
                break;
            case "borderBottomStyle":
                setBottomStyle(parseStyle(value.toString()));
                break;
            case "borderRightColor":
                setRightColor(parseColor(value.toString()));
                break;
            case "borderRightWidth":
                setRightWidth(parseWidth(value.toString()));
                break;
            case "borderRightStyle":
                setRightStyle(parseStyle(value.toString()));
                break;
            case "borderLeftColor":
                setLeftColor(parseColor(value.toString()));
                break;
            case "borderLeftWidth":
                setLeftWidth(parseWidth(value.toString()));
                break;
            case "borderLeftStyle":
                setLeftStyle(parseStyle(value.toString()));
                break;
            case "borderTopLeftRadius":
                setTopLeftRadius(parseLength(value.toString()));
                break;
            case "borderTopRightRadius":
                setTopRightRadius(parseLength(value.toString()));
                break;
            case "borderBottomLeftRadius":
                setBottomLeftRadius(parseLength(value.toString()));
                break;
            case "borderBottomRightRadius":
                setBottomRightRadius(parseLength(value.toString()));
                break;
        }
    }

    private void setBottomBorder(Integer color, Float width, Integer style) {
        setBottomColor(color);
        setBottomWidth(width);
        setBottomStyle(style);
        shorthand = false;
    }

    private void flush() {
        // Runs only while unparsed and once some attribute has been stored; a style that never got
        // putExtra stays empty.
        if (!parsed && attributes != null) {
            parsed = true;
            try {
                // The "border" shorthand goes first so the specific properties can override it.
                Object bv = attributes.remove("border");
                // Removing "border" from the map keeps the loop below from applying it a second
                // time after the specific properties.
                if (bv != null) {
                    applyProperty("border", bv);
                }
                for (String key : attributes.keySet()) {
                    applyProperty(key, attributes.get(key));
                }
            } catch (CssParseException e) {
                // The first parse error ends the pass: properties not yet applied are skipped and,
                // with parsed already true, never retried.
                e.printStackTrace();
            }
        }
    }

    private void setLeftBorder(Integer color, Float width, Integer style) {
        setLeftColor(color);
        setLeftWidth(width);
        setLeftStyle(style);
        shorthand = false;
    }

    /**
     * The side and radius getters return the current fields without flushing.
     */
    public BorderValue getTopValue() {
        return topBorder;
    }

    public BorderValue getRightValue() {
        return rightBorder;
    }

    public BorderValue getBottomValue() {
        return bottomBorder;
    }

    public CssValue getTopLeftRadius() {
        return topLeftRadius;
    }

    public CssValue getBottomRightRadius() {
        return bottomRightRadius;
    }

    @Override
    public String toString() {
        // Sides print as left, top, right, bottom, each as width, style, colour; radii follow on a
        // new line clockwise from top-left.
        return "[" + leftBorder + "][" + topBorder + "] - [" + rightBorder + "][" + bottomBorder + "]" +
                "\n" + topLeftRadius + "-" + topRightRadius + "-" + bottomRightRadius + "-" + bottomLeftRadius;
    }
}
