/*
 * Paints a CSS-style box background for an Android view: a fill color, per-edge border widths and
 * colors, corner radii, and an optional image drawn on top with its own position, size and tiling.
 * Setters only record values into index-keyed attribute maps and mark the drawable dirty.
 * updateDrawable runs from draw and onBoundsChange, resolves those values into insets, edge colors
 * and radii, and rebuilds an inner drawable. That inner drawable is a GradientDrawable for a plain
 * fill or a uniform border, a LayerDrawable for a uniform border whose alpha differs from
 * opaqueAlpha, and otherwise a NinePatchDrawable over a cached bitmap; nothing is built until
 * bounds have been set once.
 */
package com.dorrobex.ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.dorrobex.css.parser.ColorParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.ui.component.style.DimensionUtil;
import com.dorrobex.ui.component.style.model.ArcRect;
import com.dorrobex.ui.component.style.model.CornerOffsets;
import com.dorrobex.ui.component.style.model.CornerRadii;
import com.dorrobex.ui.component.style.model.EdgeColors;
import com.dorrobex.ui.component.style.model.FloatAttributes;
import com.dorrobex.ui.component.style.model.Insets;
import com.dorrobex.ui.component.style.model.IntAttributes;
import com.dorrobex.ui.component.style.model.Size;
import com.dorrobex.referer.task.ScreenUtils;

public class BackgroundDrawable extends Drawable {
	/**
	 * Reference alpha: a uniform border takes the single-stroke path only when its alpha equals
	 * this, and the paint's alpha is reset to it after the clearing pass in drawBorderBitmap.
	 */
	private static final int opaqueAlpha = Color.alpha(ColorParser.DEFAULT_COLOR);
	/**
	 * Border widths keyed by edge index: 0 left, 1 top, 2 right, 3 bottom, as updateInsetValues
	 * reads them back.
	 */
	private FloatAttributes insetValues = new FloatAttributes();
	/**
	 * Corner radii keyed 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, stored unresolved
	 * and resolved against the bounds in updateRadiusValues.
	 */
	private FloatAttributes cornerValues = new FloatAttributes();
	/**
	 * Edge colors keyed like insetValues; a missing edge falls back to ColorParser.DEFAULT_COLOR.
	 */
	private IntAttributes colorValues = new IntAttributes();
	private int color = 0;
	/**
	 * The rebuilt inner background, null when there is neither a visible fill nor any border.
	 */
	private Drawable drawable;
	/**
	 * Set by every setter that changes a value and by onBoundsChange; cleared at the start of a
	 * rebuild.
	 */
	private boolean dirty = false;
	private boolean boundsSet = false;
	/**
	 * Resolved forms of the three attribute maps, refreshed by updateAttributes before each
	 * rebuild.
	 */
	private Insets insets;
	private CornerRadii corners;
	private EdgeColors colors;

	private Paint paint;
	private Path path;
	/**
	 * Bitmap cache for the nine-patch border path; cacheSize is the size at which cacheBitmap can
	 * be reused, and becomes null after recycleBitmap.
	 */
	private Canvas cacheCanvas;
	private Size cacheSize;
	private Bitmap cacheBitmap;

	/**
	 * Background-image layer drawn over the inner drawable; the tile modes and the CSS position
	 * and size values steer drawImage.
	 */
	private Drawable image;
	private Shader.TileMode tileX;
	private Shader.TileMode tileY;
	private CssValue positionX;
	private CssValue positionY;
	private CssValue sizeWidth;
	private CssValue sizeHeight;

	public BackgroundDrawable() {
		this(0);
	}

	public BackgroundDrawable(int color) {
		this.color = color;
	}

	/**
	 * Grows each side by the larger inner corner extent touching it, so the fixed, non-stretched
	 * border of the nine-patch holds whole corners. With a top inset of 2 and inner corners
	 * reaching 8 (top-left) and 5 (top-right) vertically, the top becomes 10.
	 */
	private static Insets inflateRect(Insets insets, CornerOffsets corners) {
		Insets result = new Insets();
		result.set(insets.top
                + Math.max(corners.topLeft.y, corners.topRight.y), insets.right
                + Math.max(corners.bottomRight.x, corners.topRight.x), insets.bottom
                + Math.max(corners.bottomLeft.y, corners.bottomRight.y), insets.left
                + Math.max(corners.topLeft.x, corners.bottomLeft.x));
		return result;
	}

	/**
	 * Inner corner radii per axis: the outer radius minus the inset of the adjacent edge, never
	 * below zero. A radius of 10 with a left inset of 3 and a top inset of 2 gives the top-left
	 * corner (7, 8); a radius smaller than the border gives 0, a square inner corner.
	 */
	private static CornerOffsets cornerInsets(CornerRadii corners, Insets insets) {
		CornerOffsets result = new CornerOffsets();
		result.set(Math.max(0.0F, corners.topLeft - insets.left), Math
                .max(0.0F, corners.topLeft - insets.top), Math
                .max(0.0F, corners.topRight - insets.right), Math
                .max(0.0F, corners.topRight - insets.top), Math
                .max(0.0F, corners.bottomLeft - insets.left), Math
                .max(0.0F, corners.bottomLeft - insets.bottom), Math
                .max(0.0F, corners.bottomRight - insets.right), Math
                .max(0.0F, corners.bottomRight - insets.bottom));
		return result;
	}

	// Intersects the line through oldA and oldB with the ellipse inscribed in oval.
	private static void computeTangentPoints(RectF oval, PointF oldA,
                                             PointF oldB, PointF[] tangents) {
		// Works relative to the ellipse center with the line y = k x + m, and copies the inputs so
		// the caller's points are not moved.
		PointF center = new PointF(oval.centerX(), oval.centerY());
		oldA = new PointF(oldA.x, oldA.y);
		oldB = new PointF(oldB.x, oldB.y);
		oldA.x -= center.x;
		oldA.y -= center.y;
		oldB.x -= center.x;
		oldB.y -= center.y;
		// A vertical line, with equal x values, makes k infinite and the results NaN, which every
		// caller checks for.
		float k = (oldB.y - oldA.y) / (oldB.x - oldA.x);
		float w = oval.width() / 2.0F;
		float h = oval.height() / 2.0F;
		float m = oldA.y - oldA.x * k;
		// Substituting the line into x²/w² + y²/h² = 1 gives coefA x² + coefB x + w²(m² − h²) = 0;
		// halfSpan is half the distance between its two roots, and NaN when the line misses the
		// ellipse.
		float coefA = h * h + w * w * k * k;
		float coefB = 2.0F * w * w * m * k;
		float halfSpan = (float) Math.sqrt(w * w * (h * h - m * m) / coefA
				+ Math.pow(coefB / (2.0F * coefA), 2.0D));
		float midX = -coefB / (coefA * 2.0F);
		float resultA = midX + halfSpan;
		float resultB = midX - halfSpan;
		// tangents[0] gets the root with the larger x and tangents[1] the smaller, both shifted
		// back out of center-relative coordinates.
		tangents[0].set(resultA + center.x, k * resultA + m + center.y);
		tangents[1].set(resultB + center.x, center.y + (k * resultB + m));
	}

	/**
	 * Plain fill with no border: reuses an existing GradientDrawable or replaces whatever was
	 * there, clears any stroke, and applies radii only when some corner is rounded.
	 */
	private void updateSolidDrawable(boolean hasRadius) {
		GradientDrawable gradient;
		if (drawable instanceof GradientDrawable) {
			gradient = (GradientDrawable) drawable;
		} else {
			gradient = new GradientDrawable();
			gradient.setGradientType(GradientDrawable.RECTANGLE);
			drawable = gradient;
		}
		gradient.setColor(this.color);
		gradient.setStroke(0, Color.TRANSPARENT);
		if (hasRadius) {
			gradient.setCornerRadii(this.corners.toRadiiArray());
		} else {
			gradient.setCornerRadii(null);
		}

		// The bitmap cache is no longer used here, so it is freed; invalidateSelf also copies the
		// bounds onto the new inner drawable.
		recycleBitmap();
		invalidateSelf();
	}

	/**
	 * Border with unequal widths or colors: paints a small bitmap that the resulting
	 * NinePatchDrawable stretches over the bounds. Each edge becomes a quadrilateral from the
	 * outer edge to the inner corner points, filled with that edge's color; then the inner rounded
	 * area is cut out, the fill color goes behind, and the outer rounded shape is masked.
	 * innerRadii and outerRadii are eight-value arrays for Path.addRoundRect.
	 */
	private void drawBorderBitmap(float[] innerRadii, boolean hasColor,
                                  boolean hasRadius, float[] outerRadii) {
		CornerOffsets newCorner = cornerInsets(this.corners, this.insets);
		Insets inflatedInsets = inflateRect(this.insets, newCorner);
		// The bitmap is the fixed border area plus a 5 px stretchable middle on each axis: insets
		// of 2 with no radius give a 9 x 9 bitmap, while a radius of 10 with insets of 2 gives 10
		// + 5 + 10 = 25 per axis.
		Size newSize = new Size(inflatedInsets.left + 5.0F + inflatedInsets.right, inflatedInsets.top + 5.0F
                + inflatedInsets.bottom);
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}

		if (path == null) {
			path = new Path();
		}

		// At the same size the old bitmap is reused after being cleared to transparent; otherwise
		// a new one is allocated.
		if (cacheBitmap != null && newSize.sameAs(cacheSize)) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			cacheCanvas.drawPaint(paint);
			paint.setXfermode(null);
		} else {
			recycleBitmap();
			cacheBitmap = Bitmap.createBitmap(newSize.intWidth(), newSize.intHeight(),
                    Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheSize = newSize;
		}

		PointF oldPoint = new PointF();
		ArcRect rect = new ArcRect();
		PointF[] result = new PointF[]{new PointF(), new PointF()};
		// Each inner corner point starts at the square corner of the insets. For a rounded inner
		// corner it moves to where the diagonal from the matching outer corner meets the inner
		// corner ellipse, so adjacent edge colors meet along that diagonal.
		PointF topLeft = new PointF(this.insets.left, this.insets.top);
		if (newCorner.topLeft.nonZero()) {
			rect.setFrame(topLeft.x, topLeft.y, 2.0F * newCorner.topLeft.x,
                    2.0F * newCorner.topLeft.y);
			oldPoint.set(0.0F, 0.0F);
			computeTangentPoints(rect, oldPoint, topLeft, result);
			// On the left-hand corners the smaller-x intersection is the one facing the corner; a
			// NaN result keeps the square corner point.
			if (!Float.isNaN(result[1].x) && !Float.isNaN(result[1].y)) {
				topLeft.set(result[1]);
			}
		}

		PointF bottomLeft = new PointF(this.insets.left, newSize.height - this.insets.bottom);
		if (newCorner.bottomLeft.nonZero()) {
			rect.setFrame(bottomLeft.x, bottomLeft.y - 2.0F * newCorner.bottomLeft.y,
                    2.0F * newCorner.bottomLeft.x, 2.0F * newCorner.bottomLeft.y);
			oldPoint.set(0.0F, newSize.height);
			computeTangentPoints(rect, oldPoint, bottomLeft, result);
			if (!Float.isNaN(result[1].x) && !Float.isNaN(result[1].y)) {
				bottomLeft.set(result[1]);
			}
		}

		PointF topRight = new PointF(newSize.width - this.insets.right, this.insets.top);
		if (newCorner.topRight.nonZero()) {
			rect.setFrame(topRight.x - 2.0F * newCorner.topRight.x, topRight.y, 2.0F
					* newCorner.topRight.x, 2.0F * newCorner.topRight.y);
			oldPoint.set(newSize.width, 0.0F);
			computeTangentPoints(rect, oldPoint, topRight, result);
			// Right-hand corners take the larger-x intersection instead.
			if (!Float.isNaN(result[0].x) && !Float.isNaN(result[0].y)) {
				topRight.set(result[0]);
			}
		}

		PointF bottomRight = new PointF(newSize.width - this.insets.right, newSize.height
                - this.insets.bottom);
		if (newCorner.bottomRight.nonZero()) {
			rect.setFrame(bottomRight.x - 2.0F * newCorner.bottomRight.x, bottomRight.y - 2.0F
					* newCorner.bottomRight.y, 2.0F * newCorner.bottomRight.x, 2.0F
					* newCorner.bottomRight.y);
			oldPoint.set(newSize.width, newSize.height);
			computeTangentPoints(rect, oldPoint, bottomRight, result);
			if (!Float.isNaN(result[0].x) && !Float.isNaN(result[0].y)) {
				bottomRight.set(result[0]);
			}
		}

		// Each edge is drawn only when its width is positive, and the path is reset after each so
		// shapes do not accumulate.
		if (this.insets.right > 0.0F) {
			this.path.moveTo(newSize.width, 0.0F);
			this.path.lineTo(topRight.x, topRight.y);
			this.path.lineTo(bottomRight.x, bottomRight.y);
			this.path.lineTo(newSize.width, newSize.height);
			this.path.close();
			this.paint.setColor(this.colors.right);
			this.cacheCanvas.drawPath(this.path, this.paint);
			this.path.reset();
		}

		if (this.insets.bottom > 0.0F) {
			this.path.moveTo(0.0F, newSize.height);
			this.path.lineTo(bottomLeft.x, bottomLeft.y);
			this.path.lineTo(bottomRight.x, bottomRight.y);
			this.path.lineTo(newSize.width, newSize.height);
			this.path.close();
			this.paint.setColor(this.colors.bottom);
			this.cacheCanvas.drawPath(this.path, this.paint);
			this.path.reset();
		}

		if (this.insets.left > 0.0F) {
			this.path.moveTo(0.0F, 0.0F);
			this.path.lineTo(topLeft.x, topLeft.y);
			this.path.lineTo(bottomLeft.x, bottomLeft.y);
			this.path.lineTo(0.0F, newSize.height);
			this.path.close();
			this.paint.setColor(this.colors.left);
			this.cacheCanvas.drawPath(this.path, this.paint);
			this.path.reset();
		}

		if (this.insets.top > 0.0F) {
			this.path.moveTo(0.0F, 0.0F);
			this.path.lineTo(topLeft.x, topLeft.y);
			this.path.lineTo(topRight.x, topRight.y);
			this.path.lineTo(newSize.width, 0.0F);
			this.path.close();
			this.paint.setColor(this.colors.top);
			this.cacheCanvas.drawPath(this.path, this.paint);
			this.path.reset();
		}

		// DST_IN with a zero-alpha source clears the destination inside the inner rounded
		// rectangle, removing edge color that spills into the rounded inner corners.
		if (newCorner.hasRadius()) {
			RectF roundRect = new RectF(insets.left, this.insets.top, newSize.width
                    - this.insets.right, newSize.height - this.insets.bottom);
			this.path.addRoundRect(roundRect, innerRadii, Path.Direction.CW);
			this.paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));
			this.paint.setAlpha(0);
			this.cacheCanvas.drawPath(this.path, this.paint);
			this.paint.setAlpha(opaqueAlpha);
			this.paint.setXfermode(null);
			this.path.reset();
		}

		// DST_OVER puts the fill color only under pixels that are still transparent, so it lands
		// behind the borders and in the cleared middle.
		if (hasColor) {
			this.paint.setColor(this.color);
			this.paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_OVER));
			this.cacheCanvas.drawPaint(this.paint);
			this.paint.setXfermode(null);
		}

		// The outer rounded shape is drawn opaque into a temporary mask, and DST_IN keeps cache
		// pixels only where the mask covers them, cutting the outer corners away.
		if (hasRadius) {
			RectF outerRect = new RectF(0.0F, 0.0F, newSize.width, newSize.height);
			Bitmap mask = Bitmap.createBitmap(newSize.intWidth(), newSize.intHeight(),
                    Bitmap.Config.ARGB_4444);
			Canvas maskCanvas = new Canvas(mask);
			this.path.addRoundRect(outerRect, outerRadii, Path.Direction.CW);
			this.paint.setColor(ColorParser.DEFAULT_COLOR);
			maskCanvas.drawPath(this.path, this.paint);
			this.paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));
			this.cacheCanvas.drawBitmap(mask, 0.0F, 0.0F, this.paint);
			this.paint.setXfermode(null);
			this.path.reset();
			mask.recycle();
		}

		// The stretch region runs from the inflated top or left to the size minus the inflated
		// bottom or right; for the 9 x 9 example that is 2 to 7 on each axis, so only the 5 px
		// middle is stretched.
		byte[] chunk = IntAttributes.buildNinePatchChunk(inflatedInsets.topPx(),
                (int) newSize.width - inflatedInsets.rightPx(), (int) newSize.height
                        - inflatedInsets.bottomPx(), inflatedInsets.leftPx());
		String id = "background-" + this.hashCode();
		// Each call makes a new NinePatchDrawable around the shared cacheBitmap, and
		// invalidateSelf then gives it the current bounds.
		this.drawable = new NinePatchDrawable(Resources.getSystem(),
                this.cacheBitmap, chunk, new Rect(), id);
		invalidateSelf();
	}

	/**
	 * Uniform, opaque border: one GradientDrawable whose stroke takes the left inset's pixel width
	 * and the left color, which stand for all four edges because they are uniform here.
	 */
	private void updateStrokeDrawable(boolean hasRadius) {
		GradientDrawable gradient;
		if (drawable instanceof GradientDrawable) {
			gradient = (GradientDrawable) drawable;
		} else {
			gradient = new GradientDrawable();
			gradient.setGradientType(GradientDrawable.RECTANGLE);
			drawable = gradient;
		}
		gradient.setColor(color);
		gradient.setStroke(insets.leftPx(), colors.left);
		if (hasRadius) {
			gradient.setCornerRadii(corners.toRadiiArray());
		} else {
			gradient.setCornerRadii(null);
		}
		recycleBitmap();
		invalidateSelf();
	}

	/**
	 * Uniform border whose alpha differs from opaqueAlpha: layer 0 holds the fill, inset 1 dp on
	 * every side, and layer 1 holds only the stroke. Reuse expects an existing LayerDrawable to
	 * hold two GradientDrawables in this order.
	 */
	private void updateLayerDrawable(boolean hasRadius) {
		LayerDrawable drawable;
		GradientDrawable frontDrawable;
		GradientDrawable backDrawable;
		if (this.drawable instanceof LayerDrawable) {
			drawable = (LayerDrawable) this.drawable;
			frontDrawable = (GradientDrawable) drawable.getDrawable(0);
			backDrawable = (GradientDrawable) drawable.getDrawable(1);
		} else {
			frontDrawable = new GradientDrawable();
			frontDrawable
					.setGradientType(GradientDrawable.RECTANGLE);
			backDrawable = new GradientDrawable();
			backDrawable
					.setGradientType(GradientDrawable.RECTANGLE);
			drawable = new LayerDrawable(new Drawable[]{frontDrawable,
					backDrawable});
			this.drawable = drawable;
		}

		frontDrawable.setColor(this.color);
		backDrawable.setStroke(insets.leftPx(), colors.left);
		if (hasRadius) {
			frontDrawable.setCornerRadii(corners.toRadiiArray());
			backDrawable.setCornerRadii(corners.toRadiiArray());
		} else {
			frontDrawable.setCornerRadii(null);
			backDrawable.setCornerRadii(null);
		}

		int inset = ScreenUtils.dpToPxRounded(1);
		drawable.setLayerInset(0, inset, inset, inset, inset);
		// invalidateSelf below replaces these bounds with this drawable's own.
		drawable.setBounds(0, 0, 0, 0);
		recycleBitmap();
		invalidateSelf();
	}

	private void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Refreshes insets, colors and radii from the attribute maps; called only from updateDrawable.
	 */
	private void updateAttributes() {
		updateInsetValues();
		updateColorValues();
		updateRadiusValues();
	}

	private void updateInsetValues() {
		if (insets == null) {
			insets = new Insets();
		}
		float top = insetValues.get(1, Float.valueOf(0.0F)).floatValue();
		float right = insetValues.get(2, Float.valueOf(0.0F)).floatValue();
		float bottom = insetValues.get(3, Float.valueOf(0.0F)).floatValue();
		float left = insetValues.get(0, Float.valueOf(0.0F)).floatValue();
		insets.set(top, right, bottom, left);
	}

	private void updateColorValues() {
		if (colors == null) {
			colors = new EdgeColors();
		}
		int top = colorValues.get(1, Integer.valueOf(ColorParser.DEFAULT_COLOR)).intValue();
		int right = colorValues.get(2, Integer.valueOf(ColorParser.DEFAULT_COLOR)).intValue();
		int bottom = colorValues.get(3, Integer.valueOf(ColorParser.DEFAULT_COLOR)).intValue();
		int left = colorValues.get(0, Integer.valueOf(ColorParser.DEFAULT_COLOR)).intValue();
		colors.set(top, right, bottom, left);
	}

	/**
	 * Missing corners count as 0; only positive radii go through DimensionUtil.resolve with the
	 * current bounds size, which is why a bounds change marks the drawable dirty.
	 */
	private void updateRadiusValues() {
		if (corners == null) {
			corners = new CornerRadii();
		}
		float topLeft = cornerValues.get(0, Float.valueOf(0.0F)).floatValue();
		float topRight = cornerValues.get(1, Float.valueOf(0.0F)).floatValue();
		float bottomLeft = cornerValues.get(3, Float.valueOf(0.0F)).floatValue();
		float bottomRight = cornerValues.get(2, Float.valueOf(0.0F)).floatValue();
		if (0.0F != topLeft || 0.0F != topRight || 0.0F != bottomLeft
				|| 0.0F != bottomRight) {
			int width = getBounds().width();
			int height = getBounds().height();
			if (topLeft > 0.0F) {
				topLeft = DimensionUtil.resolve(width, height, topLeft);
			}

			if (topRight > 0.0F) {
				topRight = DimensionUtil.resolve(width, height, topRight);
			}

			if (bottomLeft > 0.0F) {
				bottomLeft = DimensionUtil.resolve(width, height, bottomLeft);
			}

			if (bottomRight > 0.0F) {
				bottomRight = DimensionUtil.resolve(width, height, bottomRight);
			}
		}
		corners.set(topLeft, topRight, bottomLeft, bottomRight);
	}

	private void clearDrawable() {
		drawable = null;

		recycleBitmap();
		invalidateSelf();
	}

	/**
	 * Frees the cache bitmap's pixels and drops cacheSize, so the next bordered rebuild allocates
	 * a new bitmap instead of reusing this one.
	 */
	private void recycleBitmap() {
		if (cacheBitmap != null)
			cacheBitmap.recycle();
		cacheSize = null;
	}

	private boolean isDirty() {
		return dirty;
	}

	private boolean isBoundsSet() {
		return boundsSet;
	}

	private void markBoundsSet() {
		boundsSet = true;
	}

	/**
	 * Gives all four edges the same width; only edges whose stored value changes mark the drawable
	 * dirty.
	 */
	public void setInsets(float value) {
		setInsetAt(0, value);
		setInsetAt(1, value);
		setInsetAt(2, value);
		setInsetAt(3, value);
	}

	public void setInsetsAndColor(float value, int color) {
		setInsets(value);
		setEdgeColors(color);
	}

	/**
	 * index follows insetValues' key order; the drawable is marked dirty only when put returns
	 * true.
	 */
	public void setInsetAt(int index, float value) {
		if (insetValues.put(index, Float.valueOf(value)))
			setDirty(true);
	}

	public void setColorAt(int index, int value) {
		if (colorValues.put(index, Integer.valueOf(value)))
			setDirty(true);
	}

	public void setEdgeColors(int color) {
		setColorAt(0, color);
		setColorAt(1, color);
		setColorAt(2, color);
		setColorAt(3, color);
	}

	/**
	 * Returns the stored widths in index order (left, top, right, bottom), cast to int; unlike
	 * getCornerRadii, nothing is resolved here.
	 */
	public int[] getInsets() {
		return new int[]{
                (int) insetValues.get(0, Float.valueOf(0.0F)).floatValue(),
                (int) insetValues.get(1, Float.valueOf(0.0F)).floatValue(),
                (int) insetValues.get(2, Float.valueOf(0.0F)).floatValue(),
                (int) insetValues.get(3, Float.valueOf(0.0F)).floatValue()};
	}

	/**
	 * Maps named corners to the map's keys, which put bottom-right at 2 and bottom-left at 3.
	 */
	public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		setCornerRadiusAt(0, topLeft);
		setCornerRadiusAt(1, topRight);
		setCornerRadiusAt(3, bottomLeft);
		setCornerRadiusAt(2, bottomRight);
	}

	public void setCornerRadii(float value) {
		setCornerRadii(value, value, value, value);
	}

	public void setCornerRadiusAt(int index, float value) {
		if (cornerValues.put(index, Float.valueOf(value)))
			setDirty(true);
	}

	/**
	 * Resolves the radii against the current bounds first, then returns them as top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	public float[] getCornerRadii() {
		float[] cornerRadii = new float[4];
		updateRadiusValues();
		cornerRadii[0] = corners.topLeft;
		cornerRadii[1] = corners.topRight;
		cornerRadii[2] = corners.bottomRight;
		cornerRadii[3] = corners.bottomLeft;
		return cornerRadii;
	}

	public float[] getCornerRadiiArray() {
		updateRadiusValues();
		return corners.toRadiiArray();
	}

	/**
	 * update drawable by style value
	 */
	public void updateDrawable() {
		// Does nothing until bounds have been set and something has changed; the flag is cleared
		// first so the rebuild runs once per change.
		if (this.isBoundsSet() && this.isDirty()) {
			this.setDirty(false);
			this.updateAttributes();
			// A fully transparent fill counts as no color.
			boolean hasColor = Color.alpha(color) > 0;
			boolean hasInset = this.insets.hasAny();
			if (!hasColor && !hasInset) {
				clearDrawable();
				return;
			}

			boolean hasRadius = this.corners.hasRadius();
			if (hasColor && !hasInset) {
				updateSolidDrawable(hasRadius);
				return;
			}

			// A uniform inset and a uniform color let a GradientDrawable stroke draw the border;
			// any other mix of widths or colors falls through to the bitmap path.
			boolean patchSolid = hasInset && this.insets.isUniform();
			boolean patchSameColor = this.colors.isUniform();
			boolean opaqueBorder = Color.alpha(this.colors.left) == opaqueAlpha;
			if (patchSolid && patchSameColor) {
				if (opaqueBorder) {
					updateStrokeDrawable(hasRadius);
				} else {
					updateLayerDrawable(hasRadius);
				}
				return;
			}

			float[] radii = corners.toRadiiArray();
			float[] innerRadii = this.corners.innerRadii(this.insets.left, this.insets.top, this.insets.right, this.insets.bottom);
			this.drawBorderBitmap(innerRadii, hasColor, hasRadius, radii);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Rebuilds lazily, so setters take effect at the next draw; the image is painted over the
		// background.
		updateDrawable();
		if (drawable != null) {
			drawable.draw(canvas);
		}
		if (image != null) {
			drawImage(canvas);
		}
	}

	// a length of the background-image layer: percent of whole, css px, or the fallback
	private static float resolveLength(CssValue value, float whole, float fallback) {
		// Type 3 scales whole by the value and type 1 converts it with ScreenUtils.dpToPx; a null
		// value or any other type yields fallback.
		if (value == null || (1 != value.getType() && 3 != value.getType())) {
			return fallback;
		}
		return 3 == value.getType() ? whole * value.floatValue() : ScreenUtils.dpToPx(value.floatValue());
	}

	private void drawImage(Canvas canvas) {
		Rect bounds = getBounds();
		// Drawables reporting no positive intrinsic size are sized as the box.
		float width = image.getIntrinsicWidth();
		float height = image.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			width = bounds.width();
			height = bounds.height();
		}
		float w = resolveLength(sizeWidth, bounds.width(), width);
		// An unspecified height keeps the aspect ratio: a 100 x 50 image given a width of 200 gets
		// a height of 50 · 200 / 100 = 100.
		float h = resolveLength(sizeHeight, bounds.height(), height * w / width);
		// a percent position aligns that point of the image with the same point of the box
		float x = bounds.left + resolveLength(positionX, bounds.width() - w, 0);
		float y = bounds.top + resolveLength(positionY, bounds.height() - h, 0);
		// Tile modes apply only to a BitmapDrawable; on an axis with a tile mode, the image covers
		// the full bounds instead of its placed rectangle.
		if (image instanceof BitmapDrawable) {
			((BitmapDrawable) image).setTileModeXY(tileX, tileY);
		}
		image.setBounds(tileX != null ? bounds.left : (int) x, tileY != null ? bounds.top : (int) y,
				tileX != null ? bounds.right : (int) (x + w), tileY != null ? bounds.bottom : (int) (y + h));
		image.draw(canvas);
	}

	/**
	 * Setting the image or its layout does not mark the border dirty; it only requests a redraw.
	 */
	public void setDrawable(Drawable image) {
		this.image = image;
		invalidateSelf();
	}

	public void setTile(Shader.TileMode x, Shader.TileMode y) {
		tileX = x;
		tileY = y;
		invalidateSelf();
	}

	public void setPosition(CssValue x, CssValue y) {
		positionX = x;
		positionY = y;
		invalidateSelf();
	}

	public void setSize(CssValue width, CssValue height) {
		sizeWidth = width;
		sizeHeight = height;
		invalidateSelf();
	}

	/**
	 * Only a real change marks the drawable dirty; the new color appears at the next draw or
	 * bounds change.
	 */
	public void setColor(int value) {
		if (value != this.color) {
			this.color = value;
			setDirty(true);
		}
	}

	@Override
	public int getOpacity() {
		// Reports the opacity of the inner background alone, ignoring the image layer.
		return drawable != null ? drawable.getOpacity() : PixelFormat.UNKNOWN;
	}

	@Override
	public void invalidateSelf() {
		// Keeps the inner drawable's bounds equal to this drawable's; every rebuild path calls
		// this after swapping the inner drawable.
		if (this.drawable != null) {
			drawable.setBounds(getBounds());
		}
		super.invalidateSelf();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// updateDrawable waits for bounds, so the first bounds change triggers the first build.
		this.markBoundsSet();
		// radii given relative to the box follow its new size
		setDirty(true);
		updateDrawable();
		if (this.drawable != null) {
			this.drawable.setBounds(bounds);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and color filter reach only the current inner drawable, not the image layer.
		if (this.drawable != null) {
			drawable.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (this.drawable != null) {
			drawable.setColorFilter(cf);
		}
	}
}
