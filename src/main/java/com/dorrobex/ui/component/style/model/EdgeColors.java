/*
 * A color per border edge, set in top, right, bottom, left order; isUniform tells whether one
 * color serves all four.
 */
package com.dorrobex.ui.component.style.model;

public class EdgeColors {
	public int top;
	public int right;
	public int bottom;
	public int left;

	public void set(int top, int right, int bottom, int left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public boolean isUniform() {
		return top == right && right == bottom && bottom == left;
	}
}
