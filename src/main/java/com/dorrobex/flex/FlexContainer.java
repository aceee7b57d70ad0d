/*
 * Implements one set of flex style setters twice: on a flex container view and on the layout
 * params of its children. The view writes each style straight to its own Yoga node from
 * getYogaNode(), converting integer style codes into Yoga enums through StyleParser.
 * FlexLayoutParams forwards the same calls to bindedNode when one is bound, and otherwise records
 * them with setAttr under a numeric code. The view builds and converts child params through the
 * standard ViewGroup hooks, so every child carries FlexLayoutParams. Order, hidden state, z-index
 * and shadow are kept in plain fields on both types, never on a Yoga node.
 */
package com.dorrobex.flex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dorrobex.flex.base.BaseFlexView;
import com.dorrobex.flex.base.StyleParser;
import com.dorrobex.layout.flex.FlexNode;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;

/**
 * Both the view and its child params implement FlexNode, so code holding a FlexNode can style
 * either a container or a single child with the same calls.
 */
public class FlexContainer extends BaseFlexView implements FlexNode {

    // Without a bound Yoga node, each value is stored under its numeric attribute code.
    public static class FlexLayoutParams extends BaseFlexView.BaseFlexLayoutParams implements FlexNode {

        /**
         * Becomes true once setHeight, setHeightValue, setMaxHeight or setMaxHeightValue is
         * called, and nothing here resets it; the min-height setters leave it alone.
         */
        private boolean heightSet;

        /**
         * Starts at 1; only the FlexLayoutParams copy constructor, and the LayoutParams
         * constructor when its source is a FlexLayoutParams, carry it over from another instance.
         */
        private int flexOrder = 1;
        /**
         * order, hidden, zIndex and hasShadow are plain fields that no constructor copies, so
         * converted params start from these defaults.
         */
        public int order = 0;
        public boolean hidden = false;
        public int zOrder;
        private int zIndex;
        private boolean hasShadow;

        /**
         * The size is wrapped in a plain ViewGroup.LayoutParams first, so only a width and height
         * reach the base class.
         */
        public FlexLayoutParams(int width, int height) {
            super(new ViewGroup.LayoutParams(width, height));
        }

        public FlexLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reassigned after the base constructor has run, so flexOrder is 1 however attribute
            // parsing went.
            this.flexOrder = 1;
        }

        public FlexLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
            // Only a FlexLayoutParams source carries a flexOrder; any other source leaves the
            // default of 1.
            if(p instanceof FlexLayoutParams){
                this.flexOrder = ((FlexLayoutParams) p).flexOrder;
            }
        }

        public FlexLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public FlexLayoutParams(FlexLayoutParams s) {
            super(s);
            this.flexOrder = s.flexOrder;
        }

        @Override
        public final void setFlexBasis(float flexBasis) {
            // Bound, the basis reaches the Yoga node at once; unbound, the point basis goes under
            // code 16, while the percent form uses 57, so the two forms are kept under separate
            // codes.
            if(bindedNode != null) {
                bindedNode.setFlexBasis(flexBasis);
            }else {
                setAttr(16, flexBasis);
            }
        }

        @Override
        public final void setFlexBasisPercent(float flexBasis) {
            if(bindedNode != null) {
                bindedNode.setFlexBasisPercent(flexBasis);
            }else {
                setAttr(57, flexBasis);
            }
        }

        /**
         * Not an override; setMargins routes here when all four sides match, making one
         * YogaEdge.ALL call instead of four per-edge calls.
         */
        public final void setMarginAll(float margin) {
            if(bindedNode != null) {
                bindedNode.setMargin(YogaEdge.ALL, margin);
            }else {
                setAttr(30, margin);
            }
        }

        /**
         * Reports whether a height or max height was given, not whether the height is nonzero;
         * width calls never change it.
         */
        public boolean isHeightSet(){
            return heightSet;
        }

        @Override
        public void setFlexGrow(float flexGrow) {
            if(bindedNode != null) {
                bindedNode.setFlexGrow(flexGrow);
            }else {
                setAttr(18, flexGrow);
            }
        }

        @Override
        public void setFlexShrink(float flexShrink) {
            if(bindedNode != null) {
                bindedNode.setFlexShrink(flexShrink);
            }else {
                setAttr(19, flexShrink);
            }
        }


        /**
         * Bound, the number from StyleParser.parseFloat is always applied as a percentage; for
         * example, 25 becomes setPositionPercent(LEFT, 25). Unbound, the raw string, not the
         * number, goes under code 45, the same code setPositionLeft uses for a float.
         */
        @Override
        public void setPositionLeftValue(String start) {
            if(bindedNode != null) {
                bindedNode.setPositionPercent(YogaEdge.LEFT, StyleParser.parseFloat(start));
            }else {
                setAttr(45, start);
            }
        }

        @Override
        public void setPositionLeft(float start) {
            if(bindedNode != null) {
                bindedNode.setPosition(YogaEdge.LEFT, start);
            }else {
                setAttr(45, start);
            }
        }

        @Override
        public void setPositionTopValue(String top) {
            if(bindedNode != null) {
                bindedNode.setPositionPercent(YogaEdge.TOP, StyleParser.parseFloat(top));
            }else {
                setAttr(46, top);
            }
        }

        @Override
        public void setPositionTop(float top) {
            if(bindedNode != null) {
                bindedNode.setPosition(YogaEdge.TOP, top);
            }else {
                setAttr(46, top);
            }
        }

        @Override
        public void setPositionRightValue(String end) {
            if(bindedNode != null) {
                bindedNode.setPositionPercent(YogaEdge.RIGHT, StyleParser.parseFloat(end));
            }else {
                setAttr(47, end);
            }
        }

        /**
         * Only the local flag changes; no Yoga display value is set, so any effect comes from
         * whatever reads isHidden.
         */
        @Override
        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        @Override
        public void setPositionRight(float end) {
            if(bindedNode != null) {
                bindedNode.setPosition(YogaEdge.RIGHT, end);
            }else {
                setAttr(47, end);
            }
        }

        @Override
        public void setPositionBottomValue(String bottom) {
            if(bindedNode != null) {
                bindedNode.setPositionPercent(YogaEdge.BOTTOM, StyleParser.parseFloat(bottom));
            }else {
                setAttr(48, bottom);
            }
        }

        @Override
        public void setPositionBottom(float bottom) {
            if(bindedNode != null) {
                bindedNode.setPosition(YogaEdge.BOTTOM, bottom);
            }else {
                setAttr(48, bottom);
            }
        }

        /**
         * Unbound, the integer style code is first converted to a YogaFlexDirection and stored as
         * that enum's intValue() cast to float under code 17. The stored number is therefore
         * Yoga's value, not the incoming code. The justify, align, wrap, overflow, position type
         * and display setters store their converted enums the same way.
         */
        @Override
        public final void setFlexDirection(int direction) {
            if(bindedNode != null) {
                bindedNode.setFlexDirection(StyleParser.toFlexDirection(direction));
            }else {
                setAttr(17, (float)StyleParser.toFlexDirection(direction).intValue());
            }
        }

        /**
         * The literal "auto" is matched exactly, and only when a node is bound; any other string
         * is taken as a percentage. Unbound, the string, "auto" included, is stored as it is under
         * code 55.
         */
        @Override
        public void setWidthValue(String width) {
            if(bindedNode != null) {
                if(width.equals("auto")){
                    bindedNode.setWidthAuto();
                }else {
                    bindedNode.setWidthPercent(StyleParser.parseFloat(width));
                }
            }else {
                setAttr(55, width);
            }
        }

        /**
         * Also writes the inherited width field, truncating toward zero: 99.9 becomes 99 in the
         * field, while the node or the attribute keeps 99.9.
         */
        @Override
        public void setWidth(float width) {
            this.width = (int)width;
            if(bindedNode != null) {
                bindedNode.setWidth(width);
            }else {
                setAttr(55, width);
            }
        }

        @Override
        public final void setJustifyContent(int justify) {
            if(bindedNode != null) {
                bindedNode.setJustifyContent(StyleParser.toJustify(justify));
            }else {
                setAttr(21, (float)StyleParser.toJustify(justify).intValue());
            }
        }

        /**
         * Marks heightSet before branching, so it is set whether or not a node is bound; unlike
         * setHeight, this leaves the inherited height field unchanged.
         */
        @Override
        public void setHeightValue(String height) {
            this.heightSet = true;
            if(bindedNode != null) {
                if(height.equals("auto")){
                    bindedNode.setHeightAuto();
                }else {
                    bindedNode.setHeightPercent(StyleParser.parseFloat(height));
                }
            }else {
                setAttr(20, height);
            }
        }

        /**
         * Updates the inherited height field that getLayoutHeight returns, so 48.5 gives 48, and
         * marks heightSet.
         */
        @Override
        public void setHeight(float height) {
            this.height = (int)height;
            this.heightSet = true;
            if(bindedNode != null) {
                bindedNode.setHeight(height);
            }else {
                setAttr(20, height);
            }
        }

        @Override
        public final void setAlignContent(int align) {
            if(bindedNode != null) {
                bindedNode.setAlignContent(StyleParser.toAlignContent(align));
            }else {
                setAttr(0, (float)StyleParser.toAlignContent(align).intValue());
            }
        }

        /**
         * Bound, the parsed number is always a percentage, as with the other ...Value setters
         * here; min height does not mark heightSet.
         */
        @Override
        public void setMinHeightValue(String minHeight) {
            if(bindedNode != null) {
                bindedNode.setMinHeightPercent(StyleParser.parseFloat(minHeight));
            }else {
                setAttr(33, minHeight);
            }
        }

        @Override
        public void setMinHeight(float minHeight) {
            if(bindedNode != null) {
                bindedNode.setMinHeight(minHeight);
            }else {
                setAttr(33, minHeight);
            }
        }

        @Override
        public final void setAlignItems(int align) {
            if(bindedNode != null) {
                bindedNode.setAlignItems(StyleParser.toAlignItems(align));
            }else {
                setAttr(1, (float)StyleParser.toAlignItems(align).intValue());
            }
        }

        /**
         * A max height also counts as a height for isHeightSet, whether it is given as a string or
         * a float.
         */
        @Override
        public final void setMaxHeightValue(String maxHeight) {
            this.heightSet = true;
            if(bindedNode != null) {
                bindedNode.setMaxHeightPercent(StyleParser.parseFloat(maxHeight));
            }else {
                setAttr(31, maxHeight);
            }
        }

        @Override
        public void setMaxHeight(float maxHeight) {
            this.heightSet = true;
            if(bindedNode != null) {
                bindedNode.setMaxHeight(maxHeight);
            }else {
                setAttr(31, maxHeight);
            }
        }

        @Override
        public void setAlignSelf(int align) {
            if(bindedNode != null) {
                bindedNode.setAlignSelf(StyleParser.toAlignSelf(align));
            }else {
                setAttr(2, (float)StyleParser.toAlignSelf(align).intValue());
            }
        }

        @Override
        public void setMinWidthValue(String minWidth) {
            if(bindedNode != null) {
                bindedNode.setMinWidthPercent(StyleParser.parseFloat(minWidth));
            }else {
                setAttr(34, minWidth);
            }
        }

        @Override
        public void setMinWidth(float minWidth) {
            if(bindedNode != null) {
                bindedNode.setMinWidth(minWidth);
            }else {
                setAttr(34, minWidth);
            }
        }

        @Override
        public final void setFlexWrap(int wrap) {
            if(bindedNode != null) {
                bindedNode.setWrap(StyleParser.toWrap(wrap));
            }else {
                setAttr(56, (float)StyleParser.toWrap(wrap).intValue());
            }
        }

        @Override
        public final void setMaxWidthValue(String maxWidth) {
            if(bindedNode != null) {
                bindedNode.setMaxWidthPercent(StyleParser.parseFloat(maxWidth));
            }else {
                setAttr(32, maxWidth);
            }
        }

        @Override
        public final void setMaxWidth(float maxWidth) {
            if(bindedNode != null) {
                bindedNode.setMaxWidth(maxWidth);
            }else {
                setAttr(32, maxWidth);
            }
        }

        @Override
        public final void setOverflow(int overflow) {
            if(bindedNode != null) {
                bindedNode.setOverflow(StyleParser.toOverflow(overflow));
            }else {
                setAttr(35, (float)StyleParser.toOverflow(overflow).intValue());
            }
        }

        /**
         * Bound, "auto" gives an auto left margin and any other string a percentage margin;
         * unbound, both go under code 22, which setMarginLeft shares.
         */
        @Override
        public final void setMarginLeftValue(String start) {
            if(bindedNode != null) {
                if(start.equals("auto")){
                    bindedNode.setMarginAuto(YogaEdge.LEFT);
                }else {
                    bindedNode.setMarginPercent(YogaEdge.LEFT, StyleParser.parseFloat(start));
                }
            }else {
                setAttr(22, start);
            }
        }

        @Override
        public final void setMarginLeft(float start) {
            if(bindedNode != null) {
                bindedNode.setMargin(YogaEdge.LEFT, start);
            }else {
                setAttr(22, start);
            }
        }

        @Override
        public void setPositionType(int type) {
            if(bindedNode != null) {
                bindedNode.setPositionType(StyleParser.toPositionType(type));
            }else {
                setAttr(54, (float)StyleParser.toPositionType(type).intValue());
            }
        }

        @Override
        public final void setMarginTopValue(String top) {
            if(bindedNode != null) {
                if(top.equals("auto")){
                    bindedNode.setMarginAuto(YogaEdge.TOP);
                }else {
                    bindedNode.setMarginPercent(YogaEdge.TOP, StyleParser.parseFloat(top));
                }
            }else {
                setAttr(23, top);
            }
        }

        @Override
        public final void setMarginTop(float top) {
            if(bindedNode != null) {
                bindedNode.setMargin(YogaEdge.TOP, top);
            }else {
                setAttr(23, top);
            }
        }

        @Override
        public final void setDisplay(int display) {
            if(bindedNode != null) {
                bindedNode.setDisplay(StyleParser.toDisplay(display));
            }else {
                setAttr(14, (float)StyleParser.toDisplay(display).intValue());
            }
        }

        @Override
        public final void setMarginRightValue(String end) {
            if(bindedNode != null) {
                if(end.equals("auto")){
                    bindedNode.setMarginAuto(YogaEdge.RIGHT);
                }else {
                    bindedNode.setMarginPercent(YogaEdge.RIGHT, StyleParser.parseFloat(end));
                }
            }else {
                setAttr(24, end);
            }
        }

        @Override
        public final void setMarginRight(float end) {
            if(bindedNode != null) {
                bindedNode.setMargin(YogaEdge.RIGHT, end);
            }else {
                setAttr(24, end);
            }
        }

        /**
         * order is independent of flexOrder; they are set and read through different methods, and
         * nothing in this class links them.
         */
        @Override
        public void setOrder(int order) {
            this.order = order;
        }

        @Override
        public final void setMarginBottomValue(String bottom) {
            if(bindedNode != null) {
                if(bottom.equals("auto")){
                    bindedNode.setMarginAuto(YogaEdge.BOTTOM);
                }else {
                    bindedNode.setMarginPercent(YogaEdge.BOTTOM, StyleParser.parseFloat(bottom));
                }
            }else {
                setAttr(25, bottom);
            }
        }

        @Override
        public final void setMarginBottom(float bottom) {
            if(bindedNode != null) {
                bindedNode.setMargin(YogaEdge.BOTTOM, bottom);
            }else {
                setAttr(25, bottom);
            }
        }

        /**
         * Stored only on the params; no Yoga call is made.
         */
        @Override
        public void setFlexOrder(int flexOrder) {
            this.flexOrder = flexOrder;
        }

        /**
         * Padding strings follow the position rule: bound means a percentage, and unbound stores
         * the string under the edge code, 36 to 39 for left, top, right and bottom.
         */
        @Override
        public final void setPaddingLeftValue(String start) {
            if(bindedNode != null) {
                bindedNode.setPaddingPercent(YogaEdge.LEFT, StyleParser.parseFloat(start));
            }else {
                setAttr(36, start);
            }
        }

        @Override
        public final void setPaddingLeft(float start) {
            if(bindedNode != null) {
                bindedNode.setPadding(YogaEdge.LEFT, start);
            }else {
                setAttr(36, start);
            }
        }

        @Override
        public final void setPaddingTopValue(String top) {
            if(bindedNode != null) {
                bindedNode.setPaddingPercent(YogaEdge.TOP, StyleParser.parseFloat(top));
            }else {
                setAttr(37, top);
            }
        }

        /**
         * Returns the inherited height field, which only setHeight updates here; after
         * setHeightValue or setMaxHeight it still holds the earlier value.
         */
        @Override
        public int getLayoutHeight() {
            return height;
        }

        @Override
        public final void setPaddingTop(float top) {
            if(bindedNode != null) {
                bindedNode.setPadding(YogaEdge.TOP, top);
            }else {
                setAttr(37, top);
            }
        }

        @Override
        public final void setPaddingRightValue(String end) {
            if(bindedNode != null) {
                bindedNode.setPaddingPercent(YogaEdge.RIGHT, StyleParser.parseFloat(end));
            }else {
                setAttr(38, end);
            }
        }

        /**
         * Four equal ints collapse into one ALL margin: (8, 8, 8, 8) calls setMarginAll(8), while
         * (8, 0, 8, 0) makes four per-edge calls. The ints are widened to float, and no margin
         * field on the params is assigned here.
         */
        @Override
        public final void setMargins(int left, int top, int right, int bottom) {
            if(left == top && top == right && right == bottom){
                setMarginAll(left);
            }else {
                setMarginLeft(left);
                setMarginTop(top);
                setMarginRight(right);
                setMarginBottom(bottom);
            }
        }

        /**
         * Unbound, auto is recorded as -1f under code 58, apart from the point and percent basis
         * codes.
         */
        @Override
        public void setFlexBasisAuto() {
            if(bindedNode != null) {
                bindedNode.setFlexBasisAuto();
            }else {
                setAttr(58, -1f);
            }
        }

        @Override
        public final void setPaddingRight(float end) {
            if(bindedNode != null) {
                bindedNode.setPadding(YogaEdge.RIGHT, end);
            }else {
                setAttr(38, end);
            }
        }

        @Override
        public final void setPaddingBottomValue(String bottom) {
            if(bindedNode != null) {
                bindedNode.setPaddingPercent(YogaEdge.BOTTOM, StyleParser.parseFloat(bottom));
            }else {
                setAttr(39, bottom);
            }
        }

        @Override
        public final void setPaddingBottom(float bottom) {
            if(bindedNode != null) {
                bindedNode.setPadding(YogaEdge.BOTTOM, bottom);
            }else {
                setAttr(39, bottom);
            }
        }

        @Override
        public boolean isHidden() {
            return hidden;
        }

        @Override
        public int getOrder() {
            return order;
        }

        /**
         * The all-edge border goes under code 12, while the single edges use 4 to 7 in left, top,
         * right, bottom order; unlike setMargins, nothing here merges edges.
         */
        @Override
        public final void setBorderAll(float size) {
            if(bindedNode != null) {
                bindedNode.setBorder(YogaEdge.ALL, size);
            }else {
                setAttr(12, size);
            }
        }

        @Override
        public final void setBorderLeft(float size) {
            if(bindedNode != null) {
                bindedNode.setBorder(YogaEdge.LEFT, size);
            }else {
                setAttr(4, size);
            }
        }

        /**
         * Params describe a single child, so they answer false, while FlexContainer answers true.
         */
        @Override
        public boolean isContainer() {
            return false;
        }

        @Override
        public final void setBorderTop(float size) {
            if(bindedNode != null) {
                bindedNode.setBorder(YogaEdge.TOP, size);
            }else {
                setAttr(5, size);
            }
        }

        @Override
        public final void setBorderRight(float size) {
            if(bindedNode != null) {
                bindedNode.setBorder(YogaEdge.RIGHT, size);
            }else {
                setAttr(6, size);
            }
        }

        @Override
        public final void setBorderBottom(float size) {
            if(bindedNode != null) {
                bindedNode.setBorder(YogaEdge.BOTTOM, size);
            }else {
                setAttr(7, size);
            }
        }

        /**
         * zIndex and hasShadow stay on the params and are read back through zIndex() and
         * needsLayer(); neither reaches Yoga.
         */
        @Override
        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        @Override
        public int zIndex() {
            return zIndex;
        }

        @Override
        public void setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
        }

        /**
         * Answers from the shadow flag alone, so z-index has no effect on it.
         */
        @Override
        public boolean needsLayer() {
            return hasShadow;
        }
    }

    /**
     * Kept on the view, not on the Yoga node, like their FlexLayoutParams counterparts.
     */
    public int order = 0;
    public boolean hidden = false;
    private int zIndex;
    private boolean hasShadow;

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and a
     * default style of 0.
     */
    public FlexContainer(Context context) {
        this(context, null);
    }
    public FlexContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FlexContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    /**
     * Params built from XML attributes go through the attribute constructor of FlexLayoutParams,
     * which fixes flexOrder at 1.
     */
    public FlexLayoutParams createLayoutParams(AttributeSet attrs){
        return new FlexLayoutParams(getContext(), attrs);
    }

    /**
     * FlexLayoutParams is tested first so that its copy constructor carries flexOrder; margin
     * params come next, then any other LayoutParams. No branch carries over order, hidden, zIndex
     * or shadow.
     */
    protected FlexLayoutParams convertLayoutParams(ViewGroup.LayoutParams p){
        return p instanceof FlexLayoutParams
                ? new FlexLayoutParams((FlexLayoutParams)p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new FlexLayoutParams((ViewGroup.MarginLayoutParams)p)
                : new FlexLayoutParams(p);
    }

    /**
     * Container setters have no deferred path: each one writes through getYogaNode() at once, with
     * no setAttr fallback.
     */
    @Override
    public final void setFlexBasis(float flexBasis) {
        getYogaNode().setFlexBasis(flexBasis);
    }

    @Override
    public final void setFlexBasisPercent(float flexBasis) {
        getYogaNode().setFlexBasisPercent(flexBasis);
    }

    @Override
    public void setFlexGrow(float flexGrow) {
        getYogaNode().setFlexGrow(flexGrow);
    }

    @Override
    public void setFlexShrink(float flexShrink) {
        getYogaNode().setFlexShrink(flexShrink);
    }


    /**
     * Unlike the params version, the string is parsed together with its unit, and only a PERCENT
     * result is applied: a value of 30 with unit PERCENT becomes setPositionPercent(LEFT, 30). A
     * POINT or other unit leaves the node unchanged.
     */
    @Override
    public void setPositionLeftValue(String start) {
        YogaValue value = StyleParser.parseValue(start);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPositionPercent(YogaEdge.LEFT, value.value);
        }
    }

    /**
     * Android replaces any child params that fail this test with generateLayoutParams(p) when the
     * child is added, so each child ends up with FlexLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlexLayoutParams;
    }

    @Override
    public void setPositionLeft(float start) {
        getYogaNode().setPosition(YogaEdge.LEFT, start);
    }

    @Override
    public void setPositionTopValue(String top) {
        YogaValue value = StyleParser.parseValue(top);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPositionPercent(YogaEdge.TOP, value.value);
        }
    }

    @Override
    public void setPositionTop(float top) {
        getYogaNode().setPosition(YogaEdge.TOP, top);
    }

    @Override
    public void setPositionRightValue(String end) {
        YogaValue value = StyleParser.parseValue(end);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPositionPercent(YogaEdge.RIGHT, value.value);
        }
    }

    /**
     * Only the flag changes; the display of the node stays as setDisplay left it.
     */
    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setPositionRight(float end) {
        getYogaNode().setPosition(YogaEdge.RIGHT, end);
    }

    @Override
    public void setPositionBottomValue(String bottom) {
        YogaValue value = StyleParser.parseValue(bottom);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPositionPercent(YogaEdge.BOTTOM, value.value);
        }
    }

    @Override
    public void setPositionBottom(float bottom) {
        getYogaNode().setPosition(YogaEdge.BOTTOM, bottom);
    }

    /**
     * The integer style code is converted by StyleParser before it reaches Yoga; setTextAlign
     * later reads this direction back.
     */
    @Override
    public final void setFlexDirection(int direction) {
        getYogaNode().setFlexDirection(StyleParser.toFlexDirection(direction));
    }

    /**
     * "auto" is checked before parsing and calls setWidthAuto; any other string is applied only
     * when it parses as a percentage.
     */
    @Override
    public void setWidthValue(String width) {
        if(width.equals("auto")){
            getYogaNode().setWidthAuto();
        }else {
            YogaValue value = StyleParser.parseValue(width);
            if(value.unit == YogaUnit.PERCENT) {
                getYogaNode().setWidthPercent(value.value);
            }
        }
    }

    /**
     * Android calls this when children are inflated from XML; it delegates to createLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return convertLayoutParams(p);
    }

    /**
     * Only the node changes; unlike FlexLayoutParams.setWidth, no width field on layout params is
     * written.
     */
    @Override
    public void setWidth(float width) {
        getYogaNode().setWidth(width);
    }


    @Override
    public final void setJustifyContent(int justify) {
        getYogaNode().setJustifyContent(StyleParser.toJustify(justify));
    }

    @Override
    public void setHeightValue(String height) {
        if(height.equals("auto")){
            getYogaNode().setHeightAuto();
        }else {
            YogaValue value = StyleParser.parseValue(height);
            if(value.unit == YogaUnit.PERCENT) {
                getYogaNode().setHeightPercent(value.value);
            }
        }
    }

    @Override
    public void setHeight(float height) {
        getYogaNode().setHeight(height);
    }

    @Override
    public final void setAlignContent(int align) {
        getYogaNode().setAlignContent(StyleParser.toAlignContent(align));
    }

    @Override
    public void setMinHeightValue(String minHeight) {
        YogaValue value = StyleParser.parseValue(minHeight);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setMinHeightPercent(value.value);
        }
    }

    @Override
    public void setMinHeight(float minHeight) {
        getYogaNode().setMinHeight(minHeight);
    }

    @Override
    public final void setAlignItems(int align) {
        getYogaNode().setAlignItems(StyleParser.toAlignItems(align));
    }

    /**
     * Follows the same percent-only rule as the other ...Value setters; the container keeps no
     * equivalent of the heightSet flag on the params.
     */
    @Override
    public final void setMaxHeightValue(String maxHeight) {
        YogaValue value = StyleParser.parseValue(maxHeight);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setMaxHeightPercent(value.value);
        }
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        getYogaNode().setMaxHeight(maxHeight);
    }

    @Override
    public final void setAlignSelf(int align) {
        getYogaNode().setAlignSelf(StyleParser.toAlignSelf(align));
    }

    @Override
    public void setMinWidthValue(String minWidth) {
        YogaValue value = StyleParser.parseValue(minWidth);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setMinWidthPercent(value.value);
        }
    }

    @Override
    public void setMinWidth(float minWidth) {
        getYogaNode().setMinWidth(minWidth);
    }

    @Override
    public final void setFlexWrap(int wrap) {
        getYogaNode().setWrap(StyleParser.toWrap(wrap));
    }

    @Override
    public final void setMaxWidthValue(String maxWidth) {
        YogaValue value = StyleParser.parseValue(maxWidth);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setMaxWidthPercent(value.value);
        }
    }

    @Override
    public final void setMaxWidth(float maxWidth) {
        getYogaNode().setMaxWidth(maxWidth);
    }

    @Override
    public final void setOverflow(int overflow) {
        getYogaNode().setOverflow(StyleParser.toOverflow(overflow));
    }

    /**
     * Checked in order: an exact "auto" gives an auto margin, a PERCENT parse gives a percentage
     * margin, and any other unit is dropped.
     */
    @Override
    public final void setMarginLeftValue(String start) {
        if(start.equals("auto")){
            getYogaNode().setMarginAuto(YogaEdge.LEFT);
        }else {
            YogaValue value = StyleParser.parseValue(start);
            if(value.unit == YogaUnit.PERCENT) {
                getYogaNode().setMarginPercent(YogaEdge.LEFT, value.value);
            }
        }
    }

    @Override
    public final void setMarginLeft(float start) {
        getYogaNode().setMargin(YogaEdge.LEFT, start);
    }

    @Override
    public void setPositionType(int type) {
        getYogaNode().setPositionType(StyleParser.toPositionType(type));
    }

    @Override
    public final void setMarginTopValue(String top) {
        if(top.equals("auto")){
            getYogaNode().setMarginAuto(YogaEdge.TOP);
        }else {
            YogaValue value = StyleParser.parseValue(top);
            if(value.unit == YogaUnit.PERCENT) {
                getYogaNode().setMarginPercent(YogaEdge.TOP, value.value);
            }
        }
    }

    @Override
    public final void setMarginTop(float top) {
        getYogaNode().setMargin(YogaEdge.TOP, top);
    }

    @Override
    public final void setDisplay(int display) {
        getYogaNode().setDisplay(StyleParser.toDisplay(display));
    }

    @Override
    public final void setMarginRightValue(String end) {
        if(end.equals("auto")){
            getYogaNode().setMarginAuto(YogaEdge.RIGHT);
        }else {
            YogaValue value = StyleParser.parseValue(end);
            if(value.unit == YogaUnit.PERCENT) {
                getYogaNode().setMarginPercent(YogaEdge.RIGHT, value.value);
            }
        }
    }

    @Override
    public final void setMarginRight(float end) {
        getYogaNode().setMargin(YogaEdge.RIGHT, end);
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public final void setMarginBottomValue(String bottom) {
        if(bottom.equals("auto")){
            getYogaNode().setMarginAuto(YogaEdge.BOTTOM);
        }else {
            YogaValue value = StyleParser.parseValue(bottom);
            if (value.unit == YogaUnit.PERCENT) {
                getYogaNode().setMarginPercent(YogaEdge.BOTTOM, value.value);
            }
        }
    }

    @Override
    public final void setMarginBottom(float bottom) {
        getYogaNode().setMargin(YogaEdge.BOTTOM, bottom);
    }

    /**
     * Holds the value from setFlexOrder, kept apart from order, and like flexOrder on the params
     * it starts at 1.
     */
    private int baseOrder = 1;

    @Override
    public void setFlexOrder(int flexOrder) {
        baseOrder = flexOrder;
    }

    @Override
    public final void setPaddingLeftValue(String start) {
        YogaValue value = StyleParser.parseValue(start);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPaddingPercent(YogaEdge.LEFT, value.value);
        }
    }

    @Override
    public final void setPaddingLeft(float start) {
        getYogaNode().setPadding(YogaEdge.LEFT, start);
    }

    @Override
    public final void setPaddingTopValue(String top) {
        YogaValue value = StyleParser.parseValue(top);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPaddingPercent(YogaEdge.TOP, value.value);
        }
    }

    /**
     * Reads the height back from the node rather than from a field: a POINT height of 120.6
     * returns 120, while a percent, auto or null height returns WRAP_CONTENT, which is -2.
     */
    @Override
    public int getLayoutHeight() {
        YogaValue value = getYogaNode().getHeight();
        if(value != null && value.unit == YogaUnit.POINT) {
            return (int)value.value;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void setPaddingTop(float top) {
        getYogaNode().setPadding(YogaEdge.TOP, top);
    }

    @Override
    public final void setPaddingRightValue(String end) {
        YogaValue value = StyleParser.parseValue(end);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPaddingPercent(YogaEdge.RIGHT, value.value);
        }
    }

    @Override
    public void setFlexBasisAuto() {
        getYogaNode().setFlexBasisAuto();
    }

    @Override
    public final void setPaddingRight(float end) {
        getYogaNode().setPadding(YogaEdge.RIGHT, end);
    }

    @Override
    public final void setPaddingBottomValue(String bottom) {
        YogaValue value = StyleParser.parseValue(bottom);
        if(value.unit == YogaUnit.PERCENT) {
            getYogaNode().setPaddingPercent(YogaEdge.BOTTOM, value.value);
        }
    }

    @Override
    public final void setPaddingBottom(float bottom) {
        getYogaNode().setPadding(YogaEdge.BOTTOM, bottom);
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public final void setBorderAll(float size) {
        getYogaNode().setBorder(YogaEdge.ALL, size);
    }

    @Override
    public final void setBorderLeft(float size) {
        getYogaNode().setBorder(YogaEdge.LEFT, size);
    }

    /**
     * The counterpart of FlexLayoutParams.isContainer, which answers false.
     */
    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public final void setBorderTop(float size) {
        getYogaNode().setBorder(YogaEdge.TOP, size);
    }

    @Override
    public final void setBorderRight(float size) {
        getYogaNode().setBorder(YogaEdge.RIGHT, size);
    }

    @Override
    public final void setBorderBottom(float size) {
        getYogaNode().setBorder(YogaEdge.BOTTOM, size);
    }

    /**
     * As on the params, zIndex and the shadow flag are view fields only; needsLayer reports the
     * shadow flag and ignores zIndex.
     */
    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public int zIndex() {
        return zIndex;
    }

    @Override
    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    @Override
    public boolean needsLayer() {
        return hasShadow;
    }

    // text-align places the children across a column, along a row: left 0, right 1, center 2.
    public void setTextAlign(int align) {
        // The direction is read when this runs, so setFlexDirection must come first; changing the
        // direction afterwards does not move the value to the other axis.
        YogaFlexDirection direction = getYogaNode().getFlexDirection();
        // Any direction other than ROW or ROW_REVERSE, COLUMN and COLUMN_REVERSE included, sends
        // the value to setAlignItems. The integer goes on unconverted, and the chosen setter turns
        // it into a Yoga enum.
        if (direction == YogaFlexDirection.ROW || direction == YogaFlexDirection.ROW_REVERSE) {
            setJustifyContent(align);
        } else {
            setAlignItems(align);
        }
    }
}
