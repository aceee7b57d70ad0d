/*
 * Holds scroll requests made before the view is attached, so they can be replayed afterwards. An
 * offset field holding Integer.MAX_VALUE means unset, and a null id means no scroll-into-view is
 * pending.
 */
package com.dorrobex.scroll;

public class ScrollState {

    /**
     * Integer.MAX_VALUE is the unset marker, so an offset of exactly that value cannot be stored.
     */
    int scrollTop = Integer.MAX_VALUE;

    /**
     * 水平
     */
    int scrollLeft = Integer.MAX_VALUE;

    String scrollIntoViewId = null;

    public void setScrollLeft(int value) {
        scrollLeft = value;
    }

    public boolean hasScrollTop() {
        // 垂直方向
        return scrollTop != Integer.MAX_VALUE;
    }

    public void setScrollTop(int top) {
        scrollTop = top;
    }

    /**
     * True only when no top, left or scroll-into-view request is pending.
     */
    public boolean isEmpty() {
        return !hasScrollTop() && !hasScrollLeft() && !hasScrollIntoViewId();
    }

    public boolean hasScrollLeft() {
        // 水平方向
        return scrollLeft != Integer.MAX_VALUE;
    }

    public void setScrollIntoViewId(String s) {
        scrollIntoViewId = s;
    }

    public boolean hasScrollIntoViewId() {
        return scrollIntoViewId != null;
    }

}
