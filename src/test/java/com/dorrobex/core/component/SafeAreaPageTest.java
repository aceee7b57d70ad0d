package com.dorrobex.core.component;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

// safe-area from pages/basic/safearea.js: the status bar is 24px high.
@RunWith(RobolectricTestRunner.class)
public class SafeAreaPageTest {

    @Test
    public void safeAreaAtTheTopKeepsBelowTheStatusBar() {
        List<String> out = Start.page("src/test/resources/pages/basic/safearea.js");
        // padded by the bar's height; an empty one is the bar's height
        assertEquals("        com.dorrobex.core.component.widget.safearea.SafeAreaView [0,0][290,46] visible", out.get(4));
        // The text sits below the 24 px bar and is 22 high, so the area is 24 + 22 = 46 high.
        assertEquals("          com.dorrobex.text.AutoLinesTextView [0,24][290,46] \"Title\" visible", out.get(5));
        // The empty area takes the remaining 30 px of width and only the bar's 24 px of height.
        assertEquals("        com.dorrobex.core.component.widget.safearea.SafeAreaView [290,0][320,24] visible", out.get(6));
        // lower down it only holds its content
        assertEquals("        com.dorrobex.core.component.widget.safearea.SafeAreaView [0,46][320,68] visible", out.get(8));
        assertEquals("          com.dorrobex.text.AutoLinesTextView [0,46][320,68] \"Note\" visible", out.get(9));
        // The page has exactly ten lines, so no other view or console output appears.
        assertEquals(10, out.size());
    }
}
