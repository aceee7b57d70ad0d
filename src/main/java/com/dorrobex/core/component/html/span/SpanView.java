/*
 * Registers "span" as the plain text component; the heading and paragraph views in this package
 * build on it.
 */
package com.dorrobex.core.component.html.span;

import com.dorrobex.core.RefererContract;
import com.dorrobex.text.TextComponent;

public class SpanView extends TextComponent {

    public SpanView(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "span";
    }
}
