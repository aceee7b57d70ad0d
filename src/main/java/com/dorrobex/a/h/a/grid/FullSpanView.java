/*
 * Empty marker interface: it adds no members, so only its type can be tested.
 */
package com.dorrobex.a.h.a.grid;

public interface FullSpanView {
}
