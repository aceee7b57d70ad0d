/*
 * EditText that serves as a form field: single-line by default, reports its text under its script
 * id, clears on reset, and tells its change watcher when focus leaves with a different value than
 * focus came with.
 */
package com.dorrobex.core.component.base.input;

import android.widget.EditText;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.event.FocusAware;
import com.dorrobex.event.KeyValue;

public class SizedView extends EditText implements FormField, FocusAware {

    private TextChangeWatcher changeWatcher;
    private String focusValue;

    public SizedView(RefererContract scope) {
        super(scope.getContext());
        initView(scope);
    }

    protected void initView(RefererContract scope) {
        setSingleLine(true);
        setLineLimit(1);
    }

    /**
     * Zero or a negative count means no line limit.
     */
    public void setLineLimit(int lines) {
        setMaxLines(lines > 0 ? lines : Integer.MAX_VALUE);
    }

    public boolean isEditable() {
        return isEnabled() && isFocusable();
    }

    @Override
    public KeyValue getFormValue() {
        String id = ComponentUtils.getJsId(this);
        // Without a script id the field gives no form entry.
        return id != null ? new KeyValue(id, getText().toString()) : null;
    }

    @Override
    public void resetValue() {
        setText("");
    }

    @Override
    public int getFieldType() {
        return 3;
    }

    public void setChangeWatcher(TextChangeWatcher changeWatcher) {
        this.changeWatcher = changeWatcher;
    }

    // "change" fires when the field loses focus with another value than it gained it with
    @Override
    public void setFocusState(FocusState state) {
        if (state == FocusState.GAINING) {
            // The text at focus time is the value that a later focus loss compares against.
            focusValue = getText().toString();
        } else if (state == FocusState.LOOSING && changeWatcher != null && !getText().toString().equals(focusValue)) {
            changeWatcher.afterTextChanged(getText());
        }
    }
}
