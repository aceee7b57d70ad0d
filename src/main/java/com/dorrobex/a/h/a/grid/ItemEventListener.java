/*
 * Forwards row taps and long presses on one ListView to the script-side handler registered for
 * that view, sending the row index as the event data.
 */
package com.dorrobex.a.h.a.grid;

import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;

import java.util.HashMap;
import java.util.Map;

public class ItemEventListener implements ItemClickListener {

    /**
     * One map is reused for every event and cleared first, so each emitted call carries only the
     * current index.
     */
    private final Map<String, Object> eventData = new HashMap<>();
    private final ListView listView;
    private JsObjectProxy emitter;
    private RefererContract context;

    public ItemEventListener(RefererContract context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // The handler is looked up once, at construction, and kept for all later events.
        this.emitter = this.context.getTypeRegistry().getHandlerByObject(this.listView);
    }

    @Override
    public void onItemClick(View parent, View view, int index) {
        eventData.clear();
        eventData.put("index", index);
        emitter.call("itemclick", eventData);
    }

    @Override
    public void onItemLongClick(View view, int index) {
        eventData.clear();
        eventData.put("index", index);
        emitter.call("itemlongclick", eventData);
    }
}
