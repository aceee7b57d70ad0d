/*
 * Defines the "p" element as span text that anchors its content to the top-left and carries a
 * default 16px top and bottom margin.
 */
package com.dorrobex.core.component.html.paragraph;

import android.view.Gravity;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.AutoLinesTextView;

public class ParagraphView extends com.dorrobex.core.component.html.span.SpanView {
    public ParagraphView(RefererContract node) {
        super(node);
    }

    @Override
    public AutoLinesTextView newTextView(JsonParams params) {
        AutoLinesTextView text = super.newTextView(params);
        // Left-and-top gravity keeps wrapped lines starting at the top-left corner when the view
        // is taller than its text.
        text.setGravity(Gravity.LEFT | Gravity.TOP);
        return text;
    }

    @Override
    public JsonParams getDefault() {
        JsonParams defaults = new JsonParams();
        defaults.putValue("margin", "16px 0px");
        return defaults;
    }

    @Override
    public String getType() {
        return "p";
    }
}
