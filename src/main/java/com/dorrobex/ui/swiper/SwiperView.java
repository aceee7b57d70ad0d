/*
 * Pager behind the swiper: it delegates page data to its SwiperAdapter and adds autoplay through a
 * lazily created AutoScroller. A press pauses autoplay, and a release or cancel resumes it if it
 * is still wanted. Each autoplay tick calls showNext through scrollNext.
 */
package com.dorrobex.ui.swiper;

import android.content.Context;
import android.view.MotionEvent;

import com.dorrobex.a.h.a.grid.ItemClickListener;
import com.dorrobex.core.component.ui.swiper.pager.AutoScrollHost;
import com.dorrobex.core.component.ui.swiper.pager.BaseViewPager;

import java.util.List;

class SwiperView extends BaseViewPager implements AutoScrollHost {

    private SwiperAdapter adapter;

    /**
     * Last delay requested. It is passed to the AutoScroller at creation when positive, so a delay
     * set before autoplay starts is kept.
     */
    private int autoPlayDelay;
    private AutoScroller autoScroller;

    public SwiperView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    private void pauseAutoScroll() {
        if (autoScroller != null) {
            autoScroller.cancel();
        }
    }

    private void resumeAutoScroll() {
        if (autoScroller != null) {
            autoScroller.resume();
        }
    }


    private void startAutoScroll() {
        if (autoScroller == null) {
            autoScroller = new AutoScroller(this);
            if (autoPlayDelay > 0) {
                autoScroller.setDelay(autoPlayDelay);
            }
        }
    }

    @Override
    public int getCount() {
        return adapter.getPageCount();
    }

    public final void setAutoPlayDelay(int autoPlayDelay) {
        this.autoPlayDelay = autoPlayDelay;
        if (autoScroller != null) {
            autoScroller.setDelay(autoPlayDelay);
        }
    }

    public final void removeItems(int fromIndex, int itemCount) {
        adapter.removeItems(fromIndex, itemCount);
    }

    public final void addItems(int fromIndex, List addedItems) {
        adapter.addItems(fromIndex, addedItems);
    }

    public final void setCurrentPage(int position, boolean smooth) {
        // Storing the index in the adapter first keeps the selection this causes from being
        // reported as a change event.
        adapter.setCurrentIndex(position);
        setCurrentItem(position, smooth);
    }


    public final void setItemListener(ItemClickListener clickListener) {
        adapter.setClickListener(clickListener);
    }

    public final void bindAdapter(SwiperAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public final void addPage(SwiperItem pagerItem) {
        adapter.addPage(pagerItem);
    }

    public final void setItems(List items) {
        adapter.setItems(items);
    }


    public final void setAutoPlay(boolean running) {
        // Turning autoplay off never creates the scroller. Turning it on creates the scroller
        // once, and scheduling happens only when the running flag actually flips.
        if (running) {
            startAutoScroll();
        }
        if (autoScroller != null) {
            autoScroller.setRunning(running);
        }
    }

    @Override
    public void scrollNext() {
        showNext();
    }

    public final void setLooping(boolean looping) {
        setLoop(looping);
    }

    public void pauseAutoPlay() {
        // Cancels the pending tick but leaves running set, so a later touch release can resume
        // autoplay.
        if (autoScroller != null) {
            autoScroller.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down, up and cancel change autoplay; every event still reaches the pager.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pauseAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resumeAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
