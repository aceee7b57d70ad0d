/*
 * Stores per-view data as a HashMap, converting JsonParams values to plain HashMaps on insert.
 * Because put routes through putValue, every key must be a String.
 */
package com.dorrobex.a.component;

import com.dorrobex.core.JsonParams;

import java.util.HashMap;

public class ValueMap extends HashMap {

	private static final long serialVersionUID = -2675802949269856418L;

	public synchronized Object putValue(String key, Object value) {
		if (value != null && value instanceof JsonParams) {
			return super.put(key, JsonParams.toHashMap((JsonParams) value));
		}
		return super.put(key, value);
	}

	@Override
	public Object put(Object key, Object value) {
		return putValue((String) key, value);
	}

}
