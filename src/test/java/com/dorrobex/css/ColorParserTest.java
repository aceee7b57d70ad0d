/*
 * Checks ColorParser on hex colours of three, four, six and eight digits, on rgb and rgba, on
 * names in any case, and on bad input. In the four- and eight-digit forms the alpha comes last in
 * the string but first in the ARGB int, so #0f08 gives alpha 0x88. The 0.5 in rgba comes out as
 * 0x7F, which is 127.
 */
package com.dorrobex.css;

import com.dorrobex.css.parser.ColorParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorParserTest {

    @Test
    public void coloursFromHexRgbAndNamesWithBadInputToDefault() throws Exception {
        assertEquals(0xFFFF0000, ColorParser.parse("#f00"));
        assertEquals(0x8800FF00, ColorParser.parse("#0f08"));
        assertEquals(0xFF123456, ColorParser.parse("#123456"));
        assertEquals(0x80123456, ColorParser.parse("#12345680"));
        assertEquals(0xFF0A141E, ColorParser.parse("rgb(10, 20, 30)"));
        assertEquals(0x7F0A141E, ColorParser.parse("rgba(10,20,30,0.5)"));
        assertEquals(0xFF0000FF, ColorParser.parse("Blue"));
        assertTrue(ColorParser.isColor("red"));
        assertFalse(ColorParser.isColor("2px"));
        // parseColor returns its second argument when the text is not a colour: too few hex
        // digits, an unknown name, or rgb with two parts.
        assertEquals(ColorParser.DEFAULT_COLOR, ColorParser.parseColor("#12", ColorParser.DEFAULT_COLOR));
        assertEquals(0x11223344, ColorParser.parseColor("nocolour", 0x11223344));
        assertEquals(0x11223344, ColorParser.parseColor("rgb(1,2)", 0x11223344));
    }
}
