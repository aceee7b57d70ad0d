package com.dorrobex.style;

import com.dorrobex.core.JsonParams;

// the declarations a view takes from the style sheets; their source (the bind ref) is where url() values resolve
public class LayoutInfo {
	private final JsonParams attributes;

	public LayoutInfo() {
		attributes = new JsonParams();
	}

	private LayoutInfo(JsonParams attributes) {
		this.attributes = attributes;
	}

	public static LayoutInfo of(String selector, StyleEntry entry) {
		JsonParams rule = entry.getRules().getObject(selector);
		if (rule == null) {
			return null;
		}
		LayoutInfo info = new LayoutInfo(new JsonParams(rule));
		info.addBindRef(entry.getScopeId());
		return info;
	}

	public boolean isEmpty() {
		return attributes.isEmpty();
	}

	public void merge(LayoutInfo other) {
		attributes.merge(other.attributes);
	}

	public String getBindRef() {
		return attributes.getSource();
	}

	public void addBindRef(String bindRef) {
		attributes.setSource(bindRef);
	}

	public JsonParams getBaseAttributes() {
		return attributes;
	}

	// the sheets give no separate part for marker (text) widgets: every declaration is in the base attributes
	public JsonParams getMarkerAttributes() {
		return null;
	}
}
