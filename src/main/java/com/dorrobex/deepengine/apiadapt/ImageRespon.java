/*
 * Relays a fetch result to an ImageTarget: the bitmap on success, a null drawable on failure, with
 * the error object unused.
 */
package com.dorrobex.deepengine.apiadapt;

import android.graphics.Bitmap;

import com.dorrobex.image.ImageTarget;

public class ImageRespon {

    private final ImageTarget target;

    public ImageRespon(ImageTarget target) {
        this.target = target;
    }

    public void onSuccess(Bitmap bitmap) {
        target.onBitmap(bitmap);
    }

    public void onFailed(Object error) {
        target.onDrawable(null);
    }
}
