package com.dorrobex.view.button;

import android.view.View;

/**
 * Defines the transformation method that will be used to convert on screen text
 * into all caps.
 */
public final class UppercaseTransformation extends NewlineTransformation {

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		// This replaces the parent transformation, so line breaks are kept. Case follows the
		// default locale.
		return source != null ? source.toString().toUpperCase() : source;
	}

}
