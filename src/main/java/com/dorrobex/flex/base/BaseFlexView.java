/*
 * Bridges Android measure and layout to a Yoga tree. Adding a view gives it a node and applies its
 * layout params; before measuring, the top flex view rebuilds every level's node children from the
 * visible views in order, then runs Yoga against its measure spec. Each level then measures its
 * children exactly at Yoga's sizes and places them at Yoga's offsets. childNodes keeps every
 * view's node, even while a GONE view's node is out of the tree, so a later sync can put it back.
 */
package com.dorrobex.flex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.layout.flex.FlexNode;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A ViewGroup laid out by its YogaNode: each child gets a node (a nested BaseFlexView brings its own), the
// outermost BaseFlexView calculates the whole tree, and every one places its children from their nodes.
public abstract class BaseFlexView extends ViewGroup {

    /**
     * Edge order left, top, right, bottom: applyAttrs indexes it by code offset, e.g. margin code
     * 23 → EDGES[1], TOP.
     */
    private static final YogaEdge[] EDGES = {YogaEdge.LEFT, YogaEdge.TOP, YogaEdge.RIGHT, YogaEdge.BOTTOM};

    // A plain child is measured by Android, in the mode Yoga asks for.
    private static final YogaMeasureFunction MEASURE_VIEW = new YogaMeasureFunction() {
        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            // The node's data is the view set in onViewAdded; Yoga's UNDEFINED mode becomes an
            // UNSPECIFIED spec of 0.
            View view = (View) node.getData();
            view.measure(measureSpec(width, widthMode), measureSpec(height, heightMode));
            return YogaMeasureOutput.make(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    };

    // CSS order, then the order of adding.
    private static final Comparator<View> BY_ORDER = new Comparator<View>() {
        @Override
        public int compare(View a, View b) {
            // Ties return 0, and Collections.sort is stable, so equal orders keep the order the
            // views have in getChildAt.
            return orderOf(a) - orderOf(b);
        }
    };

    private final YogaNode node;
    /**
     * One node per child view, kept while the view is GONE and its node is out of the tree.
     */
    private final Map<View, YogaNode> childNodes = new HashMap<>();

    public BaseFlexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        node = new YogaNode();
        // Storing the view as data lets a parent's loops cast any child node back to its view.
        node.setData(this);
    }

    public YogaNode getYogaNode() {
        return node;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        YogaNode childNode;
        // A nested flex view brings its own node with its subtree, so Yoga lays it out inside this
        // one; only leaf views get the measure function.
        if (child instanceof BaseFlexView) {
            childNode = ((BaseFlexView) child).getYogaNode();
        } else {
            childNode = new YogaNode();
            childNode.setData(child);
            childNode.setMeasureFunction(MEASURE_VIEW);
        }
        childNodes.put(child, childNode);
        // Views can outnumber node children when syncNodes has dropped GONE views, so the index is
        // clamped, e.g. view index 3 with 2 node children inserts at 2; the next sync reorders
        // anyway.
        node.addChildAt(childNode, Math.min(indexOfChild(child), node.getChildCount()));
        if (child.getLayoutParams() instanceof BaseFlexLayoutParams) {
            BaseFlexLayoutParams lp = (BaseFlexLayoutParams) child.getLayoutParams();
            lp.bindedNode = childNode;
            // Flex attributes set on the params before the view was added reach the node here.
            lp.applyAttrs(childNode);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        YogaNode childNode = childNodes.remove(child);
        // A GONE view's node may already be out of the tree, giving -1, and then nothing is
        // removed.
        int index = node.indexOf(childNode);
        if (index >= 0) {
            node.removeChildAt(index);
        }
        if (child.getLayoutParams() instanceof BaseFlexLayoutParams) {
            ((BaseFlexLayoutParams) child.getLayoutParams()).bindedNode = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a flex view whose parent is not one syncs and calculates; nested ones share that
        // tree, so their nodes already hold sizes when the parent measures them exactly.
        if (!(getParent() instanceof BaseFlexView)) {
            syncNodes();
            calculateLayout(widthMeasureSpec, heightMeasureSpec);
        }
        // Only nodes in the tree are measured, so GONE views are skipped; the exact specs carry
        // Yoga's sizes into each child's own onMeasure.
        for (int i = 0; i < node.getChildCount(); i++) {
            YogaNode child = node.getChildAt(i);
            ((View) child.getData()).measure(measureSpec(child.getLayoutWidth(), YogaMeasureMode.EXACTLY),
                    measureSpec(child.getLayoutHeight(), YogaMeasureMode.EXACTLY));
        }
        // Sizes are rounded to whole pixels, e.g. 99.5 → 100.
        setMeasuredDimension(Math.round(node.getLayoutWidth()), Math.round(node.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < node.getChildCount(); i++) {
            YogaNode child = node.getChildAt(i);
            View view = (View) child.getData();
            // Layout x and y are relative to this node, which is what child.layout expects; width
            // and height come from the measure pass, so measure must run first.
            int x = Math.round(child.getLayoutX()), y = Math.round(child.getLayoutY());
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    // An EXACTLY spec fixes the size; an AT_MOST one gives the content size but no more than the limit.
    private void calculateLayout(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec), heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec), heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED and AT_MOST both start undefined, letting Yoga size to content.
        float width = widthMode == MeasureSpec.EXACTLY ? widthSize : YogaConstants.UNDEFINED;
        float height = heightMode == MeasureSpec.EXACTLY ? heightSize : YogaConstants.UNDEFINED;
        node.calculateLayout(width, height);
        // E.g. AT_MOST 300 with content 420: the first pass gives 420, so a second pass runs at
        // width 300; content of 200 stays 200 with no second pass.
        boolean widthOver = widthMode == MeasureSpec.AT_MOST && node.getLayoutWidth() > widthSize;
        boolean heightOver = heightMode == MeasureSpec.AT_MOST && node.getLayoutHeight() > heightSize;
        if (widthOver || heightOver) {
            node.calculateLayout(widthOver ? widthSize : width, heightOver ? heightSize : height);
        }
    }

    // The node's children follow the views: GONE views leave the layout, the others go in CSS order.
    private void syncNodes() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                views.add(getChildAt(i));
            }
        }
        Collections.sort(views, BY_ORDER);
        // All node children are removed from the end and re-added in sorted order, leaving GONE
        // views out.
        while (node.getChildCount() > 0) {
            node.removeChildAt(node.getChildCount() - 1);
        }
        for (View view : views) {
            node.addChildAt(childNodes.get(view), node.getChildCount());
            // Recursing makes nested flex views sync before the top view's calculateLayout runs.
            if (view instanceof BaseFlexView) {
                ((BaseFlexView) view).syncNodes();
            }
        }
    }

    private static int orderOf(View view) {
        // Order comes from the view if it is a FlexNode, else from its params if they are one,
        // else 0.
        if (view instanceof FlexNode) {
            return ((FlexNode) view).getOrder();
        }
        return view.getLayoutParams() instanceof FlexNode ? ((FlexNode) view.getLayoutParams()).getOrder() : 0;
    }

    /**
     * Yoga mode to MeasureSpec: EXACTLY rounds, e.g. 12.6 → 13; AT_MOST also clamps negatives to
     * 0; anything else is UNSPECIFIED.
     */
    private static int measureSpec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(Math.round(size), MeasureSpec.EXACTLY);
        }
        if (mode == YogaMeasureMode.AT_MOST) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, Math.round(size)), MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    // Keeps the flex attributes set before the child has a node (under FlexContainer's codes) and applies them when it gets one.
    public static class BaseFlexLayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Set by onViewAdded and cleared to null on removal.
         */
        protected YogaNode bindedNode;
        /**
         * Attributes keyed by code; a code holds either a number or a string, never both.
         */
        private SparseArray<Float> numericAttrs = new SparseArray<>();
        private SparseArray<String> stringAttrs = new SparseArray<>();

        public BaseFlexLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            copyAttrs(source);
        }

        public BaseFlexLayoutParams(Context c, AttributeSet attrs) {
            // Built from XML attributes, these params start with no flex attributes.
            super(c, attrs);
        }

        public BaseFlexLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
            copyAttrs(source);
        }

        // Another flex view's attributes, or a fixed Android width/height.
        private void copyAttrs(ViewGroup.LayoutParams source) {
            if (source instanceof BaseFlexLayoutParams) {
                // Cloned so later setAttr calls on either params do not change the other.
                numericAttrs = ((BaseFlexLayoutParams) source).numericAttrs.clone();
                stringAttrs = ((BaseFlexLayoutParams) source).stringAttrs.clone();
                return;
            }
            // Only fixed sizes are copied, since MATCH_PARENT and WRAP_CONTENT are negative; codes
            // 55 and 20 are width and height in applyAttrs, e.g. width 120 → setAttr(55, 120f).
            if (source.width >= 0) {
                setAttr(55, (float) source.width);
            }
            if (source.height >= 0) {
                setAttr(20, (float) source.height);
            }
        }

        protected void setAttr(int code, float value) {
            // Removing the code from the other map lets the last call win, e.g. setAttr(55, "50%")
            // after setAttr(55, 100f) makes width a percent.
            stringAttrs.remove(code);
            numericAttrs.put(code, value);
        }

        protected void setAttr(int code, String value) {
            numericAttrs.remove(code);
            stringAttrs.put(code, value);
        }

        /**
         * Pushes the stored attributes to the node, ignoring unknown codes; setAttr itself only
         * stores, so values set after binding reach the node only when this runs again.
         */
        void applyAttrs(YogaNode node) {
            for (int i = 0; i < numericAttrs.size(); i++) {
                int code = numericAttrs.keyAt(i);
                float value = numericAttrs.valueAt(i);
                switch (code) {
                    // Enum codes are cast to int and passed to Yoga's fromInt, e.g. 2.0 →
                    // YogaAlign.fromInt(2).
                    case 0: node.setAlignContent(YogaAlign.fromInt((int) value)); break;
                    case 1: node.setAlignItems(YogaAlign.fromInt((int) value)); break;
                    case 2: node.setAlignSelf(YogaAlign.fromInt((int) value)); break;
                    // Codes 4 to 7 pick border edges through EDGES, e.g. 6 → RIGHT; code 12 sets
                    // all edges.
                    case 4: case 5: case 6: case 7: node.setBorder(EDGES[code - 4], value); break;
                    case 12: node.setBorder(YogaEdge.ALL, value); break;
                    case 14: node.setDisplay(YogaDisplay.fromInt((int) value)); break;
                    case 16: node.setFlexBasis(value); break;
                    case 17: node.setFlexDirection(YogaFlexDirection.fromInt((int) value)); break;
                    case 18: node.setFlexGrow(value); break;
                    case 19: node.setFlexShrink(value); break;
                    case 20: node.setHeight(value); break;
                    case 21: node.setJustifyContent(YogaJustify.fromInt((int) value)); break;
                    case 22: case 23: case 24: case 25: node.setMargin(EDGES[code - 22], value); break;
                    case 30: node.setMargin(YogaEdge.ALL, value); break;
                    case 31: node.setMaxHeight(value); break;
                    case 32: node.setMaxWidth(value); break;
                    case 33: node.setMinHeight(value); break;
                    case 34: node.setMinWidth(value); break;
                    case 35: node.setOverflow(YogaOverflow.fromInt((int) value)); break;
                    case 36: case 37: case 38: case 39: node.setPadding(EDGES[code - 36], value); break;
                    case 45: case 46: case 47: case 48: node.setPosition(EDGES[code - 45], value); break;
                    case 54: node.setPositionType(YogaPositionType.fromInt((int) value)); break;
                    case 55: node.setWidth(value); break;
                    case 56: node.setWrap(YogaWrap.fromInt((int) value)); break;
                    case 57: node.setFlexBasisPercent(value); break;
                    // Code 58 ignores its value.
                    case 58: node.setFlexBasisAuto(); break;
                }
            }
            // A string is "auto" or a percent.
            for (int i = 0; i < stringAttrs.size(); i++) {
                int code = stringAttrs.keyAt(i);
                // Anything but "auto" is applied as a percent of its number; parseValue strips a
                // trailing %, so "50%" gives 50.
                YogaValue value = StyleParser.parseValue(stringAttrs.valueAt(i));
                boolean auto = value.unit == YogaUnit.AUTO;
                switch (code) {
                    case 20: if (auto) node.setHeightAuto(); else node.setHeightPercent(value.value); break;
                    case 22: case 23: case 24: case 25:
                        if (auto) node.setMarginAuto(EDGES[code - 22]); else node.setMarginPercent(EDGES[code - 22], value.value);
                        break;
                    case 31: node.setMaxHeightPercent(value.value); break;
                    case 32: node.setMaxWidthPercent(value.value); break;
                    case 33: node.setMinHeightPercent(value.value); break;
                    case 34: node.setMinWidthPercent(value.value); break;
                    case 36: case 37: case 38: case 39: node.setPaddingPercent(EDGES[code - 36], value.value); break;
                    case 45: case 46: case 47: case 48: node.setPositionPercent(EDGES[code - 45], value.value); break;
                    case 55: if (auto) node.setWidthAuto(); else node.setWidthPercent(value.value); break;
                }
            }
        }
    }
}
