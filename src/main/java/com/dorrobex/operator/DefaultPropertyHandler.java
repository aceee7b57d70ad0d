/*
 * Property handler whose get always returns null and whose set ignores its input.
 */
package com.dorrobex.operator;

import com.dorrobex.core.JsonParams;

public class DefaultPropertyHandler<T> implements PropertyHandler<T> {

	@Override
	public Object get(T object, String key) {
		return null;
	}

	@Override
	public void set(T object, JsonParams value) {
		
	}

}
