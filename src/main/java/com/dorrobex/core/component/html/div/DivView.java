/*
 * Maps the "div" element type onto the basic view module, adding nothing besides the type name.
 */
package com.dorrobex.core.component.html.div;

import com.dorrobex.core.RefererContract;

public class DivView extends com.dorrobex.view.basic.ViewModule {

    public DivView(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "div";
    }
}
