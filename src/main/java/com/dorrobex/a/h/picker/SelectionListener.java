/*
 * Receives the picker's selection as a list of SelectedItem.
 */
package com.dorrobex.a.h.picker;

import java.util.List;

public interface SelectionListener {

	void onSelect(List<SelectedItem> selection);
}
