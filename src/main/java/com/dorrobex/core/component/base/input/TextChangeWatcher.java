/*
 * Sends each finished text edit to the script side. After a change it calls the JS holder with
 * eventName and a "value" detail holding the whole text.
 */
package com.dorrobex.core.component.base.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;

public class TextChangeWatcher implements TextWatcher {
    protected final TextView view;
    private final String eventName;
    private final JsObjectProxy jsHolder;

    public TextChangeWatcher(TextView view, String eventName, JsObjectProxy jsHolder) {
        this.view = view;
        this.eventName = eventName;
        this.jsHolder = jsHolder;
    }

    /**
     * A null holder leaves the watcher attached but silent.
     */
    public boolean isListening() {
        return jsHolder != null;
    }

    public void dispatch(EventDetail detail) {
        // Needs a non-null holder; afterTextChanged checks isListening before calling.
        jsHolder.call(eventName, detail);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isListening()) {
            EventDetail detail = new EventDetail();
            detail.putDetail("value", editable.toString());
            dispatch(detail);
        }
    }
}
