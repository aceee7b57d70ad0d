package com.dorrobex.a.h.a.grid;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class GridLayoutManager extends StaggeredGridLayoutManager {

    public GridLayoutManager() {
        super(1, 1);
        setGapStrategy(0);
    }

    @Override
    public void setGapStrategy(int value) {
        super.setGapStrategy(value);
    }

}
