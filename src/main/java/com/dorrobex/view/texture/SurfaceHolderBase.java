/*
 * Base for holders of a drawing surface: a subclass supplies the view, the surface class and
 * object and whether it is available, and calls dispatchSurfaceChanged to notify the one
 * registered callback, if any; setSize stores the size the getters return.
 */
package com.dorrobex.view.texture;

import android.view.View;

public abstract class SurfaceHolderBase {

    public interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    abstract View getView();

    abstract Class getSurfaceClass();

    abstract boolean isAvailable();

    abstract Object getSurfaceObject();

    void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
