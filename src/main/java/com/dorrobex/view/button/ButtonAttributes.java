/*
 * Applies button attributes on top of the text styling handler. A type of submit or reset attaches
 * a form action to the button; on click, that action finds the nearest Form ancestor and submits
 * or resets it. The TextView-level applyProperties entry is redirected through applyButton, which
 * handles the type before the base properties. The text and alignment hooks are overridden with
 * button-specific versions.
 */
package com.dorrobex.view.button;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.TextStyleHandler;
import com.dorrobex.a.h.a.view2.Form;

public class ButtonAttributes<T extends Button> extends TextStyleHandler  {

	public ButtonAttributes(RefererContract scope) {
		super(scope);
	}

	/**
	 * Recurses up through View parents until one is a Form. Once the chain reaches a parent that
	 * is not a View, it returns null, so a button outside any Form gets null.
	 */
	private View findFormParent(View v) {
		View p = v.getParent() instanceof View ? (View) v.getParent() : null;
		if (p != null && !(p instanceof Form)) {
			return findFormParent(p);
		}
		return p;
	}

	private void applyButtonType(Button button, JsonParams attributes) {
		// Only reset and submit bind an action; button and any other value leave clicks alone.
		// This runs only after has("type") has been checked.
		switch (attributes.optString("type")) {
		case "reset":
			bindResetClick(button);
			break;
		case "submit":
			bindSubmitClick(button);
			break;
		case "button":
			break;
		default:
			break;
		}

	}

	/**
	 * Assumes the widget is a ButtonView. The form is looked up at click time, not when the action
	 * is bound.
	 */
	protected void bindSubmitClick(Button btn) {
		((ButtonView) btn).setFormAction(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Form form = (Form) findFormParent(view);
				if (form != null) {
					form.submit();
				}
			}
		});
	}

	public void applyButton(T widget, JsonParams attrs) {
		if (attrs.has("type")) {
			applyButtonType(widget, attrs);
		}
		super.applyProperties(widget, attrs);
	}

	@Override
	protected void applyText(TextView widget, JsonParams attrs) {
		applyButtonText((Button) widget, attrs);
	}

	protected void bindResetClick(Button btn) {
		((ButtonView) btn).setFormAction(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Form form = (Form) findFormParent(view);
				if (form != null) {
					form.reset();
				}
			}
		});
	}

	protected void applyButtonProperties(T widget, JsonParams attrs) {
		// Radio buttons and checkboxes skip the base text alignment.
		if (!(widget instanceof RadioButton) && !(widget instanceof CheckBox)) {
			super.applyTextAlign(widget, attrs);
		}
	}

	@Override
	public void applyProperties(TextView widget, JsonParams attrs) {
		applyButton((T) widget, attrs);
	}

	protected void applyButtonText(Button widget, JsonParams attrs) {
		String text = attrs.optString("text");
		if (text != null) {
			widget.setText(text);
			// A toggle button gets the same label for both its on and off states.
			if (widget instanceof ToggleButton) {
				((ToggleButton) widget).setTextOn(text);
				((ToggleButton) widget).setTextOff(text);
			}
		}
	}

	@Override
	protected void applyTextAlign(TextView widget, JsonParams attrs) {
		applyButtonProperties((T) widget, attrs);
	}

}
