/*
 * Ordered list of listeners that can be searched or removed by class, with a hook subclasses
 * override to react to removals.
 */
package com.dorrobex.event;

import java.util.ArrayList;

public class ListenerRegistry<T> {
	
	private final ArrayList<T> listeners = new ArrayList<T>();

	public ArrayList<T> getListeners() {
		return listeners;
	}

	public void removeListenersOf(Class<? extends T> type) {
		// Walks from the end and matches the exact class, so instances of subclasses of type are
		// kept.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			T listener = listeners.get(i);
			if (listener.getClass().equals(type)) {
				onListenerRemoved(listener);
				listeners.remove(listener);
			}
		}
	}

	protected void onListenerRemoved(T listener) {
	}

	public void addListener(T listener) {
		this.listeners.add(listener);
	}
	
	public boolean hasListener(Class<? extends T> type) {
		return findListener(type) != null;
	}

	/**
	 * Matches with isInstance, unlike removal, so subclasses count; no match returns null and two
	 * matches throw IllegalStateException.
	 */
	public T findListener(Class<? extends T> type) {
		T found = null;
		for (int i = listeners.size() - 1; i >= 0; i--) {
			T listener = listeners.get(i);
			if (type.isInstance(listener)) {
				if (found == null) {
					found = listener;
				} else {
					throw new IllegalStateException("Found two matching listeners for " + type);
				}
			}
		}
		
		return found;
	}

}
