/*
 * Registers the "button" type. createView builds a ButtonView, and getDefault supplies padding,
 * border, radius and background. Property and listen calls are cast and routed to typed helpers.
 */
package com.dorrobex.view.button;

import android.view.View;
import android.widget.Button;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;

public class ButtonModule<T extends Button> extends ViewComponent {

	/**
	 * One ButtonAttributes is shared by every button of this module; getAttributeHelper returns it
	 * whatever button is passed.
	 */
	private final ButtonAttributes attributes;

	public ButtonModule(RefererContract scope) {
		super(scope);
		attributes = new ButtonAttributes<>(scope);
	}

	public T createButton(JsonParams attributes) {
		return (T) new ButtonView(getContext());
	}

	public ButtonAttributes getAttributeHelper(T button) {
		return attributes;
	}

	public void listenButton(String apiId, T button, String event, boolean enable) {
		super.listen(apiId, button, event, enable);
	}

	@Override
	public View createView(JsonParams attributes) {
		return createButton(attributes);
	}

	@Override
	public JsonParams getDefault() {
		// Builds a new map on each call, so a caller may change it without affecting later
		// defaults.
		JsonParams attr = new JsonParams();
		attr.put("padding", "6px 20px");
		attr.put("border", "1px solid #dfdfdf");
		attr.put("borderRadius", "4px");
		attr.put("backgroundColor", "#f8f8f8");
		return attr;
	}

	@Override
	public PropertyHandler getProHandler(Object self) {
		return getAttributeHelper((T) self);
	}

	@Override
	public String getType() {
		return "button";
	}

	@Override
	public void listen(String apiId, Object button, String event, boolean enable) {
		listenButton(apiId, (T) button, event, enable);
	}


}
