/*
 * Lets subclasses build page views while the pager's own item object is simply that view, so
 * identity decides isViewFromObject. Each page is added to the container on instantiation and
 * removed on destroy.
 */
package com.dorrobex.core.component.ui.swiper.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract int getPageCount();

    public abstract View instantiateItem(ViewGroup container, View reuse, int position);

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No view is passed for reuse, so the subclass must produce the view.
        View view = instantiateItem(container, null, position);
        // A view still held by another parent would make addView throw, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
