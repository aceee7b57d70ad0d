/*
 * Holds an x and a y offset for each of the four corners, set in top-left, top-right, bottom-left,
 * bottom-right order.
 */
package com.dorrobex.ui.component.style.model;

import android.graphics.PointF;

public class CornerOffsets {
	public final Corner topLeft = new Corner();
	public final Corner topRight = new Corner();
	public final Corner bottomLeft = new Corner();
	public final Corner bottomRight = new Corner();

	public void set(float topLeftX, float topLeftY, float topRightX, float topRightY,
			float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY) {
		topLeft.set(topLeftX, topLeftY);
		topRight.set(topRightX, topRightY);
		bottomLeft.set(bottomLeftX, bottomLeftY);
		bottomRight.set(bottomRightX, bottomRightY);
	}

	public boolean hasRadius() {
		// A corner counts when either axis is nonzero, negatives included, unlike CornerRadii,
		// which counts only positive radii.
		return topLeft.nonZero() || topRight.nonZero() || bottomLeft.nonZero() || bottomRight.nonZero();
	}

	public static class Corner extends PointF {
		public boolean nonZero() {
			return x != 0 || y != 0;
		}
	}
}
