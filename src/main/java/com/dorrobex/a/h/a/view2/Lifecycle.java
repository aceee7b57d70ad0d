package com.dorrobex.a.h.a.view2;

public interface Lifecycle {
    void submit();
    void reset();
}
