/*
 * Shows a radio button as a form field and reports a name/value pair for form submission. It
 * removes the platform check indicator and uses a factory-made state background instead. The name
 * comes from ComponentUtils.getJsId and the value comes from a view tag. Resetting only unchecks
 * the button.
 */
package com.dorrobex.ui.radio;

import android.content.Context;
import android.widget.RadioButton;

import com.dorrobex.style.TextStyler;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.core.component.drawable.DrawableFactory;
import com.dorrobex.ui.drawable.StateSelectorDrawable;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.a.h.a.view2.ViewMarker;

public class RadioButtonView extends RadioButton implements FormField, ViewMarker {
	
	private StateSelectorDrawable background;
	
	public RadioButtonView(Context context) {
		super(context);
		TextStyler.resetSmallText(this);
		// With the button drawable removed, the background is the only thing that shows the
		// checked state.
		setButtonDrawable(null);
		background = DrawableFactory.create(5);
		setBackground(background);
	}
	
	@Override
	public KeyValue getFormValue() {
		String name = ComponentUtils.getJsId(this);
		if(name == null) return null;
		// resource id of the tag holding the submitted value
		String value = (String) this.getTag(2130968581);
		// An unchecked button with no value tag is left out of the submission, and a checked one
		// with no tag submits "on".
		if(value == null && isChecked() == false) return null;
		if(value == null) value = "on";
		return new KeyValue(name, value);
	}
	
	@Override
	public void resetValue() {
		setChecked(false);
	}

	@Override
	public int getFieldType() {
		return 5;
	}
	
	@Override
	public String toString() {
		return "[radio]";
	}
	
}
