/*
 * Wires compound buttons into the button module. The single CompoundButtonAttributes created in
 * the constructor serves every view, through both getAttributeHelper and getProHandler. Listening
 * routes the "change" property to a checked-change binding and hands any other property to
 * ButtonModule.
 */
package com.dorrobex.a.h.a.checkbox;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.event.CheckedChangeBinder;
import com.dorrobex.view.button.ButtonAttributes;
import com.dorrobex.view.button.ButtonModule;
import com.dorrobex.operator.PropertyHandler;

public class CompoundButtonHandler<T extends CompoundButton> extends ButtonModule {

    private final CompoundButtonAttributes handler;

    public CompoundButtonHandler(RefererContract scope) {
        super(scope);

        handler = new CompoundButtonAttributes<T>(scope);
    }

    @Override
    public ButtonAttributes getAttributeHelper(Button named) {
        return getCompoundHandler((T) named);
    }

    public ButtonAttributes<T> getCompoundHandler(T target) {
        return handler;
    }

    @Override
    public void listenButton(String id, Button view, String property, boolean priority) {
        listenCompoundButton(id, (T) view, property, priority);
    }

    public void listenCompoundButton(String id, T view, String property, boolean priority) {

        if ("change".equals(property)) {
            bindCheckedChange(id, view, property, priority);
        } else {
            super.listenButton(id, view, property, priority);
        }
    }

    /**
     * The listener is always attached to view itself. The script holder it reports to belongs to
     * the view found through the assigned id, and that view must be a CompoundButton because it is
     * cast to one. With no assigned id, or no matching view, the button itself is used.
     */
    protected void bindCheckedChange(String id, T view, String property, boolean priority) {
        CompoundButton target;
        String assignedId = ComponentUtils.getAssignedId(view);
        if (assignedId != null) {
            View targetView = findView(ComponentUtils.typeFromId(assignedId));
            if (targetView != null) {
                target = (CompoundButton) targetView;
            } else {
                target = view;
            }
        } else {
            target = view;
        }
        CheckedChangeBinder.bindCheckedListener(view, property, priority, getJsHolderOfObject(target));
    }

    @Override
    public PropertyHandler getProHandler(Object target) {
        return getCompoundHandler((T) target);
    }

    @Override
    public String getType() {
        return "compoundButton";
    }
}
