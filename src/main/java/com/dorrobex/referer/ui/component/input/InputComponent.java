/*
 * Declares the "input" component: each view is a SizedView made for the scope, and properties for
 * any of its views go through one SizedAttributes instance, built once in the constructor and
 * shared by every view of the component.
 */
package com.dorrobex.referer.ui.component.input;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.base.input.SizedAttributes;
import com.dorrobex.core.component.base.input.SizedController;
import com.dorrobex.core.component.base.input.SizedView;
import com.dorrobex.operator.PropertyHandler;

public class InputComponent extends SizedController<SizedView> {

    private final SizedAttributes<SizedView> attributes;

    public InputComponent(RefererContract scope) {
        super(scope);
        attributes = new SizedAttributes<>(scope);
    }

    @Override
    public PropertyHandler<SizedView> getHandler(SizedView view) {
        return attributes;
    }

    @Override
    public SizedView newView(JsonParams options) {
        return new SizedView(getScope());
    }

    @Override
    public String getType() {
        return "input";
    }
}
