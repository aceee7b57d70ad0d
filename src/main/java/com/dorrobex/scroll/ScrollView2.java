/*
 * Pull-to-refresh scroll container. Children live in one ScrollContentView, which sits inside a
 * replaceable ScrollDelegate. onModeChanged swaps in a horizontal or vertical delegate, carrying
 * over the scroll-enabled and scrollbar flags, the listener and the content. addView sends
 * ordinary children into the content and turns RefreshView2 children into the header or footer.
 * Scroll requests made before attachment wait in ScrollState and are replayed on attach. Pull
 * callbacks go to the RefresherHelper, and scroll events go to the ScrollEventHandler.
 */
package com.dorrobex.scroll;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.ui.refresh.PullRefreshLayout;
import com.dorrobex.ui.refresh.RefreshView2;
import com.dorrobex.referer.task.ScreenUtils;

public class ScrollView2 extends PullRefreshLayout {
    private ScrollViewManager mgr;
    private ScrollContentView contentHolder;
    private ScrollState scrollState;
    private ScrollEventHandler scrollCallback;
    /**
     * Both thresholds are in pixels, defaulting to 50 dp. They are pushed into the scroll callback
     * whenever either the callback or the threshold is set.
     */
    private int upperThresholdPx = ScreenUtils.dpToPxRounded(50);
    private int lowerThresholdPx = ScreenUtils.dpToPxRounded(50);
    /**
     * Read by ScrollViewManager to choose between an immediate scroll and a posted smooth scroll.
     */
    private boolean scrollAnimated = false;// default false
    private boolean bounceEnabled = false; // 默认 false
    private ScrollDelegate scrollDelegate;

    public ScrollView2(ScrollViewManager scope) {
        super(scope.getScope());
        mgr = scope;
        // mgr must be assigned before this call, because attaching the delegate reads
        // mgr.getOverScrollMode().
        initContent(scope.getScope());
    }

    private void initContent(RefererContract scope) {
        contentHolder = new ScrollContentView(scope);
        contentHolder.setFlexDirection(2);
        contentHolder.setFlexShrink(0.0F);
        // Created before the delegate is attached, so setters can record requests right after
        // construction.
        scrollState = new ScrollState();
        attachVerticalDelegate();
    }

    /**
     * Enables custom touch handling for pull gestures. Type 0 becomes the header and any other
     * type the footer. The child is not added to the content.
     */
    private void handleScrollChild(RefreshView2 child) {
        setCustomTouchHandling(true);
        if (child.getType() == 0) {
            setHeader(child);
        } else {
            // footer
            setFooter(child);
        }
    }

    /**
     * Takes the content out of the old delegate so it can be put into the new one, since Android
     * refuses to add a view that already has a parent. On the first call there is no parent and
     * the content is returned unchanged.
     */
    private ScrollContentView detachContent() {
        ViewGroup scrollBox = (ViewGroup) contentHolder.getParent();
        if (scrollBox != null) {
            scrollBox.removeView(contentHolder);
        }
        return contentHolder;
    }

    /**
     * Keeps the scroll-enabled and scrollbar flags from any previous delegate; on first use both
     * default to true. scrollCallback may still be null here, in which case the new delegate gets
     * no listener.
     */
    private void attachVerticalDelegate() {
        // 垂直滚动模式
        final boolean alreadyAttached = scrollDelegate != null;
        boolean scrollEnabled = true;
        boolean barEnabled = true;
        if (alreadyAttached) {
            scrollEnabled = scrollDelegate.isScrollEnabled();
            barEnabled = ((View) scrollDelegate).isHorizontalScrollBarEnabled();
            // super.removeView is needed because this class's removeView sends views into the
            // content instead of removing its own children.
            super.removeView((View) scrollDelegate);
        }

        scrollDelegate = new VerticalScrollContainer(getContext());
        scrollDelegate.setScrollEnabled(scrollEnabled);
        scrollDelegate.setScrollBarEnabled(barEnabled);
        scrollDelegate.setScrollListener(scrollCallback);

        ScrollContentView contentWrapper = detachContent();
        contentWrapper.setFlexDirection(2);
        scrollDelegate.setContentView(contentWrapper);
        // The over-scroll mode comes from the manager's scope and is applied to each new delegate.
        setContentOverScrollMode(mgr.getOverScrollMode());
        // super.addView makes the delegate a direct child that fills this view.
        super.addView((View) scrollDelegate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void attachHorizontalDelegate() {
        final boolean alreadyAttached = scrollDelegate != null;
        boolean scrollEnabled = true;
        boolean barEnabled = true;
        if (alreadyAttached) {
            scrollEnabled = scrollDelegate.isScrollEnabled();
            barEnabled = ((View) scrollDelegate).isVerticalScrollBarEnabled();
            super.removeView((View) scrollDelegate);
        }

        // 水平滚动模式
        scrollDelegate = new HorizontalScrollContainer(getContext());
        scrollDelegate.setScrollEnabled(scrollEnabled);
        scrollDelegate.setScrollBarEnabled(barEnabled);
        scrollDelegate.setScrollListener(scrollCallback);

        ScrollContentView contentWrapper = detachContent();
        // The horizontal content uses flex direction 0 and align-items 0, where the vertical one
        // uses direction 2.
        contentWrapper.setFlexDirection(0);
        contentWrapper.setAlignItems(0);
        scrollDelegate.setContentView(contentWrapper);
        setContentOverScrollMode(mgr.getOverScrollMode());
        super.addView((View) scrollDelegate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Runs pending requests in one posted task after attach, in this order: scroll-into-view, then
     * top, then left. Each is reset after use, so it runs once. For example, setScrollTop(200)
     * before attach leads to scrollToTop(this, 200) after attach, and scrollTop goes back to
     * MAX_VALUE.
     */
    private void scheduleScrollRestore() {
        if (!scrollState.isEmpty()) {
            ScrollView2 self = this;
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrollState.hasScrollIntoViewId()) {
                        mgr.scrollToView(self, scrollState.scrollIntoViewId, isScrollWithAnimation());
                        scrollState.setScrollIntoViewId(null);
                    }
                    if (scrollState.hasScrollTop()) {
                        ScrollViewManager.scrollToTop(self, scrollState.scrollTop);
                        scrollState.setScrollTop(Integer.MAX_VALUE);
                    }
                    if (scrollState.hasScrollLeft()) {
                        ScrollViewManager.scrollToLeft(self, scrollState.scrollLeft);
                        scrollState.setScrollLeft(Integer.MAX_VALUE);
                    }
                }
            });
        }
    }

    public ScrollEventHandler getScrollCallback() {
        return scrollCallback;
    }

    /**
     * Expects pixels; the manager converts from dp. The value is kept even without a callback, so
     * setScrollCallback can apply it later.
     */
    public void setUpperThreshold(int v) {
        upperThresholdPx = v;
        if (scrollCallback != null) {
            scrollCallback.setOffsetThreshold(upperThresholdPx);
        }
    }

    public final void smoothScrollTo(int x, int y) {
        scrollDelegate.animateScrollTo(x, y);
    }

    public void setRefresherHelper(RefresherHelper helper) {
        refresherHelper = helper;
    }

    /**
     * The listener goes to the current delegate now, and the attach methods pass it to any later
     * delegate. A null callback clears the listener and skips the threshold push.
     */
    public void setScrollCallback(ScrollEventHandler r) {
        scrollCallback = r;
        scrollDelegate.setScrollListener(scrollCallback);
        if (scrollCallback != null) {
            scrollCallback.setOffsetThreshold(upperThresholdPx);
            scrollCallback.setBottomOffset(lowerThresholdPx);
        }
    }

    public void setScrollIntoView(String view) {
        scrollState.setScrollIntoViewId(view);
    }

    public void setSmoothScrollingEnabled(boolean enabled) {
        scrollDelegate.setSmoothScrollingEnabled(enabled);
    }

    /**
     * The index applies only to content children; RefreshView2 children go to the header or footer
     * instead.
     */
    @Override
    public void addView(View child, int index) {
        if (child instanceof RefreshView2) {
            handleScrollChild((RefreshView2) child);
        } else {
            contentHolder.addView(child, index);
        }
    }

    /**
     * Null until setRefresherHelper is called; every pull callback checks it before use.
     */
    private RefresherHelper refresherHelper;

    public RefresherHelper getRefresherHelper() {
        return refresherHelper;
    }

    public void setLowerThreshold(int v) {
        lowerThresholdPx = v;
        if (scrollCallback != null) {
            scrollCallback.setBottomOffset(lowerThresholdPx);
        }
    }

    @Override
    protected void onScrollUp(int y, int dy) {
        if (scrollCallback != null) {
            if (isHorizontal()) {
                scrollCallback.emitScroll(y, 0);
            } else {
                scrollCallback.emitScroll(0, y);
            }
        }
    }

    public void setScrollWithAnimation(boolean enabled) {
        scrollAnimated = enabled;
        scrollDelegate.setScrollWithAnimation(enabled);
    }

    public int getContentEnd() {
        return scrollDelegate.getContentEnd();
    }

    public void setContentOverScrollMode(int v) {
        scrollDelegate.setOverScrollMode(v);
    }

    @Override
    protected void onScrollDown(int y, int dy) {
        if (scrollCallback != null) {
            if (isHorizontal()) {
                scrollCallback.emitScroll(scrollDelegate.getScrollPosition() + y, 0);
            } else {
                scrollCallback.emitScroll(0, scrollDelegate.getScrollPosition() + y);
            }
        }
    }

    public void setScrollEnabled(boolean flag) {
        scrollDelegate.setScrollEnabled(flag);
    }

    public int getViewportSize() {
        return isHorizontal() ? getWidth() : getHeight();
    }

    public void fullScroll(int v) {
        scrollDelegate.scrollToEdge(v);
    }

    public final void scrollContentTo(int x, int y) {
        scrollDelegate.scrollTo(x, y);
    }

    public void setRefresherEnabled(boolean flag) {
        enableDefaultHeader(flag);
    }

    public int getScrollHeight() {
        // For vertical scrolling this is the content end; for horizontal it is the view's own
        // height. getScrollWidth mirrors this.
        return isHorizontal() ? getHeight() : getContentEnd();
    }

    public void setRefresherTriggered(boolean flag) {
        setHeaderRefreshing(flag);
    }

    public void setRefresherThreshold(int v) {
        setHeaderOffset(v);
    }

    public int getScrollWidth() {
        return isHorizontal() ? getContentEnd() : getWidth();
    }

    public void setShowScrollbar(boolean flag) {
        scrollDelegate.setScrollBarEnabled(flag);
    }

    public void setRefresherBackground(int v) {
        setHeaderValue(v);
    }

    public boolean isScrollWithAnimation() {
        return scrollAnimated;
    }

    @Override
    public void onModeChanged(int mode) {
        if (mode == 0) {
            attachHorizontalDelegate();
        } else {
            attachVerticalDelegate();
        }
    }

    public void setBounceEnabled(boolean value) {
        // Only a real change does anything, and only a vertical scroller switches its custom touch
        // handling. A horizontal one just records the flag.
        if (bounceEnabled != value) {
            bounceEnabled = value;
            if (!isHorizontal()) {
                // enable custom touch for vertical scroller
                setCustomTouchHandling(value);
            }
        }
    }

    public void setScrollTop(int i) {
        scrollState.setScrollTop(i);
    }

    public void setScrollLeft(int i) {
        scrollState.setScrollLeft(i);
    }

    @Override
    protected boolean canPullDown() {
        return scrollDelegate.getScrollPosition() == 0;
    }

    @Override
    protected boolean canPullUp() {
        return !scrollDelegate.canScrollBy(1);
    }

    @Override
    protected void onHeaderShown() {
        // Showing the header sends "refresherrefresh" through the helper. That call still depends
        // on the helper's triggered flag.
        if (refresherHelper != null) {
            refresherHelper.sendRefresh();
        }
    }

    @Override
    protected void onFooterShown() {
        // Forwards to onAttach, which currently has no body.
        if (refresherHelper != null) {
            refresherHelper.onAttach();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment is the point where stored scroll requests can be applied.
        scheduleScrollRestore();
    }

    @Override
    protected void onHeaderRefreshDone() {
        // When the header's refresh finishes, "refresherrestore" is sent if the helper's
        // restorable flag is set.
        if (refresherHelper != null) {
            refresherHelper.sendRestore();
        }
    }

    @Override
    protected void onFooterRefreshDone() {
        if (refresherHelper != null) {
            refresherHelper.onDetach();
        }
    }

    @Override
    public void removeView(View view) {
        // delegate to scroll content
        contentHolder.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        contentHolder.removeViewAt(index);
    }

    @Override
    public String toString() {
        return "[scroll-view]";
    }

    @Override
    public void requestLayout() {
        if (getParent() != null) {
            ((ContainerLayout)getParent()).onChildRequestLayout(this);
        }
        super.requestLayout();
    }
}
