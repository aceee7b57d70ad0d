package com.dorrobex.a.h.a.grid;

import com.dorrobex.support.recyclerview.widget.StaggeredGridLayoutManager;

public class GridLayoutManager extends StaggeredGridLayoutManager {

    public GridLayoutManager() {
        super(1, 1);
        a(0);
    }

    @Override
    public void a(int value) {
        super.a(value);
    }

}
