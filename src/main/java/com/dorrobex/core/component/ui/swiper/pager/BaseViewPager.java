/*
 * A ViewPager that steps to the next page, wrapping to the first only when loop or infinite is
 * set.
 */
package com.dorrobex.core.component.ui.swiper.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class BaseViewPager extends ViewPager {

    private boolean loop;
    private boolean infinite;

    public BaseViewPager(Context context) {
        super(context);
    }

    public int getCount() {
        // With no adapter the count is 0.
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    public void showNext() {
        int next = getCurrentItem() + 1;
        // Past the last page, e.g. count 3 and current 2 give next 3: without loop or infinite
        // nothing moves, otherwise it goes to page 0.
        if (next >= getCount()) {
            if (!loop && !infinite) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }
}
