/*
 * Applies positioning style entries (position type, the four offsets, zIndex, display and
 * visibility) to an Android view and its FlexNode state. process delegates to applyStyles, which
 * applies position first, so the node's position type is set before any offset in the same map is
 * handled. applyStyles then dispatches every key through applyProperty and collects unrecognized
 * ones into the returned copy for a later handler. The offset setters share one pattern: a type 1
 * length becomes pixels via toPixels, anything else is stored as text, and each setter ends with
 * requestLayout.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.layout.flex.FlexNode;

import java.util.Set;

/**
 * 位置样式处理器
 * 处理position, left, right, top, bottom, zIndex, display, visibility等位置相关属性
 */
class PositionStyleApplier extends StyleHandler {

    public PositionStyleApplier(final RefererContract ref) {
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
        return applyStyles(view, styles);
    }

    /**
     * 设置 right 位置
     * @param view 目标视图
     * @param rightValue 右偏移值
     */
    private void setRight(final View view, final String rightValue) {
        // A type 1 length goes to the node as toPixels' result; any other type keeps the original
        // string through setPositionRightValue.
        final FlexNode state = getViewState(view);
        final CssValue rightValueCss = parseLength(rightValue);
        if (1 == rightValueCss.getType()) {
            state.setPositionRight(toPixels(rightValueCss.floatValue()));
        } else {
            state.setPositionRightValue(rightValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 left 位置
     * @param view 目标视图
     * @param leftValue 左偏移值
     */
    private void setLeft(final View view, final String leftValue) {
        // Same numeric-or-text pattern as setRight, for the left offset.
        final FlexNode state = getViewState(view);
        final CssValue leftValueCss = parseLength(leftValue);
        if (1 == leftValueCss.getType()) {
            state.setPositionLeft(toPixels(leftValueCss.floatValue()));
        } else {
            state.setPositionLeftValue(leftValue);
        }
        view.requestLayout();
    }

    /**
     * 解析属性值, 并返回解析后的值
     * @param positionValue position 值
     * @return static 返回 0, relative 返回 1, absolute 返回 2, fixed 返回 3, 其他值默认返回 1
     */
    public static int parsePosition(final String positionValue) {
        // Unknown keywords fall back to 1, the same code as relative; for example, "sticky" yields
        // 1.
        int result = 1;
        switch (positionValue) {
            case "static":
                result = 0;
                break;
            case "relative":
                result = 1;
                break;
            case "absolute":
                result = 2;
                break;
            case "fixed":
                result = 3;
                break;
        }
        return result;
    }

    /**
     * 设置 top 位置
     * @param view 目标视图
     * @param topValue 顶部偏移值
     */
    private void setTop(final View view, final String topValue) {
        // Same numeric-or-text pattern as setRight, for the top offset.
        final FlexNode state = getViewState(view);
        final CssValue topValueCss = parseLength(topValue);
        if (1 == topValueCss.getType()) {
            state.setPositionTop(toPixels(topValueCss.floatValue()));
        } else {
            state.setPositionTopValue(topValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 bottom 位置
     * @param view 目标视图
     * @param bottomValue 底偏移值
     */
    private void setBottom(final View view, final String bottomValue) {
        // Same pattern as setRight, for the bottom offset, with the pixel result cast to float
        // before it is stored.
        final FlexNode state = getViewState(view);
        final CssValue bottomValueCss = parseLength(bottomValue);
        if (1 == bottomValueCss.getType()) {
            state.setPositionBottom((float) toPixels(bottomValueCss.floatValue()));
        } else {
            state.setPositionBottomValue(bottomValue);
        }
        view.requestLayout();
    }

    /**
     * 设置 zIndex
     * @param view 目标视图
     * @param zIndex zIndex 值
     */
    private void setZIndex(final View view, final Integer zIndex) {
        if (null == zIndex) return;
        getViewState(view).setZIndex(zIndex.intValue());
    }

    /**
     * 设置display 属性
     * @param view 目标视图
     * @param styleValue display 值
     */
    private void setDisplay(final View view, final String styleValue) {
        // The keyword is mapped through ColorParser.parseKeyword. Code -12 records display 1 and
        // hides the view with GONE, code -13 records display 0 and makes it VISIBLE, and any other
        // code changes neither.
        switch (ColorParser.parseKeyword(styleValue)) {
            case -12:
                getViewState(view).setDisplay(1);
                view.setVisibility(View.GONE);
                break;
            case -13:
                getViewState(view).setDisplay(0);
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setPosition(final View view, final String styleValue) {
        final FlexNode state = getViewState(view);
        // Unrecognized keywords arrive here as 1 from parsePosition and are stored like relative.
        final int position = parsePosition(styleValue);
        state.setPositionType(position);
        if (2 == position) {
            // 绝对定位时设为可点击
            view.setClickable(true);
        }
    }

    /**
     * 设置visibility属性
     * @param view 目标视图
     * @param visibilityValue visibility 值
     */
    private void setVisibility(final View view, final String visibilityValue) {
        // The parsed number is handed directly to View.setVisibility, so it is used as an Android
        // visibility constant such as View.VISIBLE or View.GONE.
        view.setVisibility(CssParser.parseSingleValue(visibilityValue).intValue());
    }

    /**
     * Takes the raw Object and converts it per case. zIndex goes through
     * CssParser.parseSingleValue and intValue, so for example "5" sets z-index 5. Every listed key
     * returns true even if its setter ignores the value.
     */
    protected boolean applyProperty(final View view, final String property, final Object propertyValue) {
        switch (property) {
            case "position":
                setPosition(view, propertyValue.toString());
                return true;
            case "left":
                setLeft(view, propertyValue.toString());
                return true;
            case "top":
                setTop(view, propertyValue.toString());
                return true;
            case "bottom":
                setBottom(view, propertyValue.toString());
                return true;
            case "right":
                setRight(view, propertyValue.toString());
                return true;
            case "zIndex":
                setZIndex(view, CssParser.parseSingleValue(String.valueOf(propertyValue)).intValue());
                return true;
            case "display":
                setDisplay(view, propertyValue.toString());
                return true;
            case "visibility":
                setVisibility(view, propertyValue.toString());
                return true;
            default:
                return false;
        }
    }


    /**
     * 处理所有样式属性, position 优先应用
     * @param view 目标视图
     * @param styles 样式参数
     * @return 未处理的样式参数
     */
    protected JsonParams applyStyles(final View view, final JsonParams styles) {
        final Set<String> keys = styles.keys();
        final JsonParams unHandledStyles = styles.copy();

        // position is applied before the loop and removed from the caller's styles map.
        // unHandledStyles was copied before the removal and still holds the position entry.
        if (styles.has("position")) {
            setPosition(view, styles.optString("position"));
            styles.remove("position");
        }

        // Each key is dispatched through applyProperty, and unrecognized ones are put into the
        // copy returned to the caller.
        for (final String key : keys) {
            final Object value = styles.getValue(key);
            if (!applyProperty(view, key, value)) {
                unHandledStyles.put(key, value);
            }
        }
        return unHandledStyles;
    }
}
