/*
 * Draws fresh from its bounds on each call. The stroke width scales with the smaller side. The
 * shape is painted in uncheckedColor, then the tick in checkedColor, each colour's alpha scaled by
 * the drawable's alpha. The radio's default fill is the square's default tick colour.
 */
package com.dorrobex.core.component.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The checked layer of a check box (square frame) or radio (filled circle):
 * the shape in the unchecked colour, the tick in the checked colour.
 */
public class CheckableColorDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final boolean round;
	private int checkedColor;
	private int uncheckedColor;
	private int alpha = 255;

	public CheckableColorDrawable(boolean round) {
		this.round = round;
		checkedColor = round ? 0xFFFFFFFF : 0xFF09BB07;
		uncheckedColor = round ? 0xFF09BB07 : 0xFFD1D1D1;
	}

	public void setCheckedColor(int color) {
		checkedColor = color;
		invalidateSelf();
	}

	public void setUncheckedColor(int color) {
		uncheckedColor = color;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		RectF r = new RectF(getBounds());
		// One twelfth of the smaller side, at least 1px, e.g. a 24px box gets a 2px stroke.
		float stroke = Math.max(1f, Math.min(r.width(), r.height()) / 12f);
		paint.setStrokeWidth(stroke);
		paint.setColor(uncheckedColor);
		// Alphas multiply, e.g. colour alpha 255 and drawable alpha 128 give 128.
		paint.setAlpha(Color.alpha(uncheckedColor) * alpha / 255);
		if (round) {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawOval(r, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			// Insets by half a stroke so the outline stays inside the bounds; the tick then uses
			// this smaller rect.
			r.inset(stroke / 2, stroke / 2);
			canvas.drawRect(r, paint);
		}
		Path tick = new Path();
		// The tick runs from (25%, 50%) down to (43%, 68%) and up to (75%, 32%) of the rect.
		tick.moveTo(r.left + r.width() * 0.25f, r.top + r.height() * 0.5f);
		tick.lineTo(r.left + r.width() * 0.43f, r.top + r.height() * 0.68f);
		tick.lineTo(r.left + r.width() * 0.75f, r.top + r.height() * 0.32f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(checkedColor);
		paint.setAlpha(Color.alpha(checkedColor) * alpha / 255);
		canvas.drawPath(tick, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		// The filter applies to both shape and tick; no redraw is requested here.
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Always reported translucent, whatever the colours.
		return PixelFormat.TRANSLUCENT;
	}
}
