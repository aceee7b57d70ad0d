/*
 * A list of style rules with lookup by selector and conversion to a selector-to-declarations map;
 * every element must be a StyleRule, or the casts fail.
 */
package com.dorrobex.css.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RuleList<Node> extends ArrayList<Node> {
	private static final long serialVersionUID = 1L;

	public boolean containsSelector(String selector){
		return indexOfSelector(selector) >= 0;
	}
	public int indexOfSelector(String selector){
		for(int i=0 ; i<this.size();i++){
			StyleRule sr = (StyleRule) this.get(i);
			if (sr.getName().equals(selector)) {
				return i;
			}
		}
		return -1;
	}
	public Map<String, Object> toMap(){
		// Keeps list order; a repeated selector's later declarations replace earlier ones at the
		// first position.
		Map<String, Object> map = new LinkedHashMap<>();
		for(Node node : this){
			StyleRule sr = (StyleRule) node;
			map.put(sr.getName(), sr.getDeclarations());
		}
		return map;
	}
}
