package com.dorrobex.style;

import com.dorrobex.core.JsonParams;

// one parsed style sheet: selector -> declarations, with the scope (sheet URL or scope id) its url() values resolve against
public class StyleEntry {
	private final JsonParams rules;
	private String scopeId;

	public StyleEntry(JsonParams rules) {
		this.rules = rules;
	}

	public JsonParams getRules() {
		return rules;
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}
}
