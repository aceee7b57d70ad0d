/*
 * Runs the camera page with Robolectric's log stream sent into a buffer, so the stub
 * CameraSession's log lines can be checked next to the page output. It sets attributes, takes a
 * photo and destroys the camera from JS, then checks the initdone and stop events and the
 * session's facing, flash and picture calls.
 */
package com.dorrobex.view.camera;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraPageTest {

    // The camera opens on the device once shown (initdone), takes its attributes, and closes when destroyed (stop).
    @Test
    public void cameraOpensTakesAttributesAndStops() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so each log line reaches the buffer before it is read; the finally
        // block puts the stream back even if the page run throws.
        ShadowLog.stream = new PrintStream(log, true);
        String out;
        try {
            out = String.join("\n", Start.page("src/test/resources/pages/media/camera.js",
                    "eval", "__avmBridge.set('c', {flash: 'auto', 'device-position': 'back'})",
                    "eval", "__avmBridge.call('c', 'takePhoto', {quality: 'high'})",
                    "eval", "__avmBridge.destroy('c')"));
        } finally {
            ShadowLog.stream = null;
        }
        String start = out.substring(0, out.indexOf("> eval"));
        assertTrue(out, start.contains("      com.dorrobex.view.camera.CameraView [0,0][200,150] visible\n"
                + "        android.view.TextureView [0,0][200,150] visible\n"
                + "console I: jsConsole: c initdone {}"));
        assertTrue(out, out.contains("> eval __avmBridge.destroy('c')\nconsole I: jsConsole: c stop {}"));
        assertTrue(out, out.endsWith("    com.dorrobex.view.basic.ViewElement [0,0][320,0] visible"));
        String device = log.toString();
        // On opening, facing is logged before flash mode; the later set logs flash mode first,
        // then facing, then the picture.
        assertTrue(device, device.contains("I/CameraSession: facing 1\nI/CameraSession: flash mode 1\n"));
        assertTrue(device, device.contains("I/CameraSession: flash mode 3\nI/CameraSession: facing 0\nI/CameraSession: takePicture"));
    }
}
