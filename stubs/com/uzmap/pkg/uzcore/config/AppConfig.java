// Stand-in for the APICloud host (not rebuilt): the app's settings (config.xml) and its screen.
package com.uzmap.pkg.uzcore.config;

import android.graphics.Rect;
import android.util.DisplayMetrics;

public class AppConfig {
    public float scale;
    public boolean avm;
    public boolean bounces;
    public boolean hScrollBarEnabled;
    public boolean vScrollBarEnabled;
    public String background;
    private final DisplayMetrics metrics;

    public AppConfig(DisplayMetrics metrics) {
        this.metrics = metrics;
        this.scale = metrics.density;
    }

    // in dp, as the pages count
    public int getWidth() {
        return (int) (metrics.widthPixels / scale);
    }

    public int getHeight() {
        return (int) (metrics.heightPixels / scale);
    }

    // in pixels
    public Rect getRect() {
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
