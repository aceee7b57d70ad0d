/*
 * A solid color drawable whose intrinsic width and height come from two public fields, letting a
 * plain color report a size; the default of -1 means none.
 */
package com.dorrobex.ui.drawable;

import android.graphics.drawable.ColorDrawable;

public class SizedColorDrawable extends ColorDrawable {

	public int intrinsicWidth = -1;
	public int intrinsicHeight = -1;

	public SizedColorDrawable() {
		super();
	}

	public SizedColorDrawable(int color) {
		super(color);
	}

	@Override
	public int getIntrinsicHeight() {
		return intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return intrinsicWidth;
	}
}
