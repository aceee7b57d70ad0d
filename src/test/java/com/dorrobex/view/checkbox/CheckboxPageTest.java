/*
 * Two tests drive the checkbox page with taps and evals and check the joined output for the boxes'
 * layout and the console lines of the group's change, a lone box's change and the form's submit.
 */
package com.dorrobex.view.checkbox;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// checkbox and checkbox-group on pages/forms/checkbox.js, run from the start.
@RunWith(RobolectricTestRunner.class)
public class CheckboxPageTest {

    @Test
    public void groupSendsItsCheckedValuesAndABoxItsOwnState() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/checkbox.js",
                "tap", "100,20", "tap", "20,20", "tap", "20,50"));
        // The group's three boxes are 60 wide each from x=10, so x=20, 100 and 160 hit Apple, Pear
        // and Plum, and y=50 hits the lone box below them.
        assertTrue(out, out.contains("        com.dorrobex.view.checkbox.CheckBoxView [10,10][70,35] \"Apple\" visible\n"
                + "        com.dorrobex.view.checkbox.CheckBoxView [70,10][130,35] \"Pear\" visible\n"
                + "        com.dorrobex.view.checkbox.CheckBoxView [130,10][190,35] \"Plum\" visible\n"
                + "      com.dorrobex.view.checkbox.CheckBoxView [10,35][110,65] \"I agree\" visible"));
        assertTrue(out, out.contains("console I: jsConsole: checked true false false"));
        assertTrue(out, out.contains("> tap 100,20\nconsole I: jsConsole: g change {\"detail\":{\"value\":[\"apple\",\"pear\"]}}"));
        assertTrue(out, out.contains("> tap 20,20\nconsole I: jsConsole: g change {\"detail\":{\"value\":[\"pear\"]}}"));
        assertTrue(out, out.contains("> tap 20,50\nconsole I: jsConsole: agree change {\"detail\":{\"checked\":true,\"value\":true},\"dataset\":{}}"));
    }

    @Test
    public void groupDropsRemovedBoxesAndAnUncheckedBoxSendsNothing() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/checkbox.js",
                "tap", "160,20", "eval", "b.destroy('c1')", "tap", "40,20", "tap", "50,110"));
        // a removed box is no longer the group's
        assertTrue(out, out.contains("> tap 40,20\nconsole I: jsConsole: g change {\"detail\":{\"value\":[\"pear\",\"plum\"]}}"));
        // The tap at 50,110 submits the form, and its value comes through as an empty object.
        assertTrue(out, out.contains("> tap 50,110\nconsole I: jsConsole: f submit {\"detail\":{\"value\":{}}}"));
    }
}
