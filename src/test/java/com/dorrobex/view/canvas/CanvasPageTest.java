package com.dorrobex.view.canvas;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CanvasPageTest {

    // The canvas is a box that holds children and takes taps; draw (a shell) and an unknown method give nothing back.
    @Test
    public void canvasHoldsChildrenAndAnswersDraw() {
        // 50,50 lies inside the canvas [0,0][200,120], and the click is reported as c's.
        String out = String.join("\n", Start.page("src/test/resources/pages/media/canvas.js", "tap", "50,50", "eval", "__avmBridge.destroy('c')"));
        assertTrue(out, out.contains("      com.dorrobex.view.canvas.ClearCanvasView [0,0][200,120] visible\n"
                + "        com.dorrobex.text.AutoLinesTextView [10,10][190,"));
        assertTrue(out, out.contains("\"on canvas\" visible\nconsole I: jsConsole: draw null null"));
        assertTrue(out, out.contains("> tap 50,50\nconsole I: jsConsole: c click {\"detail\":{},\"dataset\":{}}"));
        assertTrue(out, out.endsWith("    com.dorrobex.view.basic.ViewElement [0,0][320,0] visible"));
    }
}
