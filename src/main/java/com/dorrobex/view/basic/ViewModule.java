/*
 * Registers the "view" type. Each createView call returns a new ViewElement on the module's scope
 * and ignores the attributes. Event listening is passed to the base handler unchanged.
 */
package com.dorrobex.view.basic;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.CompositeHandler;

public class ViewModule extends CompositeHandler {

	public ViewModule(RefererContract scope) {
		super(scope);
	}

	@Override
	public View createView(JsonParams attributes) {
		return new ViewElement(getScope());
	}

	@Override
	public String getType() {
		return "view";
	}

	@Override
	public void listen(String apiId, View view, String event, boolean enable) {
		super.listen(apiId, view, event, enable);
	}

}
