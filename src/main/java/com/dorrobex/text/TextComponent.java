/*
 * Provides the "text" component type. It builds an AutoLinesTextView for each view request and
 * sends every property read and write through one TextStyleHandler, which is built from the same
 * RefererContract and shared by all views of this component.
 */
package com.dorrobex.text;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class TextComponent extends ViewComponent {

	private final TextStyleHandler<AutoLinesTextView> handler;
	
	public TextComponent(RefererContract c) {
		super(c);
		handler = new TextStyleHandler<>(c);
	}

	@Override
	public String getType() {
		return "text";
	}
	
	public PropertyHandler<AutoLinesTextView> getHandler(AutoLinesTextView view) {
		return handler;
	}
	
	public AutoLinesTextView newTextView(JsonParams params) {
		return new AutoLinesTextView(getContext());
	}

	@Override
	public View createView(JsonParams params) {
		return newTextView(params);
	}

	@Override
	public PropertyHandler getProHandler(Object o) {
		// The cast assumes only views created by this component are passed in.
		return getHandler((AutoLinesTextView) o);
	}
}
