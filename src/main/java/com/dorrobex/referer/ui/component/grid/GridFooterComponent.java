/*
 * Component for the "list-footer" type. Each view it creates is a new ListFooterView on the
 * component's scope, and the params go unread.
 */
package com.dorrobex.referer.ui.component.grid;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.a.h.a.grid.ListFooterView;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

public class GridFooterComponent extends ViewComponent {

    public GridFooterComponent(RefererContract scope) {
        super(scope);
    }

    @Override
    public View createView(JsonParams params) {
        return new ListFooterView(getScope());
    }

    @Override
    public String getType() {
        // The type name a page passes to create this component.
        return "list-footer";
    }
}
