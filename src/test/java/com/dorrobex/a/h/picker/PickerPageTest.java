/*
 * Checks the picker component of pages/forms/picker.js through taps on the page and on the dialogs
 * those taps open. Each Start.page call returns the view tree, each command echoed as "> command"
 * and the console lines, and the tests match slices of that text. The first test opens the pickers
 * and confirms or cancels them; the second changes one picker's range and adds a picker from
 * script before opening them.
 */
package com.dorrobex.a.h.picker;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// picker on pages/forms/picker.js: taps on the page open the pickers' dialogs, OK in each sends the selection, Cancel sends cancel.
@RunWith(RobolectricTestRunner.class)
public class PickerPageTest {

    @Test
    public void pickersShowTheirColumnsAndSendTheSelection() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/picker.js", "type", "x",
                "tap", "20,20", "tap", "260,40", "tap", "20,60", "tap", "60,40", "tap", "20,60", "tap", "260,40",
                "eval", "__avmBridge.set('p', {value: 1.5})"));
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.selection.PickerView [10,10][310,50] visible\n"
                + "        com.dorrobex.text.AutoLinesTextView [10,10][310,32] \"Colour\" visible"));
        // Typing while no input has the focus only prints a notice, and the first tap puts the
        // dialog window over the page.
        assertTrue(out, out.contains("> type x\nno input has the focus\n> tap 20,20\nwindow com.dorrobex.a.h.picker.PickerDialog over the page:\n"));
        assertTrue(out, out.contains("          android.widget.Button [216,16][304,64] \"Ok\" visible\n"));
        assertTrue(out, out.contains("          com.dorrobex.a.h.picker.PickerColumns [16,64][304,316] visible\n"
                + "            com.dorrobex.a.h.picker.PickerColumn [16,64][304,316] visible\n"));
        assertTrue(out, out.contains("> tap 260,40\nconsole I: jsConsole: p change {\"detail\":{\"value\":2}}"));
        // With two columns, the 288 px from x 16 to 304 splits into two 144 px halves.
        assertTrue(out, out.contains("            com.dorrobex.a.h.picker.PickerColumn [16,64][160,316] visible\n"
                + "            com.dorrobex.a.h.picker.PickerColumn [160,64][304,316] visible\n"));
        assertTrue(out, out.contains("> tap 60,40\nconsole I: jsConsole: m cancel {}"));
        assertTrue(out, out.contains("> tap 260,40\nconsole I: jsConsole: m change {\"detail\":{\"value\":[1,2]}}"));
        // Only the presence of the warning is checked; the last eval gives p a fractional value.
        assertTrue(out, out.contains("console W: Could not set arguments on picker"));
    }

    // A picker whose range goes from two columns to one shows one column; a range of one empty column opens and sends 0.
    @Test
    public void pickerTakesOneColumnAfterTwoAndAnEmptyColumn() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/picker.js",
                "tap", "20,60", "tap", "60,40", "eval", "b.set('m', {range: ['x', 'y']})", "tap", "20,60", "tap", "60,40",
                "eval", "b.create('e', 'picker', {mode: 'multiSelector', range: [[]], style: {height: '40px'}}); b.set('e', {parent: 'v'}); b.listen('e', 'change', true)",
                "tap", "20,100", "tap", "260,40"));
        // Cuts out the output between the two evals, so the check covers only m's dialog after its
        // range changed.
        String one = out.substring(out.indexOf("> eval b.set('m'"), out.indexOf("> eval b.create('e'"));
        // One column fills the width and its next sibling is a TextView, so no second column is
        // left from before.
        assertTrue(one, one.contains("          com.dorrobex.a.h.picker.PickerColumns [16,64][304,316] visible\n"
                + "            com.dorrobex.a.h.picker.PickerColumn [16,64][304,316] visible\n"
                + "          android.widget.TextView"));
        // With its one column empty, e's Ok still sends index 0.
        assertTrue(out, out.contains("> tap 260,40\nconsole I: jsConsole: e change {\"detail\":{\"value\":[0]}}"));
    }
}
