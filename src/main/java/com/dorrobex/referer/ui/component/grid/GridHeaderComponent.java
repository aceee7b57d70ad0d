/*
 * Component for the "list-header" type. Each view it creates is a new ListHeaderView on the
 * component's scope, and the params go unread.
 */
package com.dorrobex.referer.ui.component.grid;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.a.h.a.grid.ListHeaderView;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

public class GridHeaderComponent extends ViewComponent {

    public GridHeaderComponent(RefererContract scope) {
        super(scope);
    }

    @Override
    public View createView(JsonParams params) {
        return new ListHeaderView(getScope());
    }

    @Override
    public String getType() {
        // The type name a page passes to create this component.
        return "list-header";
    }
}
