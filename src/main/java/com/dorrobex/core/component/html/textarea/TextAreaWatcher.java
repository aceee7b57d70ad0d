/*
 * A text watcher that fires its event only when the number of lines changes, sending the new line
 * count and the current view height as the event detail.
 */
package com.dorrobex.core.component.html.textarea;

import android.text.Editable;
import android.widget.TextView;

import com.dorrobex.core.component.base.input.TextChangeWatcher;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;

public class TextAreaWatcher extends TextChangeWatcher {
    private int lineCount = 0;

    public TextAreaWatcher(TextView view, String eventName, JsObjectProxy jsHolder) {
        super(view, eventName, jsHolder);
        // Starting from the view's current count means an edit fires only if it changes the number
        // of lines.
        lineCount = this.view.getLineCount();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int numLines = view.getLineCount();
        // The stored count is updated even while not listening, so comparisons always use the
        // latest count. For example, from 2 lines, typing a newline gives 3: the stored count
        // becomes 3, and lineCount 3 is sent together with the height.
        if (lineCount != numLines) {
            lineCount = numLines;
            if (isListening()) {
                EventDetail info = new EventDetail();
                info.putDetail("lineCount", numLines);
                info.putDetail("height", view.getHeight());
                dispatch(info);
            }
        }
    }
}
