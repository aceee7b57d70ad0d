/*
 * Floats stored by integer index; put skips an equal value so callers can act only on change, and
 * a null value throws.
 */
package com.dorrobex.ui.component.style.model;

import android.util.SparseArray;

public class FloatAttributes {
	private final SparseArray<Float> values = new SparseArray<>();

	public Float get(int index, Float defaultValue) {
		return values.get(index, defaultValue);
	}

	// returns whether the value changed
	public boolean put(int index, Float value) {
		if (value.equals(values.get(index))) {
			return false;
		}
		values.put(index, value);
		return true;
	}
}
