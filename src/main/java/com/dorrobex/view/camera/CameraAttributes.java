/*
 * Turns camera attribute strings into the integer codes that CameraView takes. set walks every key
 * and dispatches mode, device-position and flash to their own handlers. Each handler re-reads its
 * value, returns on an empty one and ignores unknown values, so the camera keeps its previous
 * setting.
 */
package com.dorrobex.view.camera;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.util.StringUtils;

public class CameraAttributes extends BaseComponent {

    public CameraAttributes(RefererContract scope) {
        super(scope);
    }

    private void applyMode(CameraView camera, JsonParams attrs) {
        String mode = attrs.optString("mode");
        if (StringUtils.isEmpty(mode)) {
            return;
        }
        switch (mode) {
            case "normal":
                camera.setMode(0);
                break;
            case "scanCode":
                camera.setMode(1);
                break;
            default:
                break;
        }
    }

    /**
     * For example, front becomes 2, which CameraView.setDevicePosition turns into facing 1. Back
     * becomes 3, and any code other than 2 gives facing 0.
     */
    private void applyDevicePosition(CameraView camera, JsonParams attrs) {
        String position = attrs.optString("device-position");
        if (StringUtils.isEmpty(position)) {
            return;
        }
        switch (position) {
            case "back":
                camera.setDevicePosition(3);
                break;
            case "front":
                camera.setDevicePosition(2);
                break;
            default:
                break;
        }
    }

    /**
     * The codes 0, 1 and 2 index CameraView's flash table, so they must stay in that range. On
     * gives 2, which the table maps to session mode 1.
     */
    private void applyFlash(CameraView camera, JsonParams attrs) {
        String flash = attrs.optString("flash");
        if (StringUtils.isEmpty(flash)) {
            return;
        }
        switch (flash) {
            case "auto":
                camera.setFlashMode(0);
                break;
            case "on":
                camera.setFlashMode(2);
                break;
            case "off":
                camera.setFlashMode(1);
                break;
            default:
                break;
        }
    }

    public void applyAttributes(CameraView camera, JsonParams attrs) {
        for (String key : attrs.keys()) {
            applyAttribute(key, attrs, camera);
        }
    }

    /**
     * Keys without a case here fall through silently.
     */
    protected void applyAttribute(String name, JsonParams attribute,
                                  CameraView camera) {
        switch (name) {
            case "device-position":
                applyDevicePosition(camera, attribute);
                break;
            case "mode":
                applyMode(camera, attribute);
                break;
            case "flash":
                applyFlash(camera, attribute);
                break;
        }
    }

    @Override
    public void set(View self, JsonParams attrs) {
        applyAttributes((CameraView) self, attrs);
    }
}
