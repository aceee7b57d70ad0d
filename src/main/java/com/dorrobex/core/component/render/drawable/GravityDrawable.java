package com.dorrobex.core.component.render.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

/**
 * A bitmap drawable placed by its gravity (BitmapDrawable.setGravity) and clipped to rounded corners.
 */
public class GravityDrawable extends BitmapDrawable {

    private float[] radii;
    private final Path clipPath = new Path();
    private final Rect window = new Rect();
    private final Rect placed = new Rect();

    public GravityDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setClipRect(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(getBounds()), radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        if (getGravity() != Gravity.FILL && canvas.getClipBounds(window) && window.intersect(getBounds())) {
            // a cropping view shows only a window of the bounds: move the bitmap to the side of it its gravity names
            Gravity.apply(getGravity(), getBounds().width(), getBounds().height(), window, placed);
            canvas.translate(placed.left - getBounds().left, placed.top - getBounds().top);
        }
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
