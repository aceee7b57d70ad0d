/*
 * Draws the fullscreen button's icon as four L-shaped brackets on a square half the view's height,
 * centred in the bounds. The button owns one CornersDrawable. When its toggled state changes, it
 * sets the drawable's inward flag and invalidates it, and the next draw rebuilds the whole path
 * from the current bounds. Outward, each bracket sits on a corner with its arms running along the
 * edges into the square. Inward, the bracket is moved one arm length in from each side and its
 * arms are reversed.
 */
package com.dorrobex.ui.mediacontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// The fullscreen toggle: corner brackets pointing out (enter) or in (exit, when toggled).
class FullscreenButton extends StateImageButton {

    private final CornersDrawable drawable;

    public FullscreenButton(Context context) {
        super(context);
        this.drawable = new CornersDrawable();
        setImageDrawable(drawable);
    }

    @Override
    protected void onStateChanged(boolean toggled) {
        drawable.inward = toggled;
        drawable.invalidateSelf();
    }

    private static class CornersDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private boolean inward;

        CornersDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Example: bounds 48 high give a 24-wide square, arms 8 long and a stroke 2.4 wide.
            float size = bounds.height() * 0.5f;
            float arm = size / 3;
            float left = bounds.exactCenterX() - size / 2;
            float top = bounds.exactCenterY() - size / 2;
            // each corner: its point and the directions of its two arms, along the edges into the box
            float[][] corners = {{left, top, 1, 1}, {left + size, top, -1, 1},
                    {left, top + size, 1, -1}, {left + size, top + size, -1, -1}};
            // rewind drops the previous frame's lines but keeps the path's storage for reuse.
            // Without it, each draw would add four more brackets.
            path.rewind();
            for (float[] corner : corners) {
                float x = corner[0];
                float y = corner[1];
                float dx = corner[2] * arm;
                float dy = corner[3] * arm;
                // Inward example for the top-left corner: the bend moves to (left+arm, top+arm),
                // and its arms run back to (left, top+arm) and (left+arm, top).
                if (inward) {
                    x += dx;
                    y += dy;
                    dx = -dx;
                    dy = -dy;
                }
                path.moveTo(x + dx, y);
                path.lineTo(x, y);
                path.lineTo(x, y + dy);
            }
            paint.setStrokeWidth(size / 10);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the strokes are painted and the rest of the
            // bounds stays clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
