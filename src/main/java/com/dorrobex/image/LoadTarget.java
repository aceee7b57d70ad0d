/*
 * Funnels every form a load can deliver into one Drawable callback: a byte buffer is decoded to a
 * Bitmap, a Bitmap is wrapped in a GravityDrawable, and a null at any step becomes
 * onDrawableError(null).
 */
package com.dorrobex.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.dorrobex.core.component.render.drawable.GravityDrawable;

import java.util.List;

/**
 * Hands a load's result to its listener as a Drawable, then lets go of itself.
 */
class LoadTarget implements ImageTarget {

    private final Resources res;
    private final List<ImageTarget> holders;
    private final ImageLoader.DrawableListener listener;

    LoadTarget(Resources res, List<ImageTarget> holders, String path,
               ImageLoader.DrawableListener listener) {
        this.res = res;
        this.holders = holders;
        this.listener = listener;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onDrawable(Drawable drawable) {
        if (drawable != null) {
            listener.onDrawable(drawable);
        } else {
            listener.onDrawableError(null);
        }
        // Removing itself from the shared holders list ends that list's reference once the result
        // is out; the listener runs while the target is still listed.
        holders.remove(this);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        onDrawable(bitmap != null ? new GravityDrawable(res, bitmap) : null);
    }

    @Override
    public void onBuffer(byte[] buffer) {
        onBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
    }
}
