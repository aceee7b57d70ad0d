/*
 * Runs the animation page through Start.page, starting animation 'a' twice with a wait of 500
 * after each start. It then checks the dumped view bounds and the console lines.
 */
package com.dorrobex.a.h.a.animation;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnimationPageTest {

    // The animation moves its target view (an unknown easing runs linear) and says completed once per start.
    @Test
    public void animationMovesItsTargetAndCompletesOncePerStart() {
        String out = String.join("\n", Start.page("src/test/resources/pages/media/animation.js",
                "eval", "__avmBridge.call('a', 'start', {})", "wait", "500",
                "eval", "__avmBridge.call('a', 'start', {})", "wait", "500"));
        assertTrue(out, out.contains("      com.dorrobex.view.basic.ViewElement [0,0][100,50] visible\n> eval"));
        // With limit -1, split keeps empty trailing pieces, so the piece count minus one is the
        // number of "a completed {}" lines. It must be exactly 2.
        assertEquals(out, 2, out.split("jsConsole: a completed \\{\\}", -1).length - 1);
        // The view ends 60 right and 20 down from [0,0][100,50], still 100 by 50.
        assertTrue(out, out.endsWith("      com.dorrobex.view.basic.ViewElement [60,20][160,70] visible"));
    }
}
