package com.dorrobex.a.h.a.view2;

public interface Lifecycle {
    void onStart();
    void onStop();
}
