/*
 * Hosts one ScrollContentView in a vertical scroll view and reports its scrolling to a
 * ScrollEventHandler. Scrolls started from code (scrollTo, animateScrollTo, fullScroll) set
 * programmaticScroll, which blocks onScrollChanged forwarding until a touch event clears it.
 * Over-scroll edge checks are forwarded in both cases. During measuring, percentage heights on the
 * content's direct Yoga children become pixels from the viewport height and are restored
 * afterward. Content must be set before measuring.
 */
package com.dorrobex.scroll;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dorrobex.referer.task.ScreenUtils;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollContainer extends ScrollView implements ScrollDelegate {
    /**
     * When false, touches are consumed without scrolling, but scrolls from code still work.
     */
    private boolean touchEnabled = true;
    private ScrollContentView content;
    private ScrollEventHandler scrollListener;
    private boolean programmaticScroll;
    private boolean scrollWithAnimation = false;


    public VerticalScrollContainer(Context context) {
        super(context, null, android.R.attr.scrollViewStyle);
        // Fill viewport stretches content shorter than the viewport to its full height, and
        // turning off padding clipping lets content scroll under the padding.
        setFillViewport(true);
        setClipToPadding(false);
        enableNestedScrolling(true);
        setVerticalScrollBarEnabled(true);
        setScrollBarSize(ScreenUtils.dpToPxRounded(4));
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalFadingEdgeEnabled(false);
    }


    @Override
    public void scrollToEdge(int alignEdge) {
        // FOCUS_DOWN scrolls to the bottom and FOCUS_UP to the top, so no axis mapping is needed
        // here.
        fullScroll(alignEdge);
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
        // A ScrollView may host only one direct child, so the old content is removed before the
        // new one is added.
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
        return content.getBottom();
    }


    @Override
    public void setScrollBarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }


    @Override
    public boolean canScrollBy(int delta) {
        return canScrollVertically(delta);
    }


    @Override
    public int getScrollPosition() {
        return getScrollY();
    }


    @Override
    public void setScrollWithAnimation(boolean flag) {
        this.scrollWithAnimation = flag;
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
        // Resolve percentage heights of the children against the viewport height.
        int heightHint = MeasureSpec.getSize(heightSpec);
        YogaNode node = content.getYogaNode();
        List<Runnable> percents = new ArrayList<>();
        for (int i = 0, size = node.getChildCount(); i < size; i++) {
            YogaNode child = node.getChildAt(i);
            YogaValue height = child.getHeight();
            YogaValue minHeight = child.getMinHeight();
            YogaValue maxHeight = child.getMaxHeight();
            if (height != null && YogaUnit.PERCENT == height.unit) {
                // Example: a 600 px viewport and height 25% give 150 px for this pass. The lambda
                // keeps the 25 that was read before the overwrite.
                child.setHeight(height.value / 100 * heightHint);
                percents.add(() -> child.setHeightPercent(height.value));
            }
            if (minHeight != null && YogaUnit.PERCENT == minHeight.unit) {
                child.setMinHeight(minHeight.value / 100 * heightHint);
                percents.add(() -> child.setMinHeightPercent(minHeight.value));
            }
            if (maxHeight != null && YogaUnit.PERCENT == maxHeight.unit) {
                child.setMaxHeight(maxHeight.value / 100 * heightHint);
                percents.add(() -> child.setMaxHeightPercent(maxHeight.value));
            }
        }
        // Measuring runs with absolute sizes, then the percentages are put back so the next pass
        // recomputes them from the new viewport height.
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
            // Returning true without calling super consumes the event, so the container does not
            // scroll from it.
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
