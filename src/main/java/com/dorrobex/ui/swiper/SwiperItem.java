/*
 * Container view for one swiper page. The reusable flag tells SwiperContainer.addView whether the
 * item is a template for data-driven pages or a fixed page, and it is read at the moment the item
 * is added.
 */
package com.dorrobex.ui.swiper;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.view2.ViewContainer;

public class SwiperItem extends ViewContainer {

    private boolean reusable;

    public SwiperItem(RefererContract scope) {
        super(scope);
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public boolean isReusable() {
        return reusable;
    }

    @Override
    public String toString() {
        return "[swiper-item]";
    }
}
