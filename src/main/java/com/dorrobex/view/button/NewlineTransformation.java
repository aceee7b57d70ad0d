/*
 * Supplies the two parallel character arrays that the platform replacement transformation uses to
 * swap characters for display.
 */
package com.dorrobex.view.button;

import android.text.method.ReplacementTransformationMethod;

/**
 * Replaces line breaks with zero width no-break spaces.
 */
public class NewlineTransformation extends ReplacementTransformationMethod {

	private static final char[] ORIGINAL_CHARS = new char[] { '\n', '\r' };
	/**
	 * Paired by index with ORIGINAL_CHARS, so both arrays must stay the same length.
	 */
	private static final char[] REPLACEMENT_CHARS = new char[] { '\ufeff',
			'\ufeff' };

	@Override
	protected char[] getOriginal() {
		return ORIGINAL_CHARS;
	}

	@Override
	protected char[] getReplacement() {
		return REPLACEMENT_CHARS;
	}
}
