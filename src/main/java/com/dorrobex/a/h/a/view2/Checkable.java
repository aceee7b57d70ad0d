package com.dorrobex.a.h.a.view2;

import com.dorrobex.event.KeyValue;

public interface Checkable {

    KeyValue getFormValue();

    void resetValue();

    int getFieldType();
}
