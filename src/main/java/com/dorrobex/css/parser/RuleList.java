package com.dorrobex.css.parser;

import java.util.ArrayList;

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
}
