/*
 * Runs the select page: a tap at (20,20) opens the popup list, and a tap at (60,120) picks an
 * item. The checks run against the dump and console. The popup rows are 48 high, so y 120 falls in
 * the row spanning 96–144, which is "milk" at index 2. The change event carries exactly that
 * value.
 */
package com.dorrobex.a.h.a.selection;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// select on pages/forms/select.js: the chosen item shows, a tap opens the list, picking an item sends its index.
@RunWith(RobolectricTestRunner.class)
public class SelectPageTest {

    @Test
    public void selectShowsItsItemAndSendsThePickedIndex() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/select.js", "tap", "20,20", "tap", "60,120"));
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.selection.SelectView [10,10][160,50] visible\n"
                + "        com.dorrobex.a.h.a.selection.NotifyingSpinner [10,10][119,34] visible\n"
                + "          android.widget.TextView [10,11][71,33] \"coffee\" visible"));
        assertTrue(out, out.contains("> tap 20,20\nwindow PopupWindow over the page:\n"));
        assertTrue(out, out.contains("      android.widget.CheckedTextView [0,96][150,144] \"milk\" visible\n"
                + "> tap 60,120\nconsole I: jsConsole: s change {\"detail\":{\"value\":2}} (file://"));
        // Equal first and last positions, together with the earlier contains check, mean exactly
        // one change line, so a single pick sends one event.
        assertTrue(out, out.indexOf(" change ") == out.lastIndexOf(" change "));
        // After the pick the closed select shows "milk" instead of "coffee".
        assertTrue(out, out.endsWith("          android.widget.TextView [10,11][71,33] \"milk\" visible"));
    }
}
