/*
 * Registers the "select" component type. createView builds a SelectView, gives it an empty
 * SelectAdapter and a SelectItemListener, and returns it. Properties go through one shared
 * SelectPropertySetter. The script bridge exposes a single method, setData, which replaces the
 * item list.
 */
package com.dorrobex.a.h.a.selection;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

import java.util.List;

public class SelectComponent extends ViewComponent {

    /**
     * Method names published to script through getBridgeObject; call dispatches on the same names.
     */
    private static String[] exposedMethods = {
            "setData"
    };

    private final SelectPropertySetter propertySetter;

    public SelectComponent(RefererContract proxy) {
        super(proxy);
        propertySetter = new SelectPropertySetter(proxy);
    }

    private void applyData(SelectView view, JsonParams params) {
        // A missing or null data list leaves the current items unchanged.
        List<String> data = params.getList("data", null);
        if (data != null) {
            propertySetter.setItems(view, data);
        }
    }

    private void addSpinnerAdapter(SelectView view) {
        SelectAdapter adapter = new SelectAdapter(getContext());
        view.setAdapter(adapter);
    }

    public SelectView createSelectView(JsonParams params) {
        SelectView selectView = new SelectView(getContext());
        addSpinnerAdapter(selectView);
        // The listener must be a SelectItemListener, because SelectPropertySetter casts it when
        // applying selectionIndex.
        selectView.setOnItemSelectedListener(new SelectItemListener(getScope()));
        return selectView;
    }

    /**
     * The view argument is not consulted; every select shares the same setter.
     */
    public SelectPropertySetter getPropertySetter(SelectView view) {
        return propertySetter;
    }

    public Object callMethod(SelectView select, String name, JsonParams params, FunctionRef callback) {
        // Unknown method names are ignored, and every call returns null.
        switch (name) {
            case "setData":
                applyData(select, params);
                break;
        }
        return null;
    }

    @Override
    public View createView(JsonParams params) {
        return createSelectView(params);
    }

    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(exposedMethods);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getPropertySetter((SelectView) view);
    }

    @Override
    public String getType() {
        return "select";
    }

    @Override
    public Object call(Object view, String name, JsonParams params, FunctionRef callback) {
        return callMethod((SelectView) view, name, params, callback);
    }
}
