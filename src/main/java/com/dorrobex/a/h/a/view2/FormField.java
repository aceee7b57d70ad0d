/*
 * Declares a form field that yields a KeyValue, resets itself and reports a numeric field type.
 */
package com.dorrobex.a.h.a.view2;

import com.dorrobex.event.KeyValue;

public interface FormField {

    KeyValue getFormValue();

    void resetValue();

    int getFieldType();
}
