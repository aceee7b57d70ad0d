/*
 * Runs pages/media/timer.js through timed waits and checks which timers have fired in each step.
 * Splitting the output on "\n> " puts the text before the first command in steps[0] and each
 * command's output in the next element. So steps[1] to steps[3] hold the three waits, steps[4] the
 * cancelling eval and steps[5] the last wait.
 */
package com.dorrobex.bridge.timer;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimerPageTest {

    // A timer runs once after its delay (none for a delay that is no number); a repeating one runs every delay until cancelled.
    @Test
    public void timersRunAfterTheirDelayAndRepeat() {
        String out = String.join("\n", Start.page("src/test/resources/pages/media/timer.js",
                "wait", "250", "wait", "200", "wait", "200",
                "eval", "__avmBridge.call('every', 'cancel', {})", "wait", "1000"));
        String[] steps = out.split("\n> ");
        assertTrue(out, steps[0].contains("jsConsole: bad run 1 {}") && !steps[0].contains("once") && !steps[0].contains("every"));
        assertTrue(out, steps[1].contains("jsConsole: every run 1 {}") && !steps[1].contains("once"));
        assertTrue(out, steps[2].contains("jsConsole: once run 1 {}") && steps[2].contains("jsConsole: every run 2 {}"));
        assertTrue(out, steps[3].contains("jsConsole: every run 3 {}") && !steps[3].contains("once"));
        assertTrue(out, !steps[5].contains("run"));
    }
}
