/*
 * Container view that keeps its own list of named child views alongside its ViewGroup children,
 * finds them by name and spreads a data position to them. setAttributes stores the JsonParams that
 * buildView later turns into a fresh view tree. getBindingScript merges the binding maps of this
 * view and its listed children into one script object keyed by assigned id.
 */
package com.dorrobex.a.h.a.view2;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BindingMap;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.referer.script.ScriptObject;
import com.dorrobex.core.json.model.ParseException;

import java.util.ArrayList;
import java.util.List;

public class ViewContainer extends ContainerLayout implements AttributeReceiver {

    /**
     * Holds only the views passed to addChild, separate from the views added with addView.
     */
    private List<View> children = new ArrayList(12);
    private JsonParams attributes;

    public ViewContainer(RefererContract scope) {
        super(scope);
    }

    /**
     * Copies each binding expression into a new object stored under nameId; an entry that fails to
     * parse is logged and skipped while the rest are kept.
     */
    private void appendBindings(String nameId, BindingMap bindingMap, ScriptObject states) {
        ScriptObject.ScriptObjectBase bindings = new ScriptObject.ScriptObjectBase();
        for (String expression : bindingMap.keySet()) {
            try {
                bindings.put(expression, bindingMap.get(expression));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        try {
            states.put(nameId, bindings);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares view ids with name.hashCode(), so a view is found only if its id equals that hash.
     * This container is checked first, then the children in insertion order; null is returned when
     * none match.
     */
    public final View findViewByName(String name) {
        int id = name.hashCode();
        int viewId = getId();
        if (viewId == id) {
            return this;
        }
        for (View view : children) {
            if (id == view.getId()) {
                return view;
            }
        }
        return null;
    }

    public JsonParams getAttributes() {
        return attributes;
    }

    /**
     * Binds data for position pos to this container, then stamps pos on the container and on every
     * listed child.
     */
    public void applyProperty(int pos, Object data) {

        ComponentUtils.bindCellData(getScope(), this, data, pos);

        ComponentUtils.setPosition(this, pos);

        for (View child : children) {
            ComponentUtils.setPosition(child, pos);
        }
    }

    public final void addChild(View child) {
        children.add(child);
    }

    @Override
    public void setAttributes(JsonParams attributes) {
        this.attributes = attributes;
    }

    public View buildView() {
        JsonParams attributes = getAttributes();
        return ComponentUtils.createViewTree(getScope(), null, attributes);
    }

    private String cachedJson;

    /**
     * Collects the binding maps of this view and its children into one object,
     * caching its string form after the first call.
     */
    public final String getBindingScript() {

        // Built only on the first call; later changes to the children or their binding maps are
        // not reflected in the returned string.
        if (cachedJson == null) {
            ScriptObject states = new ScriptObject();
            String masterId = ComponentUtils.getAssignedId(this);
            if (masterId != null) {
                BindingMap bindingMap = ComponentUtils.getBindingMap(this);
                if (bindingMap != null) {
                    appendBindings(masterId, bindingMap, states);
                }
            }
            for (View view : children) {
                String nameId = ComponentUtils.getAssignedId(view);
                if (nameId != null) {
                    BindingMap bindingMap = ComponentUtils.getBindingMap(view);
                    if (bindingMap != null) {
                        appendBindings(nameId, bindingMap, states);
                    }
                }
            }

            cachedJson = states.toString();
        }

        return cachedJson;
    }
}
