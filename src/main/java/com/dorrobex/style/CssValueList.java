/*
 * A CSS value holding several values, stored in a CapacityList sized by the constructor and copied
 * into a fresh array by asArray.
 */
package com.dorrobex.style;

import com.dorrobex.util.CapacityList;

public class CssValueList extends CssValue {
	private static final long serialVersionUID = 5127399302611384561L;
	private final CapacityList<CssValue> values;

	public CssValueList(int capacity) {
		values = new CapacityList<>(capacity);
	}

	public void add(CssValue value) {
		values.add(value);
	}

	@Override
	public CssValue[] asArray() {
		return values.toArray(new CssValue[values.size()]);
	}
}
