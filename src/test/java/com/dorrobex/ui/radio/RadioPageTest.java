/*
 * Drives the radio page through Start.page with three taps and an eval, joins the returned lines
 * and checks the laid-out radios and the console lines of the group's change events. Each check
 * passes the whole output as its message, so a failure shows everything the page printed.
 */
package com.dorrobex.ui.radio;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// radio and radio-group on pages/forms/radio.js, run from the start: one radio checked at a time, the group sends its value.
@RunWith(RobolectricTestRunner.class)
public class RadioPageTest {

    @Test
    public void groupChecksOneRadioAndSendsItsValue() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/radio.js",
                "tap", "20,20", "tap", "20,20", "tap", "100,20", "eval", "console.log('now', state())"));
        // The three radios are 40 wide each, starting at x=10, so x=20 lands on S and x=100 on L.
        assertTrue(out, out.contains("        com.dorrobex.ui.radio.RadioButtonView [10,10][50,35] \"S\" visible\n"
                + "        com.dorrobex.ui.radio.RadioButtonView [50,10][90,35] \"M\" visible\n"
                + "        com.dorrobex.ui.radio.RadioButtonView [90,10][130,35] \"L\" visible"));
        assertTrue(out, out.contains("console I: jsConsole: checked false true false"));
        assertTrue(out, out.contains("> tap 20,20\nconsole I: jsConsole: g change {\"detail\":{\"value\":\"s\"}}"));
        // No change line comes between the second tap at 20,20 and the tap at 100,20, because S is
        // already checked by then.
        assertTrue(out, out.contains("> tap 20,20\n> tap 100,20\nconsole I: jsConsole: g change {\"detail\":{\"value\":\"l\"}}"));
        assertTrue(out, out.contains("console I: jsConsole: now false false true"));
    }
}
