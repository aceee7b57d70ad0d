/*
 * Runs the list page through Start.page and checks the dumped rows before and after edits made
 * with __avmBridge.call on the list 'lv'. Rows are ChildView entries between a ListHeaderView and
 * a ListFooterView, each with a name text and a price text.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// list-view on pages/forms/list.js, run from the start: header, footer, one cell template per cell type,
// load/insert/delete/update changing the bound rows, itemclick.
@RunWith(RobolectricTestRunner.class)
public class ListViewPageTest {

    @Test
    public void listBindsItsDataToCellsAndFollowsChanges() {
        // The edits go in order. The rows start as Apple, Pear, Plum. Inserting Kiwi at 1 gives
        // Apple, Kiwi, Pear, Plum. Deleting 0 gives Kiwi, Pear, Plum. Updating 2 gives Kiwi, Pear,
        // Fig. Inserting Lime at 99, past the end, appends it, ending with Kiwi, Pear, Fig, Lime.
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/list.js",
                "tap", "50,50",
                "eval", "__avmBridge.call('lv', 'insert', {index: 1, data: [{kind: 'sale', name: 'Kiwi', price: 1}]})",
                "eval", "__avmBridge.call('lv', 'delete', {index: 0})",
                "eval", "__avmBridge.call('lv', 'update', {index: 2, item: {kind: 'plain', name: 'Fig', price: 9}})",
                "eval", "__avmBridge.call('lv', 'insert', {index: 99, data: [{kind: 'odd', name: 'Lime', price: 4}]})"));
        // The first layout is a 30-high header, then Apple (40 high), Pear (50 high) and Plum (40
        // high), then the footer. Row heights differ with the cell used for each row.
        assertTrue(out, out.contains("          com.dorrobex.a.h.a.grid.ListHeaderView [0,0][320,30] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,0][320,22] \"Fruits\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,30][320,70] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,30][40,70] \"Apple\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [40,30][49,70] \"3\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,70][320,120] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,70][32,120] \"Pear\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [32,70][41,120] \"2\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,120][320,160] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,120][37,160] \"Plum\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [37,120][46,160] \"5\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ListFooterView [0,160][320,190] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,160][320,182] \"The end\" visible"));
        // (50,50) lies in the first row, y 30–70, so the click reports index 0.
        assertTrue(out, out.contains("> tap 50,50\nconsole I: jsConsole: lv itemclick {\"index\":0}"));
        // The final rows match the trace above. Kiwi's 'sale' row is 50 high, the others 40, and
        // the footer moves down to 210–240.
        assertTrue(out, out.endsWith("          com.dorrobex.a.h.a.grid.ChildView [0,30][320,80] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,30][30,80] \"Kiwi\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [30,30][39,80] \"1\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,80][320,130] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,80][32,130] \"Pear\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [32,80][41,130] \"2\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,130][320,170] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,130][22,170] \"Fig\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [22,130][31,170] \"9\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,170][320,210] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,170][35,210] \"Lime\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [35,170][44,210] \"4\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ListFooterView [0,210][320,240] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,210][320,232] \"The end\" visible"));
    }

    // A list with no cell to build rows from shows empty rows; scroll-into-view brings the view with that id into the list.
    @Test
    public void listWithoutCellAndScrollIntoView() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/list.js",
                "eval", "b.create('nl', 'list-view', {style: {height: '50px'}}); b.set('nl', {parent: 'v'}); b.call('nl', 'load', {data: [{name: 'X'}]})",
                "eval", "var d = []; for (var i = 0; i < 12; i++) d.push({kind: 'plain', name: 'N' + i, price: i});"
                        + " b.call('lv', 'load', {data: d}); b.set('h', {id: 'top'})",
                "swipe", "150,250,150,228", "eval", "b.set('lv', {'scroll-into-view': 'top'})"));
        // The list with no cell still makes a row, but that row spans [0,300][320,300], zero
        // height.
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.grid.ListView [0,300][320,350] visible\n"
                + "        android.support.v7.widget.RecyclerView [0,300][320,350] visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,300][320,300] visible"));
        // The dump printed right after scroll-into-view must show the list at the page's top with
        // its header as the first row.
        assertTrue(out, out.contains("> eval b.set('lv', {'scroll-into-view': 'top'})\n"
                + "com.uzmap.pkg.frame.ScriptPage [0,0][320,470] visible\n"
                + "  com.dorrobex.a.h.a.view.BodyView [0,0][320,470] visible\n"
                + "    com.dorrobex.view.basic.ViewElement [0,0][320,350] visible\n"
                + "      com.dorrobex.a.h.a.grid.ListView [0,0][320,300] visible\n"
                + "        android.support.v7.widget.RecyclerView [0,0][320,300] visible\n"
                + "          com.dorrobex.a.h.a.grid.ListHeaderView [0,0][320,30] visible\n"));
    }
}
