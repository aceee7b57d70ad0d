/*
 * Forwards spinner selections to script as a change event carrying the selected position.
 */
package com.dorrobex.a.h.a.selection;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;

public class SelectItemListener implements AdapterView.OnItemSelectedListener {

    private final RefererContract scope;

    /**
     * The first selection callback is skipped.
     */
    boolean skipNextSelection = true;

    public SelectItemListener(RefererContract scope) {
        this.scope = scope;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner reports its initial selection once an adapter is laid out. SelectPropertySetter
        // clears this flag when it has already made that selection without notifying.
        if (skipNextSelection) {
            skipNextSelection = false;
        } else {
            // The spinner's parent is the SelectView, the object that is looked up in the type
            // registry. With no handler, the selection is dropped.
            ViewParent target = parent.getParent();
            JsObjectProxy proxy = scope.getTypeRegistry().getHandlerByObject(target);
            if (proxy != null) {
                EventDetail detail = new EventDetail();
                detail.putDetail("value", position);
                proxy.call("change", detail);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
