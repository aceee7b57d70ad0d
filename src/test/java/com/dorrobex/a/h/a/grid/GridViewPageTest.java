/*
 * Drives the grid page in Robolectric through Start.page, which returns a text dump of views with
 * their bounds, text and visibility, interleaved with the commands and console lines. Every check
 * is a match on that text.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

// grid-view and a scroll-x list-view on pages/forms/grid.js, run from the start: columns, item clicks, scroll events.
@RunWith(RobolectricTestRunner.class)
public class GridViewPageTest {

    @Test
    public void gridLaysOutColumnsAndListsScrollBothWays() {
        // The steps are a tap at (150,60), a swipe of the grid upward from y 190 to y 10, a swipe
        // of the scroll-x list leftward from x 300 to x 10 at y 225, and a tap at (100,225).
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/grid.js",
                "tap", "150,60", "swipe", "150,190,150,10", "swipe", "300,225,10,225", "tap", "100,225"));
        // The row holding G3 to G5 is split into three cells, 0–99, 109–208 and 218–318, so that
        // is three columns with 10 between them.
        assertTrue(out, out.contains("          com.dorrobex.a.h.a.grid.ChildView [0,50][99,90] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,50][99,72] \"G3\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [109,50][208,90] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [109,50][208,72] \"G4\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [218,50][318,90] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [218,50][318,72] \"G5\" visible\n"));
        // Before scrolling, the horizontal list's cells are 90 wide and placed side by side from x
        // 0.
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.grid.ListView [0,200][320,250] visible\n"
                + "        android.support.v7.widget.RecyclerView [0,200][320,250] visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [0,200][90,250] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,200][90,222] \"T0\" visible\n"
                + "          com.dorrobex.a.h.a.grid.ChildView [90,200][180,250] visible\n"));
        assertTrue(out, out.contains("console I: jsConsole: columns 3"));
        // (150,60) falls in the row at y 50–90 and the middle cell 109–208, which holds G4. That
        // is index 4: row 1 times 3 columns plus column 1.
        assertTrue(out, out.contains("> tap 150,60\nconsole I: jsConsole: gv itemclick {\"index\":4}"));
        assertTrue(out, out.contains("console I: jsConsole: gv scroll {\"detail\":{\"deltaX\":0,\"deltaY\":18,\"x\":0,\"scrollHeight\":300,"
                + "\"y\":20,\"scrollLeft\":0,\"scrollTop\":20,\"scrollWidth\":320}}"));
        assertTrue(out, out.contains("console I: jsConsole: gv scrolltolower {}"));
        assertTrue(out, out.contains("console I: jsConsole: hl scroll {\"detail\":{\"deltaX\":29,\"deltaY\":0,\"x\":58,\"scrollHeight\":50,"
                + "\"y\":0,\"scrollLeft\":58,\"scrollTop\":0,\"scrollWidth\":540}}"));
        assertTrue(out, out.contains("console I: jsConsole: hl scrolltolower {}"));
        // At the end the list has scrolled until T5 spans 230–320, which puts T3 at 50–140. So x
        // 100 hits T3, index 3.
        assertTrue(out, out.contains("> tap 100,225\nconsole I: jsConsole: hl itemclick {\"index\":3}"));
        assertTrue(out, out.endsWith("          com.dorrobex.a.h.a.grid.ChildView [230,200][320,250] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [230,200][320,222] \"T5\" visible"));
    }

    // A column width of zero with no column count leaves the grid at one column.
    @Test
    public void gridTakesAColumnWidthOfZero() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/grid.js",
                "eval", "b.create('g0', 'grid-view', {'column-width': 0}); b.set('g0', {parent: 'v'}); console.log('g0', b.get('g0', 'column-count'))"));
        // b.get reads back column-count as 1 after column-width 0.
        assertTrue(out, out.contains("console I: jsConsole: g0 1"));
    }
}
