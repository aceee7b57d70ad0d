/*
 * An image path with public size and mode fields left at 0 or false until set; toString returns
 * the path.
 */
package com.dorrobex.deepengine.apiadapt;

public class ImageRequest {

    private final String path;
    public int width;
    public int height;
    public int scaleFactor;
    public int scaleMethod;
    public boolean thumbnail;
    public boolean justBuffer;

    public ImageRequest(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
