/*
 * Binds the "select" element type to the selection component, supplying only the type name it is
 * registered under.
 */
package com.dorrobex.core.component.html.select;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.selection.SelectComponent;

public class SelectView extends SelectComponent {

    public SelectView(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "select";
    }
}
