/*
 * Translates layout style entries (sizes, min/max bounds, margins, paddings, text alignment and
 * overflow) from a JsonParams map onto an Android view and the FlexNode state that getViewState
 * returns for it. process hands the map to applyAllStyles, which walks every key, turns each
 * non-null value into a string and dispatches it through applyProperty. Keys that applyProperty
 * reports as unknown are written into the returned copy, so a later handler can see them. Each
 * length setter parses its string with parseLength and stores a pixel number when the parsed type
 * is 1. Any other type is stored as the raw string through the matching ...Value setter, and the
 * setter then requests a layout pass. Shorthand margin and padding call the per-side setters with
 * layout requests turned off and issue one requestLayout at the end.
 */
package com.dorrobex.style.handler;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.component.base.input.SizedView;
import com.dorrobex.flex.FlexContainer;
import com.dorrobex.layout.flex.FlexNode;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;

/**
 * 布局样式处理器
 * 处理width, height, margin, padding, textAlign, overflow等布局属性
 */
class LayoutStyleApplier extends StyleHandler {

    /**
     * Only hands the reference contract to StyleHandler; this class declares no fields of its own,
     * so every call works only on the view and map it is given.
     */
    public LayoutStyleApplier(final RefererContract ref) {
        super(ref);
    }

    /**
     * 处理所有样式属性：应用可识别的样式，返回无法识别的样式
     * @param view 目标视图
     * @param styles 样式参数
     * @return 返回无法处理的样式参数，可继续被下一个handler处理
     */
    @Override
    public final JsonParams process(final View view, final JsonParams styles) {
        // Being final, this entry point cannot be overridden; all real work happens in
        // applyAllStyles.
        return applyAllStyles(view, styles);
    }

    /**
     * 设置 margin-top
     * @param view 目标视图
     * @param marginValue margin-top 值
     */
    private void applyMarginTop(final View view, final String marginValue, final boolean needRequestLayout) {
        // A type 1 length is converted with toPixels and cast to float for the node. Any other
        // parse type keeps the original text through setMarginTopValue. needRequestLayout is false
        // when applyMargin calls this, because applyMargin requests one layout after all four
        // sides are stored.
        final FlexNode viewState = getViewState(view);
        final CssValue marginValueCss = parseLength(marginValue);
        if (1 == marginValueCss.getType()) {
            viewState.setMarginTop((float) toPixels(marginValueCss.floatValue()));
        } else {
            viewState.setMarginTopValue(marginValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * 设置 margin-bottom
     * @param view 目标视图
     * @param marginValue 边距值
     */
    private void applyMarginBottom(final View view, final String marginValue, final boolean needRequestLayout) {
        // Same numeric-or-text scheme as applyMarginTop, writing the bottom margin.
        final FlexNode viewState = getViewState(view);
        final CssValue marginValueCss = parseLength(marginValue);
        if (1 == marginValueCss.getType()) {
            viewState.setMarginBottom((float) toPixels(marginValueCss.floatValue()));
        } else {
            viewState.setMarginBottomValue(marginValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * 设置 margin-left
     * @param view 目标视图
     * @param marginValue 边距值
     */
    private void applyMarginLeft(final View view, final String marginValue, final boolean needRequestLayout) {
        // Same numeric-or-text scheme as applyMarginTop, writing the left margin.
        final FlexNode viewState = getViewState(view);
        final CssValue marginValueCss = parseLength(marginValue);
        if (1 == marginValueCss.getType()) {
            viewState.setMarginLeft((float) toPixels(marginValueCss.floatValue()));
        } else {
            viewState.setMarginLeftValue(marginValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * 设置 margin-right
     * @param view 目标视图
     * @param marginValue 右边距值
     */
    private void applyMarginRight(final View view, final String marginValue, final boolean needRequestLayout) {
        // Same numeric-or-text scheme as applyMarginTop, writing the right margin.
        final FlexNode viewState = getViewState(view);
        final CssValue marginValueCss = parseLength(marginValue);
        if (1 == marginValueCss.getType()) {
            viewState.setMarginRight((float) toPixels(marginValueCss.floatValue()));
        } else {
            viewState.setMarginRightValue(marginValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * Unlike the margin setters it takes no flag and always calls requestLayout, since only
     * applyProperty calls it and there is no shorthand to batch with.
     */
    private void applyWidth(final View view, final String widthValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue widthValueCss = parseLength(widthValue);
        if (1 == widthValueCss.getType()) {
            viewState.setWidth((float) toPixels(widthValueCss.floatValue()));
        } else {
            viewState.setWidthValue(widthValue);
        }
        view.requestLayout();
    }

    /**
     * Mirrors applyWidth for height: a pixel float for type 1, otherwise the raw text, then a
     * layout request.
     */
    private void applyHeight(final View view, final String heightValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue heightValueCss = parseLength(heightValue);
        if (1 == heightValueCss.getType()) {
            viewState.setHeight((float) toPixels(heightValueCss.floatValue()));
        } else {
            viewState.setHeightValue(heightValue);
        }
        view.requestLayout();
    }

    /**
     * The pixel value is computed once as an int. It is stored on the node as a float and, when
     * the view is a SizedView, also set on the view itself. The text form reaches only the node.
     */
    private void applyMinWidth(final View view, final String minWidthValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue minWidthValueCss = parseLength(minWidthValue);
        if (1 == minWidthValueCss.getType()) {
            final int minWidthValuePx = toPixels(minWidthValueCss.floatValue());
            viewState.setMinWidth((float) minWidthValuePx);
            if (view instanceof SizedView) {
                ((SizedView) view).setMinWidth(minWidthValuePx);
            }
        } else {
            viewState.setMinWidthValue(minWidthValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 padding-top
     * @param view 目标视图
     * @param paddingValue padding-top 值
     */
    private void applyPaddingTop(final View view, final String paddingValue, final boolean needRequestLayout) {
        // For a view whose FlexNode is not a container, numeric padding is written straight onto
        // the Android view, keeping the other three sides from its current getPadding values. The
        // method then returns before touching the node or reaching the requestLayout below.
        // Containers keep numeric padding in the FlexNode instead. Non-numeric values always go to
        // the node, container or not.
        final FlexNode viewState = getViewState(view);
        final CssValue paddingValueCss = parseLength(paddingValue);
        if (1 == paddingValueCss.getType()) {
            final int paddingValuePx = toPixels(paddingValueCss.floatValue());
            if (!viewState.isContainer()) {
                view.setPadding(view.getPaddingLeft(), paddingValuePx, view.getPaddingRight(), view.getPaddingBottom());
                return;
            }
            viewState.setPaddingTop(paddingValuePx);
        } else {
            viewState.setPaddingTopValue(paddingValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * Same dual write as applyMinWidth: the node always gets the value, and a SizedView also
     * receives the pixel min height.
     */
    private void applyMinHeight(final View view, final String minHeightValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue minHeightValueCss = parseLength(minHeightValue);
        if (1 == minHeightValueCss.getType()) {
            final int minHeightValuePx = toPixels(minHeightValueCss.floatValue());
            viewState.setMinHeight((float) minHeightValuePx);
            if (view instanceof SizedView) {
                ((SizedView) view).setMinHeight(minHeightValuePx);
            }
        } else {
            viewState.setMinHeightValue(minHeightValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 padding-right
     * @param view 目标视图
     * @param paddingValue 右padding值
     */
    private void applyPaddingRight(final View view, final String paddingValue, final boolean needRequestLayout) {
        // Mirrors applyPaddingTop for the right side. In the non-container branch only the third
        // setPadding argument is replaced.
        final FlexNode viewState = getViewState(view);
        final CssValue paddingValueCss = parseLength(paddingValue);
        if (1 == paddingValueCss.getType()) {
            final int paddingValuePx = toPixels(paddingValueCss.floatValue());
            if (!viewState.isContainer()) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingValuePx, view.getPaddingBottom());
                return;
            }
            viewState.setPaddingRight(paddingValuePx);
        } else {
            viewState.setPaddingRightValue(paddingValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * Same dual write as applyMinWidth, for the maximum width.
     */
    private void applyMaxWidth(final View view, final String maxWidthValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue maxWidthValueCss = parseLength(maxWidthValue);
        if (1 == maxWidthValueCss.getType()) {
            final int maxWidthValuePx = toPixels(maxWidthValueCss.floatValue());
            viewState.setMaxWidth((float) maxWidthValuePx);
            if (view instanceof SizedView) {
                ((SizedView) view).setMaxWidth(maxWidthValuePx);
            }
        } else {
            viewState.setMaxWidthValue(maxWidthValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 padding-bottom
     * @param view 目标视图
     * @param paddingValue 底padding值
     */
    private void applyPaddingBottom(final View view, final String paddingValue, final boolean needRequestLayout) {
        // Mirrors applyPaddingTop for the bottom side, replacing only the fourth setPadding
        // argument for non-container views.
        final FlexNode viewState = getViewState(view);
        final CssValue paddingValueCss = parseLength(paddingValue);
        if (1 == paddingValueCss.getType()) {
            final int paddingValuePx = toPixels(paddingValueCss.floatValue());
            if (!viewState.isContainer()) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingValuePx);
                return;
            }
            viewState.setPaddingBottom(paddingValuePx);
        } else {
            viewState.setPaddingBottomValue(paddingValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * Same dual write as applyMinWidth, for the maximum height.
     */
    private void applyMaxHeight(final View view, final String maxHeightValue) {
        final FlexNode viewState = getViewState(view);
        final CssValue maxHeightValueCss = parseLength(maxHeightValue);
        if (1 == maxHeightValueCss.getType()) {
            final int maxHeightValuePx = toPixels(maxHeightValueCss.floatValue());
            viewState.setMaxHeight((float) maxHeightValuePx);
            if (view instanceof SizedView) {
                ((SizedView) view).setMaxHeight(maxHeightValuePx);
            }
        } else {
            viewState.setMaxHeightValue(maxHeightValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 padding-left
     * @param view 目标视图
     * @param paddingValue 左padding值
     */
    private void applyPaddingLeft(final View view, final String paddingValue, final boolean needRequestLayout) {
        // Mirrors applyPaddingTop for the left side, replacing only the first setPadding argument
        // for non-container views.
        final FlexNode viewState = getViewState(view);
        final CssValue paddingValueCss = parseLength(paddingValue);
        if (1 == paddingValueCss.getType()) {
            final int paddingValuePx = toPixels(paddingValueCss.floatValue());
            if (!viewState.isContainer()) {
                view.setPadding(paddingValuePx, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                return;
            }
            viewState.setPaddingLeft(paddingValuePx);
        } else {
            viewState.setPaddingLeftValue(paddingValue);
        }
        if (needRequestLayout) {
            view.requestLayout();
        }
    }

    /**
     * 设置复合 margin 属性
     * @param view 目标视图
     * @param marginValues margin 值
     */
    private void applyMargin(final View view, final String marginValues) {
        // Splits the shorthand and maps the parts by count: 4 means top right bottom left, 2 means
        // vertical then horizontal, and 1 means all sides. Any other count takes top, horizontal
        // and bottom from indices 0 to 2, so it needs at least three parts. Example: "10 20" sets
        // top and bottom from "10" and left and right from "20". A null split result leaves the
        // view untouched.
        final String[] values = CssParser.splitCssValues(marginValues);
        if (values == null) return;

        if (4 == values.length) {
            // margin: top right bottom left
            applyMarginTop(view, values[0], false);
            applyMarginRight(view, values[1], false);
            applyMarginBottom(view, values[2], false);
            applyMarginLeft(view, values[3], false);

        } else if (2 == values.length) {
            // margin: top+bottom left+right
            applyMarginTop(view, values[0], false);
            applyMarginBottom(view, values[0], false);
            applyMarginLeft(view, values[1], false);
            applyMarginRight(view, values[1], false);

        } else if (1 == values.length) {
            // margin: top+right+bottom+left
            applyMarginTop(view, values[0], false);
            applyMarginRight(view, values[0], false);
            applyMarginBottom(view, values[0], false);
            applyMarginLeft(view, values[0], false);
        } else {
            // margin: top left+right bottom
            applyMarginTop(view, values[0], false);
            applyMarginRight(view, values[1], false);
            applyMarginBottom(view, values[2], false);
            applyMarginLeft(view, values[1], false);
        }
        // A single layout request covers all four sides stored above, because each per-side call
        // was made with the flag off.
        view.requestLayout();
    }

    /**
     * 设置复合 padding 属性
     * @param view 目标视图
     * @param paddingValues padding 值
     */
    private void applyPadding(final View view, final String paddingValues) {
        // Uses the same count-to-side mapping as applyMargin; for example, "4 8 12" gives top 4,
        // left and right 8, and bottom 12. For non-container views, each side call writes View
        // padding immediately and reads back the sides written by the earlier calls.
        final String[] values = CssParser.splitCssValues(paddingValues);
        if (null == values) return;
        if (4 == values.length) {
            // 4 values - top right bottom left
            applyPaddingTop(view, values[0], false);
            applyPaddingRight(view, values[1], false);
            applyPaddingBottom(view, values[2], false);
            applyPaddingLeft(view, values[3], false);
        } else if (2 == values.length) {
            // 2 values - vertical horizontal
            applyPaddingTop(view, values[0], false);
            applyPaddingBottom(view, values[0], false);
            applyPaddingLeft(view, values[1], false);
            applyPaddingRight(view, values[1], false);
        } else if (1 == values.length) {
            // 1 value - same for all sides
            applyPaddingTop(view, values[0], false);
            applyPaddingRight(view, values[0], false);
            applyPaddingBottom(view, values[0], false);
            applyPaddingLeft(view, values[0], false);
        } else {
            // 3 values - top horizontal bottom
            applyPaddingTop(view, values[0], false);
            applyPaddingRight(view, values[1], false);
            applyPaddingBottom(view, values[2], false);
            applyPaddingLeft(view, values[1], false);
        }
        // One layout request for the whole shorthand. For non-container views the numeric per-side
        // calls already returned early without requesting one.
        view.requestLayout();
    }

    /**
     * 设置单个样式属性
     */
    protected boolean applyProperty(final View view, final String property, final String propertyValue) {
        // Keys are matched exactly in camelCase, so "margin-top" falls to default and returns
        // false. Every case returns true once its setter runs, even if the setter ignores the
        // value. The exception is textAlign, which reports whether its keyword was recognized.
        switch (property) {
            // 边距
            case "margin":
                applyMargin(view, propertyValue);
                return true;
            case "marginTop":
                applyMarginTop(view, propertyValue, true);
                return true;
            case "marginLeft":
                applyMarginLeft(view, propertyValue, true);
                return true;
            case "marginRight":
                applyMarginRight(view, propertyValue, true);
                return true;
            case "marginBottom":
                applyMarginBottom(view, propertyValue, true);
                return true;
            // 宽高
            case "width":
                applyWidth(view, propertyValue);
                return true;
            case "height":
                applyHeight(view, propertyValue);
                return true;
            case "minWidth":
                applyMinWidth(view, propertyValue);
                return true;
            case "minHeight":
                applyMinHeight(view, propertyValue);
                return true;
            case "maxWidth":
                applyMaxWidth(view, propertyValue);
                return true;
            case "maxHeight":
                applyMaxHeight(view, propertyValue);
                return true;
            // padding
            case "padding":
                applyPadding(view, propertyValue);
                return true;
            case "paddingTop":
                applyPaddingTop(view, propertyValue, true);
                return true;
            case "paddingLeft":
                applyPaddingLeft(view, propertyValue, true);
                return true;
            case "paddingRight":
                applyPaddingRight(view, propertyValue, true);
                return true;
            case "paddingBottom":
                applyPaddingBottom(view, propertyValue, true);
                return true;
            // 文字对齐
            case "textAlign":
                return setTextAlign(view, propertyValue);
            case "overflow":
                setOverflow(view, propertyValue);
                return true;
            default:
                return false;
        }
    }

    /**
     * 处理所有样式属性
     * @param view 目标视图
     * @param styles 样式参数
     * @return 未处理的样式参数
     */
    protected JsonParams applyAllStyles(final View view, final JsonParams styles) {
        // The loop reads from styles and writes only into this copy, so the caller's map is left
        // unchanged.
        final JsonParams unHandledStyles = styles.copy();

        for (final String key : styles.keys()) {
            final Object value = styles.getValue(key);
            // Null values are skipped: they are neither dispatched nor put into the copy again.
            if (null != value) {
                // Each value is stringified before dispatch, so an Integer 12 arrives as "12" and
                // a Double 12.0 as "12.0".
                if (!applyProperty(view, key, value.toString())) {
                    unHandledStyles.put(key, value);
                }
            }
        }
        return unHandledStyles;
    }

    /**
     * 设置文字对齐方式
     * @param view 目标视图
     * @param styleValue 样式值
     */
    protected boolean setTextAlign(final View view, final String styleValue) {
        // Only FlexContainer views are handled, with left, right and center mapping to 0, 1 and 2.
        // Any other view type or keyword returns false, which makes applyAllStyles put the key
        // into its returned map.
        boolean result = false;
        if (view instanceof FlexContainer) {
            final FlexContainer viewState = (FlexContainer) view;
            switch (styleValue) {
                case "left":
                    viewState.setTextAlign(0);
                    result = true;
                    break;
                case "right":
                    viewState.setTextAlign(1);
                    result = true;
                    break;
                case "center":
                    viewState.setTextAlign(2);
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * 设置 overflow 属性: hidden, visible, scroll
     * @param view 目标视图
     * @param styleValue overflow 值
     */
    protected void setOverflow(final View view, final String styleValue)  {
        // Only ViewGroup views change. hidden turns child clipping on and stores 1, and visible
        // turns it off and stores 0. scroll stores 2 without touching the clipping flag. Other
        // keywords and non-ViewGroup views change nothing, yet applyProperty still reports the key
        // as handled.
        if (view instanceof ViewGroup) {
            final FlexNode viewState = getViewState(view);
            switch (styleValue) {
                case "hidden":
                    ((ViewGroup)view).setClipChildren(true);
                    viewState.setOverflow(1);
                    break;
                case "scroll":
                    viewState.setOverflow(2);
                    break;
                case "visible":
                    ((ViewGroup)view).setClipChildren(false);
                    viewState.setOverflow(0);
                    break;
            }
        }
    }
}
