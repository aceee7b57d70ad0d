/*
 * A container view that drives a CameraSession. The session opens when the texture surface
 * changes, shortly after attachment, and on lifecycle code 1. It closes on lifecycle code 2, on
 * detach and on release. Session open and close callbacks go to the CameraController as initdone
 * and stop events, if a script listener has created one. Attribute setters pass translated codes
 * to the session, and every session call is null-checked because release drops it.
 */
package com.dorrobex.view.camera;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.dorrobex.core.RefererContract;
import com.dorrobex.core.component.view.camera.texture.CameraSession;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.image.LifecycleListener;
import com.dorrobex.view.texture.SurfaceHolderBase;
import com.dorrobex.view.texture.TextureSurfaceHolder;

public class CameraView extends ContainerLayout implements LifecycleListener, CameraSession.Callback {

    public CameraView(RefererContract scope) {
        super(scope);
        initialize();
    }

    private void initialize() {
        controller = new CameraSession(this);
        // The holder is bound to this view and reopens the session on each surface change.
        new TextureSurfaceHolder(getContext(), this).setCallback(new SurfaceHolderBase.Callback() {
            @Override
            public void onSurfaceChanged() {
                if (controller != null) {
                    controller.open();
                }
            }
        });
    }

    @Override
    public void onCameraOpened() {
        // The controller exists only after CameraModule has handled a listen call for this view.
        if (cameraController != null) {
            cameraController.sendInitDone();
        }
    }

    @Override
    public void onCameraClosed() {
        if (cameraController != null) {
            cameraController.sendStop();
        }
    }



    @Override
    public String toString() {
        return "[camera]";
    }

    private CameraSession controller;
    private CameraController cameraController;
    private Handler handler;

    /**
     * Closes the session first and nulls it last, which turns every later open, close or setter
     * into a no-op.
     */
    public void release() {
        if (controller != null) {
            controller.close();
        }
        if (handler != null) {
            // quitSafely, available from API 18, lets messages already due run before the looper
            // stops; older versions fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handler.getLooper().quitSafely();
            } else {
                handler.getLooper().quit();
            }
            handler = null;
        }
        controller = null;
    }

    public void setMode(int mode) {

    }

    @Override
    public void onLifecycleEvent(int code, Intent intent) {
        switch (code) {
            case 1:
                if (controller != null) {
                    controller.open();
                }
                break;
            case 2:
                if (controller != null) {
                    controller.close();
                }
                break;
            default:
                break;
        }
    }

    public void setController(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    public CameraController getController() {
        return cameraController;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (controller != null) {
            controller.close();
        }
        super.onDetachedFromWindow();
    }

    // Maps the flash attribute value (auto, off, on) to the session's flash mode.
    private static final int[] FLASH_MODES;

    static {
        // Index 1 keeps the array default of 0. For example, auto (0) passes 3 to the session and
        // on (2) passes 1.
        FLASH_MODES = new int[3];
        FLASH_MODES[0] = 3;
        FLASH_MODES[2] = 1;
    }

    public void setDevicePosition(int devicePosition) {
        if (controller != null) {
            // Only 2 (front) selects facing 1; any other code selects 0.
            controller.setFacing(devicePosition == 2 ? 1 : 0);
        }
    }

    public void startRecord() {

    }

    public void setFlashMode(int flashMode) {
        if (controller != null) {
            // flashMode must be 0, 1 or 2, or the array lookup throws.
            controller.setFlashMode(FLASH_MODES[flashMode]);
        }
    }

    public void stopRecord() {

    }

    public void takePhoto(int quality) {
        if (controller != null) {
            controller.takePicture();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opens the session 16 ms after attachment; the null check skips the open if release has
        // run in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.open();
                }
            }
        }, 16L);
    }
}
