/*
 * Event payload map whose put calls are redirected into a nested "detail" map. The top level holds
 * "detail" from construction, an optional "dataset", and any keys set through putRaw.
 */
package com.dorrobex.event;

import com.dorrobex.a.component.ValueMap;

import java.util.Map;

public class EventDetail extends ObjectMap {
	
	private static final long serialVersionUID = 2979035365525047708L;
	
	private ObjectMap detailMap = new ObjectMap();
	
	public EventDetail() {
		super.put("detail", detailMap);
	}
	
	/**
	 * A null map adds no "dataset" key; returns this for chaining, though typed as Object.
	 */
	public final Object withDataset(ValueMap data) {
		if (data != null) {
			super.put("dataset", data);
		}
		
		return this;
	}
	
	public final Object putDetail(String key, Object value) {
		return detailMap.put(key, value);
	}
	
	public final Object putRaw(String key, Object value) {
		return super.put(key, value);
	}
	
	/**
	 * Redirected so callers using the Map interface fill the detail, e.g. put("x", 1) yields
	 * {detail: {x: 1}}.
	 */
	@Override
	public Object put(String key, Object value) {
		return putDetail(key, value);
	}
	
	@Override
	public final void putAll(Map<? extends String, ? extends Object> m) {
		throw new UnsupportedOperationException("putAll(Map) is not supported in EventDetail");
	}
	
}
