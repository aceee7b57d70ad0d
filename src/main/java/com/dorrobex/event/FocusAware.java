/*
 * Lets a view be told whether it is gaining or losing focus.
 */
package com.dorrobex.event;

public interface FocusAware {
	
	void setFocusState(FocusState state);
	
	public static enum FocusState {
		LOOSING,
		GAINING
	}
	
}
