/*
 * Holds the per-view record that ComponentUtils keeps in a view tag: merged attributes, a data
 * map, the type and two separate ids.
 */
package com.dorrobex.a.component;

import com.dorrobex.core.JsonParams;

public class ViewState {
	private final JsonParams attributes;

	private ValueMap data;

	private String id;

	private String jsId;

	private String type;

	public ViewState() {
		attributes = new JsonParams();
		data = new ValueMap();
	}

	public String getJsId() {
		return jsId;
	}

	public void mergeAttributes(JsonParams attrs) {
		attributes.merge(attrs);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void putData(String key, Object value) {
		data.putValue(key, value);
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ValueMap getData() {
		return data;
	}

	public void setJsId(String jsId) {
		this.jsId = jsId;
	}

	/**
	 * Compares only against the id set through setId, not the JS id; a null argument never
	 * matches.
	 */
	public boolean matchesId(String otherId) {
		return otherId != null && otherId.equals(id);
	}

}
