/*
 * Called by PickerColumn when a settled scroll lands on a different item.
 */
package com.dorrobex.a.h.picker;

public interface ColumnChangeListener {

	void onChange(PickerColumn column, String text, int index);
}
