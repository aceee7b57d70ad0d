/*
 * Registers the "composite" component type: createView builds an empty ContainerLayout bound to
 * the scope, and property reads and writes for any target go to the single ContainerHandler made
 * in the constructor.
 */
package com.dorrobex.a.h.a.layout;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class CompositeHandler extends ViewComponent {
    private final PropertyHandler handler;

    public CompositeHandler(RefererContract scope) {
        super(scope);
        handler = new ContainerHandler<>(scope);
    }

    public PropertyHandler<View> getHandler(View target) {
        return handler;
    }

    @Override
    public View createView(JsonParams params) {
        return new ContainerLayout(getScope());
    }

    @Override
    public PropertyHandler getProHandler(Object target) {
        return getHandler((View) target);
    }

    @Override
    public String getType() {
        return "composite";
    }
}
