/*
 * Keeps sets of objects under a target id, so one object of a given exact class can later be read
 * with peek or removed with take.
 */
package com.dorrobex.operator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObjectStore {

	private final Map<String, Set<Object>> store = new HashMap<String, Set<Object>>();

	/**
	 * Matches the exact class only, so subclasses are skipped. If a set holds two objects of the
	 * same class, which one is taken depends on HashSet iteration order.
	 */
	private <T> T takeFromSet(Set<Object> candidates, Class<T> type) {
		T object = null;
		Iterator<Object> iterator = candidates.iterator();
		while (iterator.hasNext()) {
			Object candidate = iterator.next();
			if (candidate.getClass() == type) {
				iterator.remove();
				object = type.cast(candidate);
				break;
			}
		}
		return object;
	}

	public <T> T take(String targetId, Class<T> targetType) {
		Set<Object> candidates = store.get(targetId);
		T result = null;
		if (candidates != null) {
			result = takeFromSet(candidates, targetType);
			// Removes an emptied set, so the store never keeps an id with no objects.
			if (candidates.isEmpty()) {
				store.remove(targetId);
			}
		}
		return result;
	}

	public void removeAll(String target) {
		Set<Object> candidates = store.get(target);
		if (candidates != null) {
			store.remove(target);
		}
	}

	/**
	 * Backed by a HashSet, so putting an equal object twice under one id stores it only once.
	 */
	public void put(String targetId, Object obj) {
		Set<Object> candidates = store.get(targetId);
		if (candidates == null) {
			candidates = new HashSet<Object>();
		}
		candidates.add(obj);
		store.put(targetId, candidates);
	}

	public <T> T peek(String targetId, Class<T> targetType) {
		Set<Object> candidates = store.get(targetId);
		if (candidates != null) {
			for (Object candidate : candidates) {
				if (candidate.getClass().equals(targetType)) {
					return targetType.cast(candidate);
				}
			}
		}
		return null;
	}

}
