// Stand-in for the camera device (google/cameraview's CameraViewImpl; there is no camera here): it opens and closes
// and reports both; facing, flash mode and pictures have no device to reach, so they are only written to the log.
package com.dorrobex.core.component.view.camera.texture;

import android.util.Log;

public class CameraSession {

    public interface Callback {
        void onCameraOpened();

        void onCameraClosed();
    }

    private final Callback callback;
    private boolean opened;

    public CameraSession(Callback callback) {
        this.callback = callback;
    }

    public void open() {
        if (!opened) {
            opened = true;
            callback.onCameraOpened();
        }
    }

    public void close() {
        if (opened) {
            opened = false;
            callback.onCameraClosed();
        }
    }

    public void setFacing(int facing) {
        Log.i("CameraSession", "facing " + facing);
    }

    public void setFlashMode(int flashMode) {
        Log.i("CameraSession", "flash mode " + flashMode);
    }

    public void takePicture() {
        Log.i("CameraSession", "takePicture: no camera");
    }
}
