/*
 * Declares the "picker" component: its views are PickerViews, one PickerPropertySetter handles
 * properties for all of them, and script may call setData.
 */
package com.dorrobex.referer.ui.component.picker;

import android.view.View;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.a.h.a.selection.PickerPropertySetter;
import com.dorrobex.a.h.a.selection.PickerView;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

public class PickerComponent extends ViewComponent {

    /**
     * getBridgeObject exposes each name listed here to script; a new name also needs a branch in
     * call.
     */
    private static String[] exposedMethods = {
            "setData"
    };

    private final PickerPropertySetter propertySetter;

    public PickerComponent(RefererContract proxy) {
        super(proxy);
        propertySetter = new PickerPropertySetter(proxy);
    }

    @Override
    public View createView(JsonParams params) {
        return new PickerView(getScope());
    }

    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(exposedMethods);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return propertySetter;
    }

    @Override
    public String getType() {
        return "picker";
    }

    @Override
    public Object call(Object view, String name, JsonParams params, FunctionRef callback) {
        // Any other name is ignored, and every call returns null, setData included; the view must
        // be a PickerView or the cast throws.
        if ("setData".equals(name)) {
            propertySetter.applyData((PickerView) view, params);
        }
        return null;
    }
}
