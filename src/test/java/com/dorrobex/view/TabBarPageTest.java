/*
 * Loads the tab-bar page, taps its middle and right items and checks the joined output for the
 * item views' bounds and the click lines.
 */
package com.dorrobex.view;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabBarPageTest {

    // A tab-bar lays out its items as a view does (a bad background colour is left out); each item takes its taps.
    @Test
    public void tabBarLaysOutItemsThatTakeTaps() {
        String out = String.join("\n", Start.page("src/test/resources/pages/media/tabbar.js", "tap", "160,375", "tap", "300,375"));
        // The three items split 320 into widths of 107, 106 and 107, starting one below the bar's
        // top at y=351.
        assertTrue(out, out.contains("      com.dorrobex.view.basic.ViewElement [0,350][320,400] visible\n"
                + "        com.dorrobex.view.basic.ViewElement [0,351][107,400] visible\n"));
        assertTrue(out, out.contains("\"Home\" visible\n        com.dorrobex.view.basic.ViewElement [107,351][213,400] visible\n"));
        assertTrue(out, out.contains("\"Cart\" visible\n        com.dorrobex.view.basic.ViewElement [213,351][320,400] visible\n"));
        // x=160 falls in the middle item and x=300 in the last, both at y=375, within 351..400.
        assertTrue(out, out.contains("> tap 160,375\nconsole I: jsConsole: tab1 click "));
        assertTrue(out, out.contains("> tap 300,375\nconsole I: jsConsole: tab2 click "));
    }
}
