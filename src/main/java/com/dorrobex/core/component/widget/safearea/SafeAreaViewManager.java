/*
 * Component registered under the type "safe-area" that creates SafeAreaView instances and applies
 * attribute documents to them. createView forwards to createSafeAreaView, which ignores the
 * document and uses only the manager's scope. set casts the view and forwards to applyToView,
 * which hands off to the base ViewComponent.set. getDefault supplies an empty parameter set.
 */
package com.dorrobex.core.component.widget.safearea;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class SafeAreaViewManager extends ViewComponent {
    public SafeAreaViewManager(RefererContract scope) {
        super(scope);
    }

    @Override
    public JsonParams getDefault() {
        return new JsonParams();
    }

    public void applyToView(SafeAreaView instance, JsonParams document) {
        // This must call super.set. Calling set here would cast, come back to applyToView and
        // recurse without end.
        super.set(instance, document);
    }

    public SafeAreaView createSafeAreaView(JsonParams document) {
        // The document is not read; any attributes arrive later through set.
        return new SafeAreaView(getScope());
    }

    @Override
    public String getType() {
        return "safe-area";
    }

    @Override
    public PropertyHandler getProHandler(Object instance) {
        return createProHandler((SafeAreaView) instance);
    }

    public PropertyHandler<SafeAreaView> createProHandler(SafeAreaView instance) {
       return null;
    }

    @Override
    public View createView(JsonParams document) {
        return createSafeAreaView(document);
    }

    @Override
    public void set(View instance, JsonParams document) {
        applyToView((SafeAreaView) instance, document);
    }
}
