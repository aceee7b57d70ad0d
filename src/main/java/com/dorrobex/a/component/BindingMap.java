/*
 * Maps attribute names to binding expressions for one view and records the component type whose
 * operator applies them.
 */
package com.dorrobex.a.component;

import java.util.Hashtable;

public class BindingMap extends Hashtable<String, String> {

	private static final long serialVersionUID = -664937512206338949L;

	private String type;

	public BindingMap(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void putBinding(String attribute, String expression) {
		put(attribute, expression);
	}
}
