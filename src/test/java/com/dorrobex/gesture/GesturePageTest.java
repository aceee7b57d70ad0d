/*
 * Loads the gesture page under Robolectric, then swipes, destroys the gesture g through the
 * bridge, and taps. It checks in the console log that the box still gets its own touchstart both
 * before and after the destroy.
 */
package com.dorrobex.gesture;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GesturePageTest {

    // A gesture is created, listened to and destroyed without touching its view's own touches (its listener is a shell).
    @Test
    public void gestureLeavesItsViewsTouchesAlone() {
        String out = String.join("\n", Start.page("src/test/resources/pages/media/gesture.js",
                "swipe", "10,10,90,10", "eval", "__avmBridge.destroy('g')", "tap", "50,50"));
        assertTrue(out, out.contains("jsConsole: gesture null null"));
        // The swipe's first point reaches the box as a touchstart, logged right after the echoed
        // command.
        assertTrue(out, out.contains("> swipe 10,10,90,10\nconsole I: jsConsole: box touchstart {\"detail\":{\"x\":10,\"y\":10}}"));
        assertTrue(out, out.contains("> tap 50,50\nconsole I: jsConsole: box touchstart {\"detail\":{\"x\":50,\"y\":50}}"));
        // No step may log an error or a warning.
        assertTrue(out, !out.contains("console E") && !out.contains("console W"));
    }
}
