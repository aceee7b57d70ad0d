package com.dorrobex.core.component.render.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable placed by its gravity (BitmapDrawable.setGravity) and clipped to rounded corners.
 */
public class GravityDrawable extends BitmapDrawable {

    private float[] radii;
    private final Path clipPath = new Path();

    public void setClipRect(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radii == null) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(getBounds()), radii, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
