package com.dorrobex.text;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// text, span, p, h1-h6 and label from pages/basic/text.js: the text attributes and what they do to the text's size.
@RunWith(RobolectricTestRunner.class)
public class TextPageTest {

    @Test
    public void textAttributesSizeTheText() {
        // The tap at 20,35 lands in "Big" (y 22..65). The eval then changes half's indent and
        // tall's line height after the first layout.
        List<String> out = Start.page("src/test/resources/pages/basic/text.js", "tap", "20,35",
                "eval", "__avmBridge.set('half', {style: {textIndent: '50%'}}); __avmBridge.set('tall', {style: {lineHeight: '60px'}})");
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,0][63,22] \"Changed\" visible", out.get(3));
        // font size 32
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,22][46,65] \"Big\" visible", out.get(4));
        // line height 40px
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,65][56,105] \"Tall line\" visible", out.get(5));
        // two lines at most
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,105][150,146] \"one two three four five six seven eight nine ten eleven twelve"
                + " thirteen fourteen fifteen sixteen\" visible", out.get(6));
        // p has margins of 16px
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,162][200,184] \"Centred\" visible", out.get(7));
        // an indent of 20px widens the text
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,200][81,222] \"Indented\" visible", out.get(8));
        // Indented starts at 200, 16 below the p's bottom at 184. This text follows straight after
        // it at 222.
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,222][100,244] \"Half of it\" visible", out.get(9));
        // headings: font sizes from 32px down, margins
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,255][163,298] \"Heading h1\" visible", out.get(10));
        // Heading h6 starts at 597, much lower than h1 at 255.
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,597][52,612] \"Heading h6\" visible", out.get(15));
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,649][100,666] \"Label\" visible", out.get(16));
        // colours as set, the bad one left at the default
        assertTrue(out.get(17), out.get(17).startsWith("console I: jsConsole: get Big ffff0000 ff008000 ff1a1b20 2 center "));
        // The click on "Big" comes two lines after the tree, behind the get line.
        assertTrue(out.get(19), out.get(19).startsWith("console I: jsConsole: big click "));
        // set later, a line height of 60px and an indent of half the width (which wraps the text) show at once
        int tree = out.size() - 17;
        // The height grows from 40 to 60: 125 − 65.
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,65][56,125] \"Tall line\" visible", out.get(tree + 5));
        // Starts 20 lower because Tall line grew by 20. Its height of 41 is two lines.
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,242][100,283] \"Half of it\" visible", out.get(tree + 9));
        // a shadow of two values is drawn at its offsets
        ViewGroup content = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next().findViewById(android.R.id.content);
        // Child 1 of the first text group is "Big"; its text is checked before its shadow.
        TextView big = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals("Big", big.getText().toString());
        // Shadow offsets 1 and 2 in pixels, from a shadow given two values.
        assertEquals(1f, big.getShadowDx(), 0f);
        assertEquals(2f, big.getShadowDy(), 0f);
    }
}
