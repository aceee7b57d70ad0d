/*
 * Builds outline providers that clip a view to a rounded rectangle, its radius recomputed from the
 * view's current size on each call.
 */
package com.dorrobex.ui.component.style;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class DimensionUtil {
	// a value below 1 is a fraction (a percent radius) of the shorter side
	public static float resolve(int width, int height, float value) {
		// For example, 0.5 on a 200 by 100 view gives 50, while 8 stays 8.
		return value < 1 ? value * Math.min(width, height) : value;
	}

	public static ViewOutlineProvider createOutlineProvider(final float radius) {
		return new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				int width = view.getWidth();
				int height = view.getHeight();
				outline.setRoundRect(0, 0, width, height, resolve(width, height, radius));
			}
		};
	}
}
