/*
 * Adds an outer drop shadow to the background box. draw paints the base background and then, once
 * the shadow paint exists, the box outline offset and blurred, visible only outside the box.
 * buildPath traces the rounded outline from the resolved corner radii, and drawShadow clips that
 * outline out so the shadow never shows under the box. The offset, blur and solid-blur setters
 * create the paint, path and rectangle lazily; the color setter alone does not.
 */
package com.dorrobex.ui.drawable;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

public class BlurShadowDrawable extends BackgroundDrawable {
	private Paint shadowPaint;
	private Path shadowPath;
	private RectF shadowRect;

	/**
	 * Radius for a NORMAL blur; when positive it takes precedence over solidBlurRadius.
	 */
	protected float blurRadius;
	int solidBlurRadius;

	private int offsetX;
	private int offsetY;
	private int shadowColor;

	public BlurShadowDrawable() {
		super();
	}

	public BlurShadowDrawable(int color) {
		super(color);
	}

	private void drawShadow(Canvas canvas) {
		int width = getBounds().width();
		int height = getBounds().height();

		int saveCount = canvas.save();

		// The clip rectangle extends 1.5 × blurRadius past each side so the blur's fade fits; a
		// radius of 4 leaves 6 px.
		float shadowSize = blurRadius * 1.5f;
		int translateXOffset = offsetX;
		int translateYOffset = offsetY;

		// Must run before the clip and before shadowRect is reused below, since buildPath
		// overwrites shadowRect.
		buildPath(width, height);

		try {
			// Before API 26 the clip becomes the outline, and REVERSE_DIFFERENCE then keeps the
			// enlarged rectangle minus it; from API 26, clipOutPath followed by an intersecting
			// clipRect gives the same area.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				canvas.clipPath(shadowPath, Region.Op.REPLACE);
			} else {
				canvas.clipOutPath(shadowPath);
			}
		} catch (Exception e) {
			// skip the shadow when clipping fails
			e.printStackTrace();
			canvas.restoreToCount(saveCount);
			return;
		}
		shadowRect.left = -shadowSize + translateXOffset;
		shadowRect.top = -shadowSize + translateYOffset;
		shadowRect.right = width + translateXOffset + shadowSize;
		shadowRect.bottom = height + translateYOffset + shadowSize;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			canvas.clipRect(shadowRect, Region.Op.REVERSE_DIFFERENCE);
		} else {
			canvas.clipRect(shadowRect);
		}
		// Translating after clipping leaves the clip on the box while the drawn outline moves by
		// the offset.
		canvas.translate(translateXOffset, translateYOffset);

		shadowPaint.setColor(shadowColor);
		if (blurRadius > 0) {
			shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius,
					BlurMaskFilter.Blur.NORMAL));
		} else if (solidBlurRadius > 0) {
			shadowPaint.setMaskFilter(new BlurMaskFilter(solidBlurRadius,
					BlurMaskFilter.Blur.SOLID));
		} else {
			shadowPaint.setMaskFilter(null);
		}
		canvas.drawPath(shadowPath, shadowPaint);

		canvas.restoreToCount(saveCount);
	}

	/**
	 * Scales all four radii by one ratio whenever two radii on a side exceed its length, so the
	 * arcs fit. A width of 100 with top radii of 80 and 40 gives a ratio of 100 / 120, making them
	 * about 66.7 and 33.3.
	 */
	private void buildPath(int width, int height) {
		float[] radii = getCornerRadii();
		float topLeftRadius = radii[0];
		float topRightRadius = radii[1];
		float bottomRightRadius = radii[2];
		float bottomLeftRadius = radii[3];
		//resolve the case where the radius of the two sides is greater than the actual length.
		if (topLeftRadius + topRightRadius > width) {
			float radiusRatio = width / (topLeftRadius + topRightRadius);
			topLeftRadius *= radiusRatio;
			topRightRadius *= radiusRatio;
			bottomRightRadius *= radiusRatio;
			bottomLeftRadius *= radiusRatio;
		}
		if (topRightRadius + bottomRightRadius > height) {
			float radiusRatio = height / (topRightRadius + bottomRightRadius);
			topLeftRadius *= radiusRatio;
			topRightRadius *= radiusRatio;
			bottomRightRadius *= radiusRatio;
			bottomLeftRadius *= radiusRatio;
		}
		if (bottomRightRadius + bottomLeftRadius > width) {
			float radiusRatio = width / (bottomRightRadius + bottomLeftRadius);
			topLeftRadius *= radiusRatio;
			topRightRadius *= radiusRatio;
			bottomRightRadius *= radiusRatio;
			bottomLeftRadius *= radiusRatio;
		}
		if (topLeftRadius + bottomLeftRadius > height) {
			float radiusRatio = height / (topLeftRadius + bottomLeftRadius);
			topLeftRadius *= radiusRatio;
			topRightRadius *= radiusRatio;
			bottomRightRadius *= radiusRatio;
			bottomLeftRadius *= radiusRatio;
		}

		// shadow contour
		shadowPath.reset();
		// Four quarter arcs run clockwise from the top-left, each in a square twice its radius;
		// arcTo without forceMoveTo joins them with straight edges, and a zero radius collapses to
		// the corner point.
		shadowRect.left = 0;
		shadowRect.top = 0;
		shadowRect
				.right = topLeftRadius * 2;
		shadowRect.bottom = topLeftRadius * 2;
		shadowPath.arcTo(shadowRect,
				180,
				90, false);

		shadowRect.left = width - topRightRadius * 2;
		shadowRect.top = 0;
		shadowRect.right = width;
		shadowRect.bottom = topRightRadius * 2;
		shadowPath.arcTo(shadowRect,
				-90,
				90, false);

		shadowRect.left = width - bottomRightRadius * 2;
		shadowRect.top = height - bottomRightRadius * 2;
		shadowRect.right = width;
		shadowRect.bottom = height;
		shadowPath.arcTo(shadowRect,
				0,
				90, false);

		shadowRect.left = 0;
		shadowRect.top = height
				- bottomLeftRadius * 2;
		shadowRect
				.right = bottomLeftRadius * 2;
		shadowRect.bottom = height;
		shadowPath.arcTo(shadowRect,
				90,
				90, false);
		shadowPath.close();
	}

	/**
	 * From API 21 on, the subclass with an empty getOutline is returned.
	 */
	public static BlurShadowDrawable create(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			return new ShadowDrawableApi21(color);
		} else {
			return new BlurShadowDrawable(color);
		}
	}

	public static BlurShadowDrawable createDefault() {
		if (Build.VERSION.SDK_INT >= 21) {
			return new ShadowDrawableApi21();
		} else {
			return new BlurShadowDrawable();
		}
	}

	/**
	 * The path, rectangle and paint are created together; draw checks for a non-null shadowPaint.
	 */
	private void initPaint() {
		if (shadowPaint == null) {
			shadowPath = new Path();
			shadowRect = new RectF();
			shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
	}

	public void set(int offsetX, int offsetY, float blurRadius, int shadowColor) {
		setOffset(offsetX, offsetY);
		setBlurRadius(blurRadius);
		setShadowColor(shadowColor);
	}

	public void setSolidBlurRadius(int radius) {
		solidBlurRadius = radius;
		if (solidBlurRadius > 0) {
			initPaint();
		}
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
		if (offsetX != 0 || offsetY != 0) {
			initPaint();
		}
	}

	public void setBlurRadius(float radius) {
		blurRadius = radius;
		if (blurRadius > 0) {
			initPaint();
		}
	}

	/**
	 * Does not create the paint, so a color alone draws no shadow.
	 */
	public void setShadowColor(int color) {
		shadowColor = color;
	}

	@Override
	public void draw(Canvas canvas) {
		// The shadow is drawn after the background but clipped to outside the box, so it never
		// covers it.
		super.draw(canvas);
		if (shadowPaint != null) {
			drawShadow(canvas);
		}
	}
}
