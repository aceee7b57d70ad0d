/*
 * Provides a drawing surface backed by a TextureView, which it creates, sizes to fill the given
 * parent and adds to it at construction. The surface texture listener keeps the base class's size
 * in step with the texture. When the texture becomes available or is resized, it stores the new
 * size, reapplies the rotation transform and dispatches a surface change. When the texture is
 * destroyed, the size drops to 0 by 0. The surface counts as available only while the TextureView
 * holds a SurfaceTexture.
 */
package com.dorrobex.view.texture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
public class TextureSurfaceHolder extends SurfaceHolderBase {

    private final TextureView textureView;

    /**
     * Rotation in degrees. Any value with rotation % 180 == 90 is a quarter turn, 180 is a half
     * turn, and anything else, including 0, gives the identity transform.
     */
    private int rotation;

    public TextureSurfaceHolder(Context context, ViewGroup parent) {
        textureView = new TextureView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);

        parent.addView(textureView);

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {

                setSize(width, height);
                updateTransform();

                dispatchSurfaceChanged();

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

                setSize(width, height);
                updateTransform();

                dispatchSurfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSize(0,0);
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {

            }
        });
    }

    @Override
    View getView() {
        return textureView;
    }


    @Override
    Class getSurfaceClass() {
        return SurfaceTexture.class;
    }

    @Override
    boolean isAvailable() {
        return textureView.getSurfaceTexture() != null;
    }

    @Override
    Object getSurfaceObject() {
        // Null while no texture exists, matching isAvailable.
        return getSurfaceTexture();
    }

    SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    void updateTransform() {

        Matrix matrix = new Matrix();
        // With width 400, height 300 and rotation 90, top-left (0,0) goes to (0,300) and top-right
        // (400,0) goes to (0,0). The image turns a quarter while staying within the same 400x300
        // bounds. 270 takes the other array, turning the opposite way.
        if (rotation % 180 == 90) {
            final int width = getWidth();
            final int height = getHeight();
            // Quarter turn: map each corner to its rotated position.
            matrix.setPolyToPoly(
                    new float[]{
                            0.f, 0.f, // top left
                            width, 0.f, // top right
                            0.f, height, // bottom left
                            width, height, // bottom right
                    }, 0,
                    rotation == 90 ?
                            new float[]{
                                    0.f, height, // top left
                                    0.f, 0.f, // top right
                                    width, height, // bottom left
                                    width, 0.f, // bottom right
                            } : new float[]{
                            width, 0.f, // top left
                            width, height, // top right
                            0.f, 0.f, // bottom left
                            0.f, height, // bottom right
                    }, 0,
                    4);
        } else if (rotation == 180) {
            // The pivot uses integer division; a width of 401 pivots at x 200.
            matrix.postRotate(180.f, getWidth() / 2, getHeight() / 2);
        }
        // Set even when rotation is 0, so the identity matrix replaces any earlier rotation.
        textureView.setTransform(matrix);

    }

}
