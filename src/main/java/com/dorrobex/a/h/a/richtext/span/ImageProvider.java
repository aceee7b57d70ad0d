/*
 * Supplies drawables for rich-text images: loadImage reports through ImageCallback, beside
 * placeholder, error image, width limit and async flag.
 */
package com.dorrobex.a.h.a.richtext.span;

import android.graphics.drawable.Drawable;

public interface ImageProvider {
    public interface ImageCallback {
        void onSuccess(Drawable drawable);

        void onFailure();
    }

    Drawable getPlaceholder();

    void loadImage(String src, ImageCallback callback);

    Drawable getErrorImage();

    int getMaxWidth();

    boolean isAsync();
}
