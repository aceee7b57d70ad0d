/*
 * A TextComponent registered under the type "label", with no behaviour of its own.
 */
package com.dorrobex.referer.ui.component.label;

import com.dorrobex.core.RefererContract;
import com.dorrobex.text.TextComponent;

public class LabelComponent extends TextComponent {

    public LabelComponent(RefererContract scope) {
        super(scope);
    }

    @Override
    public String getType() {
        return "label";
    }
}
