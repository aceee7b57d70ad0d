package com.dorrobex.core.component.html.textarea;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.base.input.SizedController;
import com.dorrobex.core.component.base.input.SizedView;
import com.dorrobex.operator.ObjectStore;
import com.dorrobex.operator.PropertyHandler;

public class TextAreaController extends SizedController<TextAreaView> {

    private final TextAreaAttributes attributes;

    public TextAreaController(RefererContract node) {
        super(node);
        attributes = new TextAreaAttributes<>(node);
    }

    private void setLineChangeListener(String eventName, SizedView view, String pageName, boolean enabled) {
        ObjectStore store = getScope().getObjectStore();
        if (enabled) {
            TextAreaWatcher watcher = new TextAreaWatcher(view, pageName, getJsHolderOfObject(view));
            view.addTextChangedListener(watcher);
            store.put(eventName, watcher);
        } else {
            TextAreaWatcher watcher = store.take(eventName, TextAreaWatcher.class);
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
    public void listen(String eventName, SizedView view, String pageName, boolean enabled) {
        if ("linechange".equals(pageName)) {
            setLineChangeListener(eventName, view, pageName, enabled);
        } else {
            super.listen(eventName, view, pageName, enabled);
        }
    }

    public TextAreaView newTextArea(JsonParams options) {
        return new TextAreaView(getScope());
    }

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
