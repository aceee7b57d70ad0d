/*
 * Hosts the swiper: a FrameLayout holding a full-size SwiperView pager and, once enabled, a
 * DotIndicator along the bottom. Child SwiperItem views are not laid out here; addView turns them
 * into pager pages or keeps one as the template the adapter copies for data-driven pages. Most
 * setters forward straight to the pager. The adapter calls back through getPlaceholderView,
 * setOffscreenPageLimit, getCurrentIndex and addPageChangeListener.
 */
package com.dorrobex.ui.swiper;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.grid.ItemClickListener;
import com.dorrobex.core.component.ui.swiper.pager.DotIndicator;
import com.dorrobex.referer.task.ScreenUtils;

import java.util.List;

public class SwiperContainer extends FrameLayout {
    final RefererContract scope;
    private SwiperView pager;
    private boolean indicatorEnabled;
    private DotIndicator indicator;
    /**
     * Template SwiperItem from which getPlaceholderView builds page views.
     */
    private SwiperItem placeholder;


    public SwiperContainer(RefererContract scope) {
        super(scope.getContext());
        // Must be assigned before initPager, which uses the scope for the over-scroll mode and the
        // adapter.
        this.scope = scope;
        initPager();
    }

    private void initPager() {
        pager = new SwiperView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        pager.setLayoutParams(params);
        // Starting limit only; the adapter resets it on every refresh.
        pager.setOffscreenPageLimit(4);
        setPagerOverScrollMode(scope.getOverScrollMode());
        // This goes through the addView override below; the pager is not a SwiperItem, so it is
        // added as a normal child.
        addView(pager);
        // Created after the pager exists, because the adapter's constructor registers its page
        // listener on it.
        SwiperAdapter adapter = new SwiperAdapter(scope, this);
        pager.bindAdapter(adapter);
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void setCurrentIndex(int currentIndex) {
        // Moves through this overload animate; the adapter's restore after a refresh passes false.
        setCurrentIndex(currentIndex, true);
    }

    public void removeItems(int fromIndex, int itemCount) {
        pager.removeItems(fromIndex, itemCount);
    }

    @SuppressWarnings("unchecked")
    public void addItems(int fromIndex, List addedItems) {
        pager.addItems(fromIndex, addedItems);
    }


    public void setCurrentIndex(int currentIndex, boolean smooth) {
        pager.setCurrentPage(currentIndex, smooth);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    public void setItemListener(ItemClickListener clickListener) {
        pager.setItemListener(clickListener);
    }

    public void setItems(List items) {
        pager.setItems(items);
    }

    public final void setAutoPlay(boolean running) {
        pager.setAutoPlay(running);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SwiperItem) {
            SwiperItem pagerItem = (SwiperItem) child;
            // A reusable item becomes the template, replacing any earlier one, and is not shown as
            // a page itself. A fixed item becomes a page, and the first one also serves as the
            // template when none is set yet.
            if (pagerItem.isReusable()) {
                placeholder = pagerItem;
            } else {
                if (placeholder == null) {
                    placeholder = pagerItem;
                }
                pager.addPage(pagerItem);
            }
        } else {
            super.addView(child, index, params);
        }
    }

    protected View getPlaceholderView() {
        // Builds a new view from the template on each call; null when no SwiperItem has been
        // added.
        return placeholder != null ? placeholder.buildView() : null;
    }

    public final void setIndicatorColor(int color) {
        // Does nothing until setIndicatorEnabled(true) has created the indicator.
        if (indicator != null) {
            indicator.setSelectedDotColor(color);
        }
    }

    public final void setInfinite(boolean looping) {
        pager.setInfinite(looping);
    }

    public void pauseAutoPlay() {
        pager.pauseAutoPlay();
    }

    public final void setLooping(boolean looping) {
        pager.setLooping(looping);
    }

    public final void setAutoPlayDelay(int autoPlayDelay) {
        pager.setAutoPlayDelay(autoPlayDelay);
    }

    public void setPagerOverScrollMode(int overScrollMode) {
        pager.setOverScrollMode(overScrollMode);
    }

    public final void setIndicatorEnabled(boolean indicatorEnabled) {
        // Acts only on a change. The indicator is built once, on the first enable; after that only
        // its visibility is toggled.
        if (indicatorEnabled != this.indicatorEnabled) {
            this.indicatorEnabled = indicatorEnabled;
            if (this.indicatorEnabled && indicator == null) {
                indicator = new DotIndicator(getContext());
                int size = ScreenUtils.dpToPxRounded(5);
                indicator.setDotColor(0x4D000000);
                indicator.setSelectedDotColor(0xff000000);
                indicator.setDotSize((float) size);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = Gravity.BOTTOM;
                lp.bottomMargin = ScreenUtils.dpToPxRounded(15);
                indicator.setLayoutParams(lp);
                // Added after the pager, so the frame draws it on top of the pages.
                addView(indicator);
                indicator.bindPager(pager);
            }
            if (indicator != null) {
                indicator.setVisibility(this.indicatorEnabled ? VISIBLE : GONE);
            }
        }
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            // Width is forced to fill the parent on the passed params object itself, whatever
            // width was requested.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.setLayoutParams(params);
    }

    @Override
    public String toString() {
        return "[swiper]";
    }

}
