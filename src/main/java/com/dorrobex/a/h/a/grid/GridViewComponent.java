/*
 * Registers the "grid-view" component type. Each call creates a new GridView and ignores the
 * params, and all views share the single GridPropertyParser built in the constructor.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.PropertyHandler;

public class GridViewComponent extends ListViewModule {

    private final GridPropertyParser parser;

    public GridViewComponent(RefererContract proxy) {
        super(proxy);
        parser = new GridPropertyParser(proxy);
    }

    @Override
    public PropertyHandler<ListView> getPropertyHandler(ListView view) {
        return parser;
    }

    @Override
    public ListView createListView(JsonParams params) {
        return new GridView(getScope());
    }

    @Override
    public String getType() {
        return "grid-view";
    }

}
