/*
 * Drives two refresh pages through Start.page with swipes, waits and evals, joins the output and
 * checks the refresh views' bounds and the console lines of their events. The first test pulls the
 * scroll-view once too short and once far enough, then resets the refresher and the header's state
 * from JS; the second pulls a footer upwards twice.
 */
package com.dorrobex.ui.refresh;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// The scroll-view's refresher and a refresh header on pages/forms/refresh.js, run from the start: a pull refreshes
// only past its threshold; the refresh's states as the page follows them.
@RunWith(RobolectricTestRunner.class)
public class RefreshPageTest {

    @Test
    public void pullsPastTheThresholdRefreshAndStatesFollow() {
        // The first swipe pulls 150 down and gives no refresh; the second pulls 180 and does, as
        // the refresherrefresh check shows by finding no event before the wait.
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/refresh.js",
                "swipe", "100,20,100,170", "wait", "500", "swipe", "100,20,100,200",
                "eval", "__avmBridge.set('sv', {'refresher-triggered': false})",
                "swipe", "100,220,100,400",
                "eval", "__avmBridge.set('r', {state: 'normal'})"));
        // The header sits above the content at negative y until pulled into view.
        assertTrue(out, out.contains("        com.dorrobex.ui.refresh.RefreshView [0,-65][320,0] visible"));
        assertTrue(out, out.contains("                android.widget.TextView [104,-45][214,-23] \"Pull to refresh...\" visible"));
        assertTrue(out, out.contains("        com.dorrobex.ui.refresh.RefreshView2 [0,135][320,195] visible\n"
                + "          com.dorrobex.text.AutoLinesTextView [0,135][320,157] \"Pull me\" visible"));
        assertTrue(out, out.contains("> swipe 100,20,100,170\n> wait 500\n> swipe 100,20,100,200\nconsole I: jsConsole: sv refresherrefresh {}"));
        assertTrue(out, out.contains("> eval __avmBridge.set('sv', {'refresher-triggered': false})\nconsole I: jsConsole: sv refresherrestore {}"));
        // The distances grow from 54 while pulling, to 63 on dragging, to 81 on refreshing; the
        // normal state set later from JS keeps the last distance, 81.
        assertTrue(out, out.contains("console I: jsConsole: r pulling {\"detail\":{\"distance\":54}}"));
        assertTrue(out, out.contains("console I: jsConsole: r statechange {\"detail\":{\"distance\":63,\"state\":\"dragging\"}}"));
        assertTrue(out, out.contains("console I: jsConsole: r statechange {\"detail\":{\"distance\":81,\"state\":\"refreshing\"}}"));
        assertTrue(out, out.contains("> eval __avmBridge.set('r', {state: 'normal'})\n"
                + "console I: jsConsole: r statechange {\"detail\":{\"distance\":81,\"state\":\"normal\"}}"));
    }

    // A footer on pages/forms/refresh-footer.js is ready to refresh only once pulled past its threshold (60).
    @Test
    public void footerIsReadyOnlyPastItsThreshold() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/refresh-footer.js",
                "swipe", "100,180,100,20", "wait", "500", "swipe", "100,180,100,20"));
        // The swipes run upwards from y=180 to y=20, and the threshold of 60 lies between the 56
        // of pulling and the 64 of dragging.
        assertTrue(out, out.contains("console I: jsConsole: f pulling {\"detail\":{\"distance\":56}}"));
        assertTrue(out, out.contains("console I: jsConsole: f statechange {\"detail\":{\"distance\":64,\"state\":\"dragging\"}}"));
    }
}
