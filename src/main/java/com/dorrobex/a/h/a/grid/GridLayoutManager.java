/*
 * Staggered grid manager that starts with one vertical span and turns off gap handling, so items
 * are not moved to fill gaps.
 */
package com.dorrobex.a.h.a.grid;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class GridLayoutManager extends StaggeredGridLayoutManager {

    public GridLayoutManager() {
        super(1, VERTICAL);
        setGapStrategy(GAP_HANDLING_NONE);
    }

    @Override
    public void setGapStrategy(int value) {
        super.setGapStrategy(value);
    }

}
