/*
 * One radius per corner, used for both axes and turned into the eight-value arrays
 * GradientDrawable and Path take; set takes bottom-left before bottom-right, unlike those arrays.
 */
package com.dorrobex.ui.component.style.model;

public class CornerRadii {
	public float topLeft;
	public float topRight;
	public float bottomLeft;
	public float bottomRight;

	public void set(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
	}

	public boolean hasRadius() {
		return topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0;
	}

	// GradientDrawable / Path order: top-left, top-right, bottom-right, bottom-left, each as (x, y)
	public float[] toRadiiArray() {
		return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
	}

	// the radii of the rectangle inside the given insets
	public float[] innerRadii(float left, float top, float right, float bottom) {
		return new float[]{
				Math.max(0, topLeft - left), Math.max(0, topLeft - top),
				Math.max(0, topRight - right), Math.max(0, topRight - top),
				Math.max(0, bottomRight - right), Math.max(0, bottomRight - bottom),
				Math.max(0, bottomLeft - left), Math.max(0, bottomLeft - bottom)};
	}
}
