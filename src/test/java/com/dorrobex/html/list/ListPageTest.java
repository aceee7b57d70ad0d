package com.dorrobex.html.list;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// style, ul and li from pages/basic/style.js: a sheet's classes and ids on views and list items.
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

    @Test
    public void sheetStylesViewsAndListItems() {
        // out holds the printed view tree, one view per line and two more spaces per level of
        // depth, then the console. The indexes below count on that order.
        List<String> out = Start.page("src/test/resources/pages/basic/style.js", "tap", "100,85");
        // .row, .box, #big, a later class .wide; a class the sheet lacks changes nothing
        assertEquals("      com.dorrobex.view.basic.ViewElement [0,0][320,40] visible", out.get(3));
        // Boxes 120, 100 and 50 wide with 5px gaps: 5+120+5 = 130, then 130+100+5 = 235.
        assertEquals("        com.dorrobex.view.basic.ViewElement [5,5][125,35] visible", out.get(4));
        assertEquals("        com.dorrobex.view.basic.ViewElement [130,5][230,35] visible", out.get(5));
        assertEquals("        com.dorrobex.view.basic.ViewElement [235,5][285,35] visible", out.get(6));
        // the list items of class .item, one under the other
        assertEquals("      com.dorrobex.view.basic.ViewElement [0,40][320,130] visible", out.get(7));
        assertEquals("        com.dorrobex.view.basic.ViewElement [0,70][320,100] visible", out.get(10));
        // The text starts 20px in from its item's left edge.
        assertEquals("          com.dorrobex.text.AutoLinesTextView [20,70][320,92] \"two\" visible", out.get(11));
        String all = String.join("\n", out);
        // the font face without url() is left out without a word
        assertFalse(all, all.contains("console W"));
        // y 85 falls in the item spanning 70..100, the one holding "two"; its click is logged as
        // li1.
        assertTrue(all, all.contains("> tap 100,85\nconsole I: jsConsole: li1 click {\"detail\":{},\"dataset\":{}}"));
    }
}
