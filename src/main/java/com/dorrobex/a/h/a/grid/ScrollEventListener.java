/*
 * Turns RecyclerView scroll callbacks and ListView pull offsets into script events for one list.
 * Deltas are summed into running pixel totals, and while the scroll event is enabled each change
 * emits a scroll event carrying totals, deltas and content size in dp. When scrolling stops,
 * reaching the last row or the top emits scrolltolower or scrolltoupper. Each is gated by its own
 * flag and a shared 200 ms gap. All flags start off and are set through ListViewModule's event
 * subscriptions.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.referer.task.ScreenUtils;
import android.support.v7.widget.RecyclerView;

public class ScrollEventListener extends RecyclerView.OnScrollListener {

    private final ListView listView;
    /**
     * One detail object is reused and overwritten for every scroll event.
     */
    private final EventDetail eventParams = new EventDetail();
    private long lastScrollTime;
    private boolean scrollEventEnabled;
    private boolean lowerEnabled;
    private boolean upperEnabled;
    private RefererContract context;
    private JsObjectProxy emitter;
    /**
     * Captured at construction; a layout manager set on the list later is not seen here.
     */
    private RecyclerView.LayoutManager layoutManager;

    private int totalDx;
    private int totalDy;

    public ScrollEventListener(RefererContract context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.emitter = this.context.getTypeRegistry().getHandlerByObject(this.listView);
        this.layoutManager = this.listView.getLayoutManager();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (firstScroll) {
            firstScroll = false;
            return;
        }
        accumulateScroll(dx, dy);
    }

    /**
     * Totals keep growing while the scroll event is disabled, so positions are counted from the
     * listener's creation. Example: deltas 10 then -4 leave a total of 6 px before conversion to
     * dp.
     */
    public void accumulateScroll(int dx, int dy) {
        this.totalDx += dx;
        this.totalDy += dy;
        if (scrollEventEnabled) {
            if (null != emitter) {
                int scrollDx = ScreenUtils.pxToDpRounded(this.totalDx);
                int scrollDy = ScreenUtils.pxToDpRounded(this.totalDy);
                eventParams.putDetail("x", scrollDx);
                eventParams.putDetail("y", scrollDy);
                eventParams.putDetail("scrollLeft", scrollDx);
                eventParams.putDetail("scrollTop", scrollDy);
                eventParams.putDetail("deltaX", ScreenUtils.pxToDpRounded(dx));
                eventParams.putDetail("deltaY", ScreenUtils.pxToDpRounded(dy));
                int scrollHeight = ScreenUtils.pxToDpRounded(listView.getScrollHeight());
                int scrollWidth = ScreenUtils.pxToDpRounded(listView.getScrollWidth());
                eventParams.putDetail("scrollHeight", scrollHeight);
                eventParams.putDetail("scrollWidth", scrollWidth);
                emitter.call("scroll", eventParams);
            }
        }
    }

    // the first scroll callback is skipped
    private boolean firstScroll = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The last-row check comes first, so when every row fits on screen only scrolltolower
        // fires. The top check looks at the vertical direction only.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (isLastItemVisible()) {
                fireScrollToLower();
            } else if (!recyclerView.canScrollVertically(-1)) {
                fireScrollToUpper();
            }
        }
    }

    private void fireScrollToUpper() {
        if (upperEnabled && null != emitter) {
            if (isScrollIntervalElapsed()) {
                emitter.call("scrolltoupper", null);
            }
        }
    }

    private void fireScrollToLower() {
        if (lowerEnabled && null != emitter) {
            if (isScrollIntervalElapsed()) {
                emitter.call("scrolltolower", null);
            }
        }
    }

    /**
     * The timestamp is updated on every check, even a failed one, and upper and lower share it.
     * Example: stops at 0, 150 and 300 ms after an earlier event at 0 all fail, because each gap
     * is 150 ms.
     */
    private boolean isScrollIntervalElapsed() {
        long current = System.currentTimeMillis();
        boolean result = ((current - lastScrollTime) > 200L);
        lastScrollTime = current;
        return result;
    }

    /**
     * With no rows, last is -1, which matches the -1 LinearLayoutManager returns when nothing is
     * visible, so an empty list counts as showing its last row.
     */
    private final boolean isLastItemVisible() {
        int[] visibles = listView.computeLastVisible();
        int last = layoutManager.getItemCount() - 1;
        for (int item : visibles) {
            if (item == last) {
                return true;
            }
        }
        return false;
    }

    public void setScrollEventEnabled(boolean addOrRemove) {
        scrollEventEnabled = addOrRemove;
    }

    public void setLowerEnabled(boolean addOrRemove) {
        this.lowerEnabled = addOrRemove;
    }

    public void setUpperEnabled(boolean addOrRemove) {
        this.upperEnabled = addOrRemove;
    }
}
