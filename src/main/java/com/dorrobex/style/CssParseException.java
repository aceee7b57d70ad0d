/*
 * Checked exception that CssParser throws internally for values it cannot parse, with an optional
 * message.
 */
package com.dorrobex.style;

public class CssParseException extends Exception {
	private static final long serialVersionUID = 4377922922710748438L;

	public CssParseException() {
		super();
	}
	
	public CssParseException(String detailMessage) {
		super(detailMessage);
	}
	
}
