/*
 * Registers the "body" element type as a content view; the only behaviour of its own is the type
 * name.
 */
package com.dorrobex.core.component.html.body;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.view.ContentView;

public class BodyView extends ContentView {

    public BodyView(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "body";
    }

}
