/*
 * Adapts ImageLoader's drawable callbacks to a typed target. Success goes to onDrawable(target,
 * drawable). Errors go to onDrawableError(target, drawable), which by default calls onLoadFailed,
 * empty unless overridden.
 */
package com.dorrobex.core.image;

import android.graphics.drawable.Drawable;

import com.dorrobex.image.ImageLoader;

public abstract class ImageTarget<T> implements ImageLoader.DrawableListener {

    private final T target;

    public ImageTarget(T target, String url) {
        this.target = target;
    }

    protected abstract void onDrawable(T target, Drawable drawable);

    protected void onDrawableError(T target, Drawable drawable) {
        onLoadFailed(drawable);
    }

    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onDrawable(Drawable drawable) {
        onDrawable(target, drawable);
    }

    @Override
    public void onDrawableError(Drawable drawable) {
        onDrawableError(target, drawable);
    }
}
