/*
 * A plain container view: a ContainerLayout built on the given scope that prints itself as
 * "[view]".
 */
package com.dorrobex.view.basic;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;

public class ViewElement extends ContainerLayout {

	public ViewElement(RefererContract scope) {
		super(scope);
	}

	@Override
	public String toString() {
		return "[view]";
	}

}
