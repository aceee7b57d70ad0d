/*
 * Optional per-object property accessor that an operator can return from getProHandler.
 * OperatorRouter.getProperty consults it before the operator's own get.
 */
package com.dorrobex.operator;

import com.dorrobex.core.JsonParams;

public interface PropertyHandler<T> {

	public Object get(T object, String key);
	
	public void set(T object, JsonParams value);
	
}
