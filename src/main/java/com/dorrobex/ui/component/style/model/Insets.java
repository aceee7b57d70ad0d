/*
 * Four edge insets in top, right, bottom, left order; the px getters truncate, so 2.9 gives 2, and
 * hasAny counts only positive insets.
 */
package com.dorrobex.ui.component.style.model;

public class Insets {
	public float top;
	public float right;
	public float bottom;
	public float left;

	public void set(float top, float right, float bottom, float left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public int topPx() {
		return (int) top;
	}

	public int rightPx() {
		return (int) right;
	}

	public int bottomPx() {
		return (int) bottom;
	}

	public int leftPx() {
		return (int) left;
	}

	public boolean hasAny() {
		return top > 0 || right > 0 || bottom > 0 || left > 0;
	}

	public boolean isUniform() {
		return top == right && right == bottom && bottom == left;
	}
}
