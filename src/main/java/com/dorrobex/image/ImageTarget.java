package com.dorrobex.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the result of an image load.
 */
public interface ImageTarget {

    /**
     * ImageLoader sends this when GIF bytes could not be read.
     */
    void onLoading();

    void onDrawable(Drawable drawable);

    void onBitmap(Bitmap bitmap);

    void onBuffer(byte[] buffer);
}
