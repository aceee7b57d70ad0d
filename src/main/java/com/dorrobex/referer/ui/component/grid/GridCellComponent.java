/*
 * Declares the "cell" component type, whose views are ChildView instances made for the component's
 * scope; the creation params are not read.
 */
package com.dorrobex.referer.ui.component.grid;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.a.h.a.grid.ChildView;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

public class GridCellComponent extends ViewComponent {

    public GridCellComponent(RefererContract scope) {
        super(scope);
    }

    @Override
    public View createView(JsonParams params) {
        return new ChildView(getScope());
    }

    @Override
    public String getType() {
        return "cell";
    }
}
