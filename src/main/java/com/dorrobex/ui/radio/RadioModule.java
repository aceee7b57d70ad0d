/*
 * Registers the "radio" component type. It supplies default styles of 25 by 25 and builds each
 * button as a RadioButtonView. Each button centres its content vertically against the left edge
 * and uses an UppercaseTransformation as its transformation method.
 */
package com.dorrobex.ui.radio;

import android.view.Gravity;
import android.widget.Button;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.view.button.UppercaseTransformation;
import com.dorrobex.a.h.a.checkbox.CompoundButtonHandler;

public class RadioModule extends CompoundButtonHandler {

	public RadioModule(RefererContract referer) {
		super(referer);
	}
	
	@Override
	public String getType() {
		return "radio";
	}

	@Override
	public JsonParams getDefault() {
		JsonParams styles = new JsonParams();
		styles.put("height", 25);
		styles.put("width", 25);
		return styles;
	}

	@Override
	public Button createButton(JsonParams styles) {
		return createRadioButton(styles);
	}
	
	/**
	 * The styles argument is not read here.
	 */
	public RadioButtonView createRadioButton(JsonParams styles) {
		RadioButtonView radio = new RadioButtonView(getContext());
		radio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		radio.setTransformationMethod(new UppercaseTransformation());
		return radio;
	}

}
