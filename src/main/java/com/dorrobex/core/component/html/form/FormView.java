/*
 * Builds the native control for a "form" element and routes its event subscriptions. The listen
 * override casts its target to a form control and hands it to the dispatcher. The dispatcher
 * toggles submit and reset handling on the control itself and passes any other event name back to
 * the parent component's listener.
 */
package com.dorrobex.core.component.html.form;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;

public class FormView extends ViewComponent {

    public FormView(RefererContract node) {
        super(node);
    }

    public FormControl createFormControl(JsonParams params) {
        return new FormControl(getScope());
    }

    /**
     * An event name other than "submit" or "reset" falls through to the parent listener unchanged.
     */
    public void dispatchFormEvent(String id, FormControl form, String eventName, boolean enabled) {
        switch (eventName) {
            case "submit":
                form.setSubmitEnabled(enabled);
                break;

            case "reset":
                form.setResetEnabled(enabled);
                break;

            default:
                super.listen(id, form, eventName, enabled);
        }
    }

    @Override
    public View createView(JsonParams params) {
        return createFormControl(params);
    }

    @Override
    public String getType() {
        return "form";
    }

    @Override
    public void listen(String id, Object target, String eventName, boolean enabled) {
        // The target must be a FormControl, or this cast throws a ClassCastException.
        FormControl form = (FormControl) target;
        dispatchFormEvent(id, form, eventName, enabled);
    }
}
