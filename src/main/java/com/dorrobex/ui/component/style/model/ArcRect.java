/*
 * A RectF set from an origin and a size instead of four edges.
 */
package com.dorrobex.ui.component.style.model;

import android.graphics.RectF;

public class ArcRect extends RectF {
	public void setFrame(float x, float y, float width, float height) {
		set(x, y, x + width, y + height);
	}
}
