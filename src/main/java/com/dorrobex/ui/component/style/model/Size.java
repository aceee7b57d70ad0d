/*
 * An immutable width and height; sameAs compares exactly and is false for null, and the int
 * getters truncate.
 */
package com.dorrobex.ui.component.style.model;

public class Size {
	public final float width;
	public final float height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public int intWidth() {
		return (int) width;
	}

	public int intHeight() {
		return (int) height;
	}

	public boolean sameAs(Size other) {
		return other != null && other.width == width && other.height == height;
	}
}
