/*
 * A dialog without a title bar, anchored to the bottom of the screen, full width and as tall as
 * its content.
 */
package com.dorrobex.a.h.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class PickerDialog extends Dialog {

	public PickerDialog(Context context) {
		super(context);
		// Window features must be requested before any content is set, so this stays first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
