/*
 * Draws an icon that morphs between two vertical bars and a single triangle, interpolating two
 * four-point paths with a progress value from 0 (two bars) to 1 (two halves meeting as one
 * triangle). open and close set progress directly. The animated variants run an ObjectAnimator
 * through the PROGRESS property and flip the open flag when it ends. draw rebuilds both paths
 * every frame from the bounds, so the icon scales with the view.
 */
package com.dorrobex.ui.mediacontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

class PlayPauseDrawable extends Drawable {

    /**
     * A Property wrapper lets ObjectAnimator read and write the private progress accessors
     * directly.
     */
    private static final Property<PlayPauseDrawable, Float> PROGRESS = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable object) {
            return getProgressValue(object);
        }

        public Float getProgressValue(PlayPauseDrawable object) {
            return object.getProgress();
        }

        @Override
        public void set(PlayPauseDrawable object, Float value) {
            setProgressValue(object, value);
        }

        public void setProgressValue(PlayPauseDrawable object, Float value) {
            object.setProgress(value.floatValue());
        }
    };

    private final Paint paint;
    private final Path firstPath;
    private final Path secondPath;

    /**
     * 0 means two separate bars and 1 means the merged triangle. Values in between come only from
     * the animator.
     */
    private float progress;
    /**
     * Matches the idle progress: true with 1, false with 0. During an animation it keeps the
     * starting state until the end listener flips it.
     */
    private boolean open;
    private Animator animator;

    public PlayPauseDrawable() {

        firstPath = new Path();
        secondPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    private void animateToggle() {
        if (animator != null) {
            animator.cancel();
        }
        // open or not
        animator = ObjectAnimator.ofFloat(this, PROGRESS, new float[]{(open ? 1f : 0f), (open ? 0f : 1f)});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also runs onAnimationEnd, so cancelling an animation flips open
                // as well.
                open = !open;
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    private float getProgress() {
        return progress;
    }

    public void close() {
        closeAnimated(false);
    }

    /**
     * Does nothing when already closed. The non-animated path snaps progress to 0 at once.
     */
    public void closeAnimated(boolean animated) {
        if (!open) {
            return;
        }

        if (animated) {
            animateToggle();
        } else {
            open = false;
            setProgress(0f);
        }
    }

    public void open() {
        openAnimated(false);
    }

    /**
     * Does nothing when already open. The non-animated path snaps progress to 1 at once.
     */
    public void openAnimated(boolean animated) {
        if (open) {
            return;
        }

        if (animated) {
            animateToggle();
        } else {
            open = true;
            setProgress(1f);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        firstPath.rewind();
        secondPath.rewind();

        // bar height is about 21/36 of the bounds height
        float pauseBarHeight = getBounds().height() * 0.5833333f;

        // With h = 28: at progress 0 each bar is h/3 ≈ 9.3 wide with a gap of h/3.6 ≈ 7.8. At
        // progress 1 each is h/1.75 = 16 wide with no gap.
        float pauseBarWidth = lerp(pauseBarHeight / 3f, pauseBarHeight / 1.75f, progress);
        float pauseBarDistance = lerp(pauseBarHeight / 3.6f, 0, progress);
        // The first bar's top-left corner slides to its right edge, and the second bar's top-right
        // corner slides to its left edge. At progress 1 each bar is a triangle, and the two meet
        // at x = pauseBarWidth.
        float firstPauseBarTranslation = lerp(0, pauseBarWidth, progress);
        float secondPauseBarTranslation = lerp(2 * pauseBarWidth + pauseBarDistance, pauseBarWidth + pauseBarDistance, progress);

        // Paths are built upward from y = 0 to -height, so the later translate places their bottom
        // edge.
        firstPath.moveTo(-0, -0);
        firstPath.lineTo(firstPauseBarTranslation, -pauseBarHeight);
        firstPath.lineTo(pauseBarWidth, -pauseBarHeight);
        firstPath.lineTo(pauseBarWidth, -0);
        firstPath.close();


        secondPath.moveTo(pauseBarWidth + pauseBarDistance, -0);
        secondPath.lineTo(pauseBarWidth + pauseBarDistance, -pauseBarHeight);
        secondPath.lineTo(secondPauseBarTranslation, -pauseBarHeight);
        secondPath.lineTo(2 * pauseBarWidth + pauseBarDistance, -0);
        secondPath.close();


        canvas.save();

        canvas.translate(lerp(0, (pauseBarHeight / 8f), progress), 0);

        // Traced: open at progress 1 gives 90°, closed at progress 0 gives 0°. While opening, the
        // angle runs 0° to 90°. While closing, it runs 90° to 180°, and 180° looks the same as 0°
        // for the bars.
        float groupRotationProgress = open ? (1 - progress) : progress;
        float startRotation = open ? 90f : 0f;
        float groupRotation = lerp(
                startRotation,
                startRotation + 90,
                groupRotationProgress
        );

        canvas.rotate(groupRotation, getBounds().width() / 2f, getBounds().height() / 2f);
        // Centres the shape in the bounds. It shifts left by half the combined width, and the
        // bottom edge is moved half the bar height below centre.
        canvas.translate(
                (getBounds().width() / 2f) - (2 * pauseBarWidth + pauseBarDistance) / 2f,
                (getBounds().height() / 2f) + (pauseBarHeight / 2f)
        );


        canvas.drawPath(firstPath, paint);
        canvas.drawPath(secondPath, paint);

        canvas.restore();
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
        // TRANSLUCENT because only the paths are painted and the rest of the bounds stay
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void jumpToCurrentState() {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(open ? 1f : 0f);
    }
}
