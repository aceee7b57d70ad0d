/*
 * Adds typed entry points over BaseComponent's property access: get and set cast the view and
 * route through getProperty and setProperty, which then call BaseComponent's versions.
 */
package com.dorrobex.a.h.a.layout;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;

public class ContainerHandler<T extends ContainerLayout> extends BaseComponent {

    public ContainerHandler(RefererContract scope) {
        super(scope);
    }

    /**
     * Calls super.get rather than get, because get routes back here and would recurse without end.
     */
    public Object getProperty(T target, String property) {
        return super.get(target, property);
    }

    public void setProperty(T target, JsonParams params) {
        super.set(target, params);
    }

    @Override
    public Object get(View target, String property) {
        return getProperty((T) target, property);
    }

    @Override
    public void set(View target, JsonParams params) {
        setProperty((T) target, params);
    }
}
