/*
 * Div-based view whose one override reports the type "ul", leaving layout and content to DivView.
 */
package com.dorrobex.html.list;

import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.html.div.DivView;

public class UnorderedList extends DivView {
	
	public UnorderedList(RefererContract page) {
		super(page);
	}

	@Override
	public String getType() {
		return "ul";
	}

}
