// Stand-in for Facebook Yoga (a flexbox layout engine): a node of the layout tree, laid out in plain Java.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

public class YogaNode {
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, ALL = 8;

    private final List<YogaNode> children = new ArrayList<>();
    private Object data;
    private YogaMeasureFunction measureFunction;

    private YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    private YogaJustify justifyContent = YogaJustify.FLEX_START;
    private YogaAlign alignItems = YogaAlign.STRETCH;
    private YogaAlign alignSelf = YogaAlign.AUTO;
    private YogaAlign alignContent = YogaAlign.FLEX_START;
    private YogaWrap wrap = YogaWrap.NO_WRAP;
    private YogaOverflow overflow = YogaOverflow.VISIBLE;
    private YogaDisplay display = YogaDisplay.FLEX;
    private YogaPositionType positionType = YogaPositionType.RELATIVE;
    private float flexGrow;
    private float flexShrink;
    private YogaValue flexBasis = YogaValue.AUTO;
    private YogaValue width = YogaValue.AUTO;
    private YogaValue height = YogaValue.AUTO;
    private YogaValue minWidth = YogaValue.UNDEFINED;
    private YogaValue minHeight = YogaValue.UNDEFINED;
    private YogaValue maxWidth = YogaValue.UNDEFINED;
    private YogaValue maxHeight = YogaValue.UNDEFINED;
    /**
     * Only the LEFT, TOP, RIGHT, BOTTOM and ALL indices of margin, padding, position and border
     * are ever read, through edge() and borderOf(). A value stored at any other index is kept but
     * has no effect on layout in this stub, unlike Yoga, which also applies the START, END,
     * HORIZONTAL and VERTICAL edges.
     */
    private final YogaValue[] margin = new YogaValue[9];
    private final YogaValue[] padding = new YogaValue[9];
    private final YogaValue[] position = new YogaValue[9];
    private final float[] border = {Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN};

    private float layoutX, layoutY, layoutWidth, layoutHeight;
    // Set by the owner while it lays this node out: its inner size (for percents) and the flex steps.
    private float ownerWidth = Float.NaN, ownerHeight = Float.NaN;
    private float basis, mainSize, unclamped;
    private boolean frozen;

    public int getChildCount() {
        return children.size();
    }

    public YogaNode getChildAt(int i) {
        return children.get(i);
    }

    /**
     * The child goes in with no check that it already has a parent, or that this node has a
     * measure function. Yoga rejects both cases.
     */
    public void addChildAt(YogaNode child, int i) {
        children.add(i, child);
    }

    public YogaNode removeChildAt(int i) {
        return children.remove(i);
    }

    public int indexOf(YogaNode child) {
        return children.indexOf(child);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        this.measureFunction = measureFunction;
    }

    public void setFlexDirection(YogaFlexDirection flexDirection) {
        this.flexDirection = flexDirection;
    }

    public YogaFlexDirection getFlexDirection() {
        return flexDirection;
    }

    public void setJustifyContent(YogaJustify justifyContent) {
        this.justifyContent = justifyContent;
    }

    public void setAlignItems(YogaAlign alignItems) {
        this.alignItems = alignItems;
    }

    public void setAlignSelf(YogaAlign alignSelf) {
        this.alignSelf = alignSelf;
    }

    public void setAlignContent(YogaAlign alignContent) {
        this.alignContent = alignContent;
    }

    public void setWrap(YogaWrap wrap) {
        this.wrap = wrap;
    }

    /**
     * The overflow is stored but never read in this stub. Yoga takes a SCROLL overflow into
     * account when it computes the sizes of children.
     */
    public void setOverflow(YogaOverflow overflow) {
        this.overflow = overflow;
    }

    public void setDisplay(YogaDisplay display) {
        this.display = display;
    }

    public void setPositionType(YogaPositionType positionType) {
        this.positionType = positionType;
    }

    public void setFlexGrow(float flexGrow) {
        this.flexGrow = flexGrow;
    }

    public void setFlexShrink(float flexShrink) {
        this.flexShrink = flexShrink;
    }

    public void setFlexBasis(float flexBasis) {
        this.flexBasis = new YogaValue(flexBasis, YogaUnit.POINT);
    }

    public void setFlexBasisPercent(float percent) {
        this.flexBasis = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public void setFlexBasisAuto() {
        this.flexBasis = YogaValue.AUTO;
    }

    public void setWidth(float width) {
        this.width = new YogaValue(width, YogaUnit.POINT);
    }

    public void setWidthPercent(float percent) {
        this.width = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public void setWidthAuto() {
        this.width = YogaValue.AUTO;
    }

    public YogaValue getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = new YogaValue(height, YogaUnit.POINT);
    }

    public void setHeightPercent(float percent) {
        this.height = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public void setHeightAuto() {
        this.height = YogaValue.AUTO;
    }

    public YogaValue getHeight() {
        return height;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = new YogaValue(minWidth, YogaUnit.POINT);
    }

    public void setMinWidthPercent(float percent) {
        this.minWidth = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public YogaValue getMinWidth() {
        return minWidth;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = new YogaValue(minHeight, YogaUnit.POINT);
    }

    public void setMinHeightPercent(float percent) {
        this.minHeight = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public YogaValue getMinHeight() {
        return minHeight;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = new YogaValue(maxWidth, YogaUnit.POINT);
    }

    public void setMaxWidthPercent(float percent) {
        this.maxWidth = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public YogaValue getMaxWidth() {
        return maxWidth;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = new YogaValue(maxHeight, YogaUnit.POINT);
    }

    public void setMaxHeightPercent(float percent) {
        this.maxHeight = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public YogaValue getMaxHeight() {
        return maxHeight;
    }

    public void setMargin(YogaEdge edge, float value) {
        margin[edge.intValue()] = new YogaValue(value, YogaUnit.POINT);
    }

    public void setMarginPercent(YogaEdge edge, float percent) {
        margin[edge.intValue()] = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public void setMarginAuto(YogaEdge edge) {
        margin[edge.intValue()] = YogaValue.AUTO;
    }

    public void setPadding(YogaEdge edge, float value) {
        padding[edge.intValue()] = new YogaValue(value, YogaUnit.POINT);
    }

    public void setPaddingPercent(YogaEdge edge, float percent) {
        padding[edge.intValue()] = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public void setBorder(YogaEdge edge, float value) {
        border[edge.intValue()] = value;
    }

    public void setPosition(YogaEdge edge, float value) {
        position[edge.intValue()] = new YogaValue(value, YogaUnit.POINT);
    }

    public void setPositionPercent(YogaEdge edge, float percent) {
        position[edge.intValue()] = new YogaValue(percent, YogaUnit.PERCENT);
    }

    public float getLayoutX() {
        return layoutX;
    }

    public float getLayoutY() {
        return layoutY;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    /** Lays out this node and its subtree in a space of the given size (UNDEFINED: unbounded). */
    public void calculateLayout(float width, float height) {
        ownerWidth = width;
        ownerHeight = height;
        float w = styleSize(true), h = styleSize(false);
        YogaMeasureMode wm = YogaMeasureMode.EXACTLY, hm = YogaMeasureMode.EXACTLY;
        if (Float.isNaN(w)) w = width;
        if (Float.isNaN(w)) {
            w = resolve(maxWidth, width);
            wm = Float.isNaN(w) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
        } else {
            w = bound(true, w);
        }
        if (Float.isNaN(h)) h = height;
        if (Float.isNaN(h)) {
            h = resolve(maxHeight, height);
            hm = Float.isNaN(h) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
        } else {
            h = bound(false, h);
        }
        layout(w, wm, h, hm);
        layoutX = 0;
        layoutY = 0;
        round(0, 0);
    }

    // Sets this node's size (w/h: the size when EXACTLY, the limit when AT_MOST, NaN when UNDEFINED) and places its children.
    private void layout(float w, YogaMeasureMode wm, float h, YogaMeasureMode hm) {
        float pbW = pb(LEFT) + pb(RIGHT), pbH = pb(TOP) + pb(BOTTOM);
        if (measureFunction != null && children.isEmpty()) {
            if (wm == YogaMeasureMode.EXACTLY && hm == YogaMeasureMode.EXACTLY) {
                layoutWidth = w;
                layoutHeight = h;
                return;
            }
            long size = measureFunction.measure(this, w - pbW, wm, h - pbH, hm);
            layoutWidth = wm == YogaMeasureMode.EXACTLY ? w : bound(true, YogaMeasureOutput.getWidth(size) + pbW);
            layoutHeight = hm == YogaMeasureMode.EXACTLY ? h : bound(false, YogaMeasureOutput.getHeight(size) + pbH);
            return;
        }
        boolean row = flexDirection == YogaFlexDirection.ROW || flexDirection == YogaFlexDirection.ROW_REVERSE;
        boolean reverse = flexDirection == YogaFlexDirection.ROW_REVERSE || flexDirection == YogaFlexDirection.COLUMN_REVERSE;
        boolean wrapReverse = wrap == YogaWrap.WRAP_REVERSE;
        float innerW = w - pbW, innerH = h - pbH;
        float innerMain = row ? innerW : innerH, innerCross = row ? innerH : innerW;
        boolean exactMain = (row ? wm : hm) == YogaMeasureMode.EXACTLY;
        boolean exactCross = (row ? hm : wm) == YogaMeasureMode.EXACTLY;
        int mainStart = row ? (reverse ? RIGHT : LEFT) : (reverse ? BOTTOM : TOP), mainEnd = (mainStart + 2) % 4;
        int crossStart = row ? (wrapReverse ? BOTTOM : TOP) : (wrapReverse ? RIGHT : LEFT), crossEnd = (crossStart + 2) % 4;

        // Flex basis of each in-flow child, then the lines.
        List<List<YogaNode>> lines = new ArrayList<>();
        List<YogaNode> line = null;
        float lineUsed = 0, content = 0;
        for (YogaNode c : children) {
            c.ownerWidth = innerW;
            c.ownerHeight = innerH;
            if (c.display == YogaDisplay.NONE) {
                c.zero();
                continue;
            }
            if (c.positionType == YogaPositionType.ABSOLUTE) continue;
            float basis = resolve(c.flexBasis, innerMain);
            if (Float.isNaN(basis)) basis = c.styleSize(row);
            if (Float.isNaN(basis)) {
                layoutItem(c, row, Float.NaN, innerMain, stretches(c, row) && exactCross && wrap == YogaWrap.NO_WRAP ? innerCross : Float.NaN, innerCross);
                basis = c.size(row);
            }
            c.basis = Math.max(basis, c.pbAxis(row));
            float outer = c.bound(row, c.basis) + c.marginAxis(row);
            if (line == null || wrap != YogaWrap.NO_WRAP && !line.isEmpty() && lineUsed + outer > innerMain) {
                line = new ArrayList<>();
                lines.add(line);
                lineUsed = 0;
            }
            line.add(c);
            lineUsed += outer;
            content = Math.max(content, c.flexGrow > 0 && !Float.isNaN(innerMain) ? innerMain : lineUsed);
        }
        float mainInner = exactMain ? innerMain : fit(row, content, innerMain);

        // Main sizes, then cross sizes of the items and lines.
        float[] lineCross = new float[lines.size()];
        float crossUsed = 0;
        for (int i = 0; i < lines.size(); i++) {
            flex(lines.get(i), row, mainInner);
            for (YogaNode c : lines.get(i)) {
                layoutItem(c, row, c.mainSize, Float.NaN, stretches(c, row) && exactCross && wrap == YogaWrap.NO_WRAP ? innerCross : Float.NaN, innerCross);
                lineCross[i] = Math.max(lineCross[i], c.size(!row) + c.marginAxis(!row));
            }
            crossUsed += lineCross[i];
        }
        float crossInner = exactCross ? innerCross : fit(!row, crossUsed, innerCross);
        float free = crossInner - crossUsed, lead = 0, between = 0;
        if (wrap == YogaWrap.NO_WRAP && lines.size() == 1) {
            lineCross[0] = crossInner;
        } else if (alignContent == YogaAlign.FLEX_END) {
            lead = free;
        } else if (alignContent == YogaAlign.CENTER) {
            lead = free / 2;
        } else if (free > 0 && alignContent == YogaAlign.STRETCH) {
            for (int i = 0; i < lineCross.length; i++) lineCross[i] += free / lineCross.length;
        } else if (free > 0 && alignContent == YogaAlign.SPACE_BETWEEN && lines.size() > 1) {
            between = free / (lines.size() - 1);
        } else if (free > 0 && alignContent == YogaAlign.SPACE_AROUND) {
            between = free / lines.size();
            lead = between / 2;
        }
        layoutWidth = (row ? mainInner : crossInner) + pbW;
        layoutHeight = (row ? crossInner : mainInner) + pbH;

        // Positions: justify-content and auto margins on the main axis, align-items/self on the cross axis.
        float linePos = pb(crossStart) + lead;
        for (int i = 0; i < lines.size(); i++) {
            float used = 0;
            int autos = 0;
            for (YogaNode c : lines.get(i)) {
                if (stretches(c, row) && Float.isNaN(c.styleSize(!row)) && c.size(!row) != c.bound(!row, lineCross[i] - c.marginAxis(!row))) {
                    layoutItem(c, row, c.mainSize, Float.NaN, lineCross[i], Float.NaN);
                }
                used += c.mainSize + c.marginAxis(row);
                autos += (c.marginAuto(mainStart) ? 1 : 0) + (c.marginAuto(mainEnd) ? 1 : 0);
            }
            float space = mainInner - used, pos = pb(mainStart), gap = 0, auto = 0;
            int count = lines.get(i).size();
            if (autos > 0) {
                auto = Math.max(space, 0) / autos;
            } else if (justifyContent == YogaJustify.CENTER) {
                pos += space / 2;
            } else if (justifyContent == YogaJustify.FLEX_END) {
                pos += space;
            } else if (space > 0 && justifyContent == YogaJustify.SPACE_BETWEEN && count > 1) {
                gap = space / (count - 1);
            } else if (space > 0 && justifyContent == YogaJustify.SPACE_AROUND) {
                gap = space / count;
                pos += gap / 2;
            }
            for (YogaNode c : lines.get(i)) {
                pos += c.margin(mainStart) + (c.marginAuto(mainStart) ? auto : 0);
                c.setPosition(row, reverse ? size(row) - pos - c.mainSize : pos);
                pos += c.mainSize + c.margin(mainEnd) + (c.marginAuto(mainEnd) ? auto : 0) + gap;

                float outer = c.size(!row) + c.marginAxis(!row), offset = 0;
                // BASELINE has no branch below, so such a child is placed at the line's cross
                // start like FLEX_START. Yoga aligns it by its baseline instead.
                YogaAlign align = c.alignSelf == YogaAlign.AUTO ? alignItems : c.alignSelf;
                if (c.marginAuto(crossStart) && c.marginAuto(crossEnd)) {
                    offset = (lineCross[i] - outer) / 2;
                } else if (c.marginAuto(crossStart)) {
                    offset = lineCross[i] - outer;
                } else if (!c.marginAuto(crossEnd) && align == YogaAlign.FLEX_END) {
                    offset = lineCross[i] - outer;
                } else if (!c.marginAuto(crossEnd) && align == YogaAlign.CENTER) {
                    offset = (lineCross[i] - outer) / 2;
                }
                float crossPos = linePos + offset + c.margin(crossStart);
                c.setPosition(!row, wrapReverse ? size(!row) - crossPos - c.size(!row) : crossPos);
                if (c.positionType == YogaPositionType.RELATIVE) {
                    c.layoutX += c.offset(true);
                    c.layoutY += c.offset(false);
                }
            }
            linePos += lineCross[i] + between;
        }

        // Absolutely placed children, against the padding box.
        for (YogaNode c : children) {
            if (c.display == YogaDisplay.NONE || c.positionType != YogaPositionType.ABSOLUTE) continue;
            c.ownerWidth = layoutWidth - borderOf(LEFT) - borderOf(RIGHT);
            c.ownerHeight = layoutHeight - borderOf(TOP) - borderOf(BOTTOM);
            float l = resolve(edge(c.position, LEFT), c.ownerWidth), r = resolve(edge(c.position, RIGHT), c.ownerWidth);
            float t = resolve(edge(c.position, TOP), c.ownerHeight), b = resolve(edge(c.position, BOTTOM), c.ownerHeight);
            float cw = c.styleSize(true), ch = c.styleSize(false);
            if (Float.isNaN(cw)) cw = c.ownerWidth - l - r - c.marginAxis(true);
            if (Float.isNaN(ch)) ch = c.ownerHeight - t - b - c.marginAxis(false);
            c.layout(Float.isNaN(cw) ? c.ownerWidth : c.bound(true, cw), Float.isNaN(cw) ? YogaMeasureMode.AT_MOST : YogaMeasureMode.EXACTLY,
                    Float.isNaN(ch) ? Float.NaN : c.bound(false, ch), Float.isNaN(ch) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.EXACTLY);
            // An absolute child with neither left nor right set (and likewise top and bottom for
            // the vertical axis) is put at the padding start here, whatever justify-content or
            // align-items say. Yoga also centers such a child or puts it at the end when those
            // properties ask for it.
            c.layoutX = !Float.isNaN(l) ? borderOf(LEFT) + l + c.margin(LEFT)
                    : !Float.isNaN(r) ? layoutWidth - borderOf(RIGHT) - r - c.margin(RIGHT) - c.layoutWidth : pb(LEFT) + c.margin(LEFT);
            c.layoutY = !Float.isNaN(t) ? borderOf(TOP) + t + c.margin(TOP)
                    : !Float.isNaN(b) ? layoutHeight - borderOf(BOTTOM) - b - c.margin(BOTTOM) - c.layoutHeight : pb(TOP) + c.margin(TOP);
        }
    }

    // Lays out an in-flow child: main is its main size (NaN: its content, up to mainLimit); stretchCross the
    // line it stretches to (NaN: its style or content cross size, up to crossLimit).
    private static void layoutItem(YogaNode c, boolean row, float main, float mainLimit, float stretchCross, float crossLimit) {
        YogaMeasureMode mainMode = YogaMeasureMode.EXACTLY, crossMode = YogaMeasureMode.EXACTLY;
        if (Float.isNaN(main)) {
            main = mainLimit - c.marginAxis(row);
            mainMode = Float.isNaN(main) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
        }
        float cross = c.styleSize(!row);
        if (Float.isNaN(cross)) cross = stretchCross - c.marginAxis(!row);
        if (Float.isNaN(cross)) {
            cross = crossLimit - c.marginAxis(!row);
            crossMode = Float.isNaN(cross) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
        } else {
            cross = c.bound(!row, cross);
        }
        if (row) {
            c.layout(main, mainMode, cross, crossMode);
        } else {
            c.layout(cross, crossMode, main, mainMode);
        }
    }

    // Resolves the flexible lengths of a line (CSS flexbox 9.7): grow or shrink, freezing items at their min/max.
    private static void flex(List<YogaNode> line, boolean row, float available) {
        float used = 0;
        for (YogaNode c : line) used += c.bound(row, c.basis) + c.marginAxis(row);
        boolean growing = used < available;
        for (YogaNode c : line) {
            c.mainSize = c.bound(row, c.basis);
            c.frozen = (growing ? c.flexGrow : c.flexShrink) == 0 || growing && c.basis > c.mainSize || !growing && c.basis < c.mainSize;
        }
        while (true) {
            float free = available, factors = 0, violation = 0;
            for (YogaNode c : line) {
                free -= (c.frozen ? c.mainSize : c.basis) + c.marginAxis(row);
                if (!c.frozen) factors += growing ? c.flexGrow : c.flexShrink * c.basis;
            }
            if (factors == 0) return;
            for (YogaNode c : line) {
                if (c.frozen) continue;
                c.unclamped = c.basis + free * (growing ? c.flexGrow : c.flexShrink * c.basis) / factors;
                c.mainSize = c.bound(row, c.unclamped);
                violation += c.mainSize - c.unclamped;
            }
            for (YogaNode c : line) {
                if (!c.frozen) c.frozen = violation == 0 || (violation > 0 ? c.mainSize > c.unclamped : c.mainSize < c.unclamped);
            }
        }
    }

    private boolean stretches(YogaNode c, boolean row) {
        return (c.alignSelf == YogaAlign.AUTO ? alignItems : c.alignSelf) == YogaAlign.STRETCH
                && !c.marginAuto(row ? TOP : LEFT) && !c.marginAuto(row ? BOTTOM : RIGHT);
    }

    // The inner size on an axis the style leaves open: the content, no more than the limit, within min/max.
    private float fit(boolean horizontal, float content, float limit) {
        return bound(horizontal, (content > limit ? limit : content) + pbAxis(horizontal)) - pbAxis(horizontal);
    }

    private float bound(boolean horizontal, float size) {
        float owner = horizontal ? ownerWidth : ownerHeight;
        float max = resolve(horizontal ? maxWidth : maxHeight, owner), min = resolve(horizontal ? minWidth : minHeight, owner);
        if (size > max) size = max;
        if (size < min) size = min;
        return Math.max(size, pbAxis(horizontal));
    }

    private float styleSize(boolean horizontal) {
        return resolve(horizontal ? width : height, horizontal ? ownerWidth : ownerHeight);
    }

    private float size(boolean horizontal) {
        return horizontal ? layoutWidth : layoutHeight;
    }

    private void setPosition(boolean horizontal, float value) {
        if (horizontal) {
            layoutX = value;
        } else {
            layoutY = value;
        }
    }

    // The relative offset: left/top, else minus right/bottom.
    private float offset(boolean horizontal) {
        float owner = horizontal ? ownerWidth : ownerHeight;
        float start = resolve(edge(position, horizontal ? LEFT : TOP), owner);
        float end = resolve(edge(position, horizontal ? RIGHT : BOTTOM), owner);
        return !Float.isNaN(start) ? start : Float.isNaN(end) ? 0 : -end;
    }

    private float margin(int edge) {
        float value = resolve(edge(margin, edge), ownerWidth);
        return Float.isNaN(value) ? 0 : value;
    }

    private boolean marginAuto(int edge) {
        return edge(margin, edge).unit == YogaUnit.AUTO;
    }

    private float marginAxis(boolean horizontal) {
        return horizontal ? margin(LEFT) + margin(RIGHT) : margin(TOP) + margin(BOTTOM);
    }

    private float borderOf(int edge) {
        return !Float.isNaN(border[edge]) ? border[edge] : !Float.isNaN(border[ALL]) ? border[ALL] : 0;
    }

    // Padding plus border on one edge.
    private float pb(int edge) {
        float value = resolve(edge(padding, edge), ownerWidth);
        return (Float.isNaN(value) ? 0 : value) + borderOf(edge);
    }

    private float pbAxis(boolean horizontal) {
        return horizontal ? pb(LEFT) + pb(RIGHT) : pb(TOP) + pb(BOTTOM);
    }

    private void zero() {
        layoutX = layoutY = layoutWidth = layoutHeight = 0;
        for (YogaNode c : children) c.zero();
    }

    // Rounds to whole pixels as Yoga does: edges are rounded in absolute coordinates, so siblings meet without gaps.
    private void round(float absoluteLeft, float absoluteTop) {
        float left = absoluteLeft + layoutX, top = absoluteTop + layoutY;
        layoutX = Math.round(layoutX);
        layoutY = Math.round(layoutY);
        layoutWidth = Math.round(left + layoutWidth) - Math.round(left);
        layoutHeight = Math.round(top + layoutHeight) - Math.round(top);
        for (YogaNode c : children) c.round(left, top);
    }

    private static YogaValue edge(YogaValue[] values, int edge) {
        return values[edge] != null ? values[edge] : values[ALL] != null ? values[ALL] : YogaValue.UNDEFINED;
    }

    private static float resolve(YogaValue value, float owner) {
        return value.unit == YogaUnit.POINT ? value.value : value.unit == YogaUnit.PERCENT ? value.value * owner / 100 : Float.NaN;
    }
}
