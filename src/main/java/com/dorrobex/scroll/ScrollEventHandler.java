/*
 * Turns scroll callbacks from a container into "scroll", "scrolltoupper" and "scrolltolower" calls
 * on the script object bound to its ScrollView2. Each event is gated by its own flag, which the
 * component sets when scripts subscribe. Nothing is emitted if no script object was found at
 * construction. Both edge events share one 200 ms throttle.
 */
package com.dorrobex.scroll;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.referer.task.ScreenUtils;

class ScrollEventHandler {
    final private ScrollView2 scrollView;
    final private EventDetail eventParams = new EventDetail();
    private boolean scrollEventsEnabled;
    private boolean upperEnabled;
    private boolean lowerEnabled;
    /**
     * Positions below this many pixels count as the upper edge; with the default of 0, only
     * negative positions do.
     */
    private int offsetThreshold = 0;
    private int bottomOffset = 0;
    private long tick;
    /**
     * Last position seen by the lower-edge distance check, used to require forward movement
     * between checks.
     */
    private int scrollPosition;
    private RefererContract context;
    private JsObjectProxy emitter;


    public ScrollEventHandler(RefererContract context, ScrollView2 scrollView) {
        this.context = context;
        this.scrollView = scrollView;
        emitter = this.context.getTypeRegistry().getHandlerByObject(this.scrollView);
    }

    private void emitLower() {
        if (lowerEnabled && emitter != null) {
            if (shouldEmit())
                emitter.call("scrolltolower", null);
        }

    }


    private void emitUpper() {
        if (upperEnabled && emitter != null) {
            if (shouldEmit()) {
                emitter.call("scrolltoupper", null);
            }
        }
    }


    // Returns true if more than 200 ms passed since the previous check.
    private boolean shouldEmit() {
        long current = System.currentTimeMillis();
        // The timestamp updates even when the check fails. Checks at 1000, 1150 and 1300 ms fire
        // only at 1000, since each gap is under 200 ms. The first check passes because tick starts
        // at 0.
        boolean valid = current - tick > 200;
        tick = current;
        return valid;
    }


    public void setOffsetThreshold(int threshold) {
        offsetThreshold = threshold;
    }


    public void emitScroll(int x, int y) {
        if (scrollEventsEnabled && emitter != null) {
            // Pixel positions are sent in dp under both naming styles, deltas are always 0, and
            // the same detail object is refilled on each call.
            int scrollLeft = ScreenUtils.pxToDpRounded(x);
            int scrollTop = ScreenUtils.pxToDpRounded(y);
            eventParams.putDetail("scrollLeft", scrollLeft);
            eventParams.putDetail("scrollTop", scrollTop);
            eventParams.putDetail("x", scrollLeft);
            eventParams.putDetail("y", scrollTop);
            eventParams.putDetail("deltaX", 0);
            eventParams.putDetail("deltaY", 0);
            int scrollHeight = ScreenUtils.pxToDpRounded(scrollView.getScrollHeight());
            int scrollWidth = ScreenUtils.pxToDpRounded(scrollView.getScrollWidth());
            eventParams.putDetail("scrollHeight", scrollHeight);
            eventParams.putDetail("scrollWidth", scrollWidth);
            emitter.call("scroll", eventParams);
        }
    }


    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        emitScroll(left, top);
    }


    public void checkEdges(int dx, int dy, boolean revertX, boolean revertY) {
        final int x;
        boolean revert;
        if (scrollView.isHorizontal()) {
            x = dx;
            revert = revertX;
        } else {
            x = dy;
            revert = revertY;
        }
        // A clamped axis with a positive position means the far end was reached.
        if (revert && x > 0) {
            // Bottom.
            emitLower();
        } else if (x < offsetThreshold) {
            // Top.
            emitUpper();
        } else {
            // Example: content end 2000, bottomOffset 100, viewport 800 and x 1150 give 1950 ≥
            // 1900. Lower then fires if x sits at the exact end or has moved more than
            // defaultDividerPx since the last check here.
            final int childSize = scrollView.getContentEnd();
            final int threshold = childSize - bottomOffset;
            final int adjucentX = x + scrollView.getViewportSize();
            boolean triggered = childSize == adjucentX || x - scrollPosition > ScreenUtils.defaultDividerPx;
            scrollPosition = x;
            if (adjucentX >= threshold && triggered) {
                emitLower();
            }
        }
    }


    public void setScrollEventsEnabled(boolean scrollEventsEnabled) {
        this.scrollEventsEnabled = scrollEventsEnabled;
    }


    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }


    public void setLowerEnabled(boolean lowerEnabled) {
        this.lowerEnabled = lowerEnabled;
    }


    public void setUpperEnabled(boolean upperEnabled) {
        this.upperEnabled = upperEnabled;
    }

}
