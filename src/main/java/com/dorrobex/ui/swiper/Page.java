/*
 * Pairs a swiper page's view with its data index and orders pages by that index.
 */
package com.dorrobex.ui.swiper;

import android.view.View;

class Page implements Comparable {

    private final int index;
    private View view;

    Page(int index, View view) {
        this.index = index;
        this.view = view;
    }

    /**
     * Returns -1, 0 or 1 as this index is below, equal to or above the other's.
     */
    public int compareIndex(Page other) {
        int flag = 0;
        if (index < other.index) {
            flag = -1;
        } else if (index > other.index) {
            flag = 1;
        }
        return flag;
    }

    public View getView() {
        return view;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int compareTo(Object o) {
        return compareIndex((Page) o);
    }
}
