package com.dorrobex.core.gesture;

import com.dorrobex.referer.script.JsObjectProxy;

/**
 * Tells which events are touch events, and when the one touch listener they share comes on or off.
 */
public class TouchEventTester {

	private final String[] events;

	public TouchEventTester(String[] events) {
		this.events = events;
	}

	public boolean isTouchEvent(String type) {
		for (String event : events) {
			if (event.equals(type)) {
				return true;
			}
		}
		return false;
	}

	public boolean shouldAttach(String type, boolean attach) {
		return attach;
	}

	// the listener goes only when no touch event is listened to any more
	public boolean shouldDetach(String type, boolean attach, JsObjectProxy holder) {
		if (attach) {
			return false;
		}
		for (String event : events) {
			if (holder.hasListener(event)) {
				return false;
			}
		}
		return true;
	}
}
