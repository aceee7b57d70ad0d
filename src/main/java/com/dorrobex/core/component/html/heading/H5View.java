/*
 * Defines the "h5" heading as bold span text with a default 13.2px font and a 26.72px vertical
 * margin.
 */
package com.dorrobex.core.component.html.heading;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.AutoLinesTextView;

public class H5View extends HeadingView {

    public H5View(RefererContract node) {
        super(node);
    }

    @Override
    public AutoLinesTextView newTextView(JsonParams params) {
        return super.newTextView(params);
    }

    /**
     * "26.72px 0px" gives 26.72px of margin above and below the heading, with no side margin.
     */
    @Override
    public JsonParams getDefault() {
        JsonParams defaults = new JsonParams();
        defaults.putValue("margin", "26.72px 0px");
        defaults.putValue("fontSize", "13.2px");
        defaults.putValue("fontWeight", "bold");
        return defaults;
    }

    @Override
    public String getType() {
        return "h5";
    }
}
