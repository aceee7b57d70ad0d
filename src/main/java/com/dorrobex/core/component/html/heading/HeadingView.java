/*
 * Shared base for the headings: it reuses span text and forces the default bold typeface onto each
 * text view it builds, so subclasses that call super render bold even without a fontWeight style.
 */
package com.dorrobex.core.component.html.heading;

import android.graphics.Typeface;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.AutoLinesTextView;
import com.dorrobex.core.component.html.span.SpanView;

public class HeadingView extends SpanView {

    public HeadingView(RefererContract node) {
        super(node);
    }

    @Override
    public AutoLinesTextView newTextView(JsonParams params) {
        AutoLinesTextView text = super.newTextView(params);
        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return text;
    }

    /**
     * The generic "h" tag; each numbered heading subclass overrides it with its own tag.
     */
    @Override
    public String getType() {
        return "h";
    }


}
