/*
 * Creates textarea views and wires their events. New views start from an empty TextAreaView, and a
 * single shared TextAreaAttributes handler applies their attributes. The "linechange" event is
 * served by a line-counting text watcher kept in the scope's object store under the subscription
 * id. Every other event goes to the sized input controller.
 */
package com.dorrobex.core.component.html.textarea;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.base.input.SizedController;
import com.dorrobex.core.component.base.input.SizedView;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.PropertyHandler;

public class TextAreaController extends SizedController<TextAreaView> {

    /**
     * One handler, created together with the controller, is returned for every view this
     * controller builds.
     */
    private final TextAreaAttributes attributes;

    public TextAreaController(RefererContract node) {
        super(node);
        attributes = new TextAreaAttributes<>(node);
    }

    /**
     * Enabling attaches a new watcher and stores it under id. Disabling takes the watcher stored
     * under that id and detaches it, and does nothing if none was found. The id passed on disable
     * must match the id used on enable.
     */
    private void setLineChangeListener(String id, SizedView view, String event, boolean enabled) {
        ObjectStore store = getScope().getObjectStore();
        if (enabled) {
            // The watcher receives the script-side holder of the view, which it uses to deliver
            // the event.
            TextAreaWatcher watcher = new TextAreaWatcher(view, event, getJsHolderOfObject(view));
            view.addTextChangedListener(watcher);
            store.put(id, watcher);
        } else {
            TextAreaWatcher watcher = store.take(id, TextAreaWatcher.class);
            if (watcher != null) {
                view.removeTextChangedListener(watcher);
            }
        }
    }

    @Override
    public PropertyHandler<SizedView> getHandler(SizedView view) {
        return attributes;
    }

    @Override
    public SizedView newView(JsonParams options) {
        return newTextArea(options);
    }

    @Override
    public void listen(String id, SizedView view, String event, boolean enabled) {
        if ("linechange".equals(event)) {
            setLineChangeListener(id, view, event, enabled);
        } else {
            super.listen(id, view, event, enabled);
        }
    }

    public TextAreaView newTextArea(JsonParams options) {
        return new TextAreaView(getScope());
    }

    /**
     * The default size is width 160 and height 40, given as plain numbers rather than the px
     * strings used by the text elements.
     */
    @Override
    public JsonParams getDefault() {
        JsonParams defaults = new JsonParams();
        defaults.putValue("height", 40);
        defaults.putValue("width", 160);
        return defaults;
    }

    @Override
    public String getType() {
        return "textarea";
    }
}
