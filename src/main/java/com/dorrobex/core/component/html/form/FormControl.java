package com.dorrobex.core.component.html.form;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.a.h.a.view2.Form;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.event.EventDetail;
import com.dorrobex.event.KeyValue;
import com.dorrobex.event.ObjectMap;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.util.ViewVisitor;

/**
 * A form container that gathers values from descendant FormField views. It calls script for submit
 * and reset only when that listener is enabled.
 */
public class FormControl extends ContainerLayout implements Form {
    private boolean submitEnabled;
    private boolean resetEnabled;

    public FormControl(RefererContract node) {
        super(node);

    }

    /**
     * Walks the whole subtree from this form. Fields that return a null pair are left out of the
     * result.
     */
    private ObjectMap collectValues(ViewGroup group) {
        final ObjectMap values = new ObjectMap();
        ViewVisitor.visitTree(this, new ViewVisitor.TypedViewVisitor<View>(View.class) {
            @Override
            public void visit(View view) {
                if (view instanceof FormField) {
                    FormField checker = (FormField) view;
                    KeyValue pair = checker.getFormValue();
                    if (pair != null) {
                        values.put(pair.key, pair.value);
                    }
                }
            }
        });
        return values;
    }

    private void clearValues() {
        ViewVisitor.visitTree(this, new ViewVisitor.TypedViewVisitor<View>(View.class) {
            @Override
            public void visit(View view) {
                if (view instanceof FormField) {
                    FormField checker = (FormField) view;
                    checker.resetValue();
                }
            }
        });
    }

    /**
     * Fires only when a script enabled submit and a handler is bound to this form. Values are
     * collected only in that case.
     */
    @Override
    public void submit() {
        if (submitEnabled) {
            JsObjectProxy proxy = getScope().getTypeRegistry().getHandlerByObject(this);
            if (proxy != null) {
                EventDetail detail = new EventDetail();
                detail.putDetail("value", collectValues(this));
                proxy.call("submit", detail);
            }
        }
    }

    /**
     * Set from FormView.listen when script toggles the submit event.
     */
    public void setSubmitEnabled(boolean enabled) {
        this.submitEnabled = enabled;
    }

    @Override
    public void reset() {
        // Fields are always cleared; only the script callback depends on the reset listener.
        clearValues();
        if (resetEnabled) {
            JsObjectProxy proxy = getScope().getTypeRegistry().getHandlerByObject(this);
            if (proxy != null) {
                proxy.callWithoutArgs("reset");
            }
        }
    }

    public void setResetEnabled(boolean enabled) {
        this.resetEnabled = enabled;
    }

}
