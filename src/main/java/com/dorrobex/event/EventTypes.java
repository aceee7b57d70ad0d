/*
 * Sorts script event names into click-like (click, tap, select) and input-like (input, change);
 * null or any other name matches neither.
 */
package com.dorrobex.event;

public class EventTypes {

	public static boolean isClickEvent(String eventType) {
		return "click".equals(eventType) || "tap".equals(eventType) || "select".equals(eventType);
	}

	public static boolean isInputEvent(String eventType) {
		return "input".equals(eventType) || "change".equals(eventType);
	}

}
