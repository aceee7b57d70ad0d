/*
 * Component base for sized text inputs: it creates the view through newView, supplies its property
 * handler and wires script events. "change" uses the view's single change watcher. Other input
 * events add a TextChangeWatcher, stored in the scope's object store under the listener id so
 * disabling can find it again. Anything else goes to ViewComponent.
 */
package com.dorrobex.core.component.base.input;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.event.EventTypes;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.PropertyHandler;

public abstract class SizedController<V extends SizedView> extends ViewComponent {

    public SizedController(RefererContract scope) {
        super(scope);
    }

    public abstract PropertyHandler<SizedView> getHandler(SizedView view);

    public abstract SizedView newView(JsonParams options);

    @Override
    public View createView(JsonParams options) {
        return newView(options);
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getHandler((SizedView) view);
    }

    @Override
    public void listen(String id, Object view, String event, boolean enabled) {
        // The view must be a SizedView, or the cast throws.
        listen(id, (SizedView) view, event, enabled);
    }

    public void listen(String id, SizedView view, String event, boolean enabled) {
        if ("change".equals(event)) {
            // The view holds one change watcher; enabling replaces it and disabling sets null.
            view.setChangeWatcher(enabled ? new TextChangeWatcher(view, event, getJsHolderOfObject(view)) : null);
        } else if (EventTypes.isInputEvent(event)) {
            ObjectStore store = getScope().getObjectStore();
            if (enabled) {
                TextChangeWatcher watcher = new TextChangeWatcher(view, event, getJsHolderOfObject(view));
                view.addTextChangedListener(watcher);
                store.put(id, watcher);
            } else {
                // Looks up the watcher stored under the same id; if none is found, nothing is
                // removed from the view.
                TextChangeWatcher watcher = store.take(id, TextChangeWatcher.class);
                if (watcher != null) {
                    view.removeTextChangedListener(watcher);
                }
            }
        } else {
            super.listen(id, view, event, enabled);
        }
    }
}
