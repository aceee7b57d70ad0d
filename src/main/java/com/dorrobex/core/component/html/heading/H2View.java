/*
 * Defines the "h2" heading as bold span text with a default 24px font and a 13px vertical margin.
 */
package com.dorrobex.core.component.html.heading;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.AutoLinesTextView;

public class H2View extends HeadingView {

    public H2View(RefererContract node) {
        super(node);
    }

    @Override
    public AutoLinesTextView newTextView(JsonParams params) {
        return super.newTextView(params);
    }

    /**
     * "13px 0px" is margin shorthand for 13px above and below, with no horizontal margin.
     */
    @Override
    public JsonParams getDefault() {
        JsonParams defaults = new JsonParams();
        defaults.putValue("margin", "13px 0px");
        defaults.putValue("fontSize", "24px");
        defaults.putValue("fontWeight", "bold");
        return defaults;
    }

    @Override
    public String getType() {
        return "h2";
    }
}
