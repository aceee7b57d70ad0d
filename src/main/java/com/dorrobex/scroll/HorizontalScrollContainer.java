/*
 * Hosts one ScrollContentView in a horizontal scroll view and reports its scrolling to a
 * ScrollEventHandler. Scrolls started from code (scrollTo, animateScrollTo, fullScroll) set
 * programmaticScroll. That flag stops onScrollChanged from being forwarded until the next touch
 * event clears it, while over-scroll edge checks are forwarded either way. Before each measure
 * pass, percentage widths on the content's direct Yoga children are replaced with pixels taken
 * from the viewport width, then restored. setContentView must run before measuring, since
 * onMeasure dereferences the content.
 */
package com.dorrobex.scroll;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dorrobex.referer.task.ScreenUtils;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;

import java.util.ArrayList;
import java.util.List;

class HorizontalScrollContainer extends HorizontalScrollView implements ScrollDelegate {
    private ScrollContentView content;
    private ScrollEventHandler scrollListener;
    private boolean scrollWithAnimation;
    private boolean programmaticScroll; // True if scroll callback's triggered by program.
    /**
     * When false, touch events are swallowed so the user cannot scroll, but scrolls from code
     * still move the view.
     */
    private boolean touchEnabled = true;


    public HorizontalScrollContainer(Context context) {
        super(context, null, android.R.attr.horizontalScrollViewStyle);
        // Fill viewport stretches content that is narrower than the viewport to its full width,
        // and turning off padding clipping lets content scroll under the padding.
        setFillViewport(true);
        setClipToPadding(false);
        enableNestedScrolling(true);
        setHorizontalScrollBarEnabled(true);
        setScrollBarSize(ScreenUtils.dpToPxRounded(4));
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalFadingEdgeEnabled(false);
    }


    /**
     * Scroll to the specified side of the container.
     */
    @Override
    public void scrollToEdge(int alignEdge) {
        // Callers use FOCUS_DOWN for the far end, which on this axis becomes FOCUS_RIGHT; other
        // values pass through unchanged.
        fullScroll(alignEdge == View.FOCUS_DOWN ? View.FOCUS_RIGHT : alignEdge);
    }


    @Override
    public void animateScrollTo(int x, int y) {
        // The flag is set before the smooth scroll starts, so the onScrollChanged calls it
        // produces are not forwarded.
        programmaticScroll = true;
        super.smoothScrollTo(x, y);
    }


    @Override
    public void setScrollListener(ScrollEventHandler consumer) {
        this.scrollListener = consumer;
    }


    @Override
    public void setContentView(ScrollContentView content) {
        // The old content is removed first because a HorizontalScrollView may host only one direct
        // child.
        if (this.content != null)
            super.removeView(this.content);
        this.content = content;
        super.addView(this.content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    @Override
    public void setScrollEnabled(boolean enabled) {
        touchEnabled = enabled;
    }


    @Override
    public boolean isScrollEnabled() {
        return touchEnabled;
    }


    @Override
    public int getContentEnd() {
        return content.getRight();
    }


    @Override
    public void setScrollBarEnabled(boolean enabled) {
        setHorizontalScrollBarEnabled(enabled);
    }


    @Override
    public boolean canScrollBy(int delta) {
        return canScrollHorizontally(delta);
    }


    @Override
    public int getScrollPosition() {
        return getScrollX();
    }


    @Override
    public void setScrollWithAnimation(boolean flag) {
        scrollWithAnimation = flag;
    }


    final public void enableNestedScrolling(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setNestedScrollingEnabled(enable);
        }
    }


    @Override
    public boolean fullScroll(int position) {
        programmaticScroll = true;
        return super.fullScroll(position);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightSpec) {
        // Resolve percentage widths of the children against the viewport width.
        int widthHint = MeasureSpec.getSize(widthMeasureSpec);
        YogaNode node = content.getYogaNode();
        List<Runnable> percents = new ArrayList<>();
        for (int i = 0, size = node.getChildCount(); i < size; i++) {
            YogaNode child = node.getChildAt(i);
            YogaValue width = child.getWidth();
            YogaValue minWidth = child.getMinWidth();
            YogaValue maxWidth = child.getMaxWidth();
            if (width != null && YogaUnit.PERCENT == width.unit) {
                // Example: a 400 px viewport and width 50% give 200 px for this pass, and a zero
                // size in the spec gives 0 px. The lambda keeps the value that was read before the
                // overwrite.
                child.setWidth(width.value / 100 * widthHint);
                percents.add(() -> child.setWidthPercent(width.value));
            }
            if (minWidth != null && YogaUnit.PERCENT == minWidth.unit) {
                child.setMinWidth(minWidth.value / 100 * widthHint);
                percents.add(() -> child.setMinWidthPercent(minWidth.value));
            }
            if (maxWidth != null && YogaUnit.PERCENT == maxWidth.unit) {
                child.setMaxWidth(maxWidth.value / 100 * widthHint);
                percents.add(() -> child.setMaxWidthPercent(maxWidth.value));
            }
        }
        // Measuring runs with absolute sizes, then the percentages are put back so the next pass
        // recomputes them from the new viewport width.
        super.onMeasure(widthMeasureSpec, heightSpec);
        for (Runnable percent : percents) {
            percent.run();
        }
    }


    @Override
    protected void onOverScrolled(int left, int top, boolean leftEnd, boolean topEnd) {
        // Edge checks run on every over-scroll callback, whether the scroll came from touch or
        // from code. The clamp flags tell whether each axis hit its limit.
        super.onOverScrolled(left, top, leftEnd, topEnd);
        if (scrollListener != null) {
            scrollListener.checkEdges(left, top, leftEnd, topEnd);
        }
    }


    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (!programmaticScroll && scrollListener != null) {
            scrollListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch ends programmatic mode, so every scroll after it, a fling included, is
        // forwarded.
        programmaticScroll = false;
        if (!touchEnabled) {
            return true;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void scrollTo(int x, int y) {
        programmaticScroll = true;
        super.scrollTo(x, y);
    }


    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
    }
}
