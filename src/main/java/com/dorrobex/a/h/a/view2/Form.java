/*
 * Declares a form contract with exactly two operations, submit and reset.
 */
package com.dorrobex.a.h.a.view2;

public interface Form {
    void submit();
    void reset();
}
