/*
 * Loads the swiper page, swipes it, turns on autoplay and circular from JS, waits through autoplay
 * steps, destroys the swiper and waits again, then checks the joined output. The text before the
 * first echoed command is the first view dump, so the layout checks look only there.
 */
package com.dorrobex.ui.swiper;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwiperPageTest {

    // current: 1 comes before the pages; a swipe to the left and each autoplay step tell the page the new current,
    // until the swiper is destroyed.
    @Test
    public void swiperShowsCurrentPageAndReportsChanges() {
        // Each of the waits of 1100 and 1000 shows one change, the first wrapping from 2 back to
        // 0.
        String out = String.join("\n", Start.page("src/test/resources/pages/media/swiper.js",
                "swipe", "300,50,20,50",
                "eval", "__avmBridge.set('s', {autoplay: true, circular: true})",
                "wait", "1100", "wait", "1000", "eval", "__avmBridge.destroy('s')", "wait", "2100"));
        String start = out.substring(0, out.indexOf("> swipe"));
        assertTrue(start, start.contains("com.dorrobex.ui.swiper.SwiperContainer [0,0][320,100] visible"));
        assertTrue(start, start.matches("(?s).*SwiperItem \\[0,0]\\[320,100] visible\n[^\n]*\"Page 1\".*"));
        assertTrue(start, start.contains("DotIndicator [0,80][320,85] visible"));
        assertTrue(out, out.contains("> swipe 300,50,20,50\nconsole I: jsConsole: s change {\"detail\":{\"current\":2}}"));
        assertTrue(out, out.contains("> wait 1100\nconsole I: jsConsole: s change {\"detail\":{\"current\":0}}"));
        assertTrue(out, out.contains("> wait 1000\nconsole I: jsConsole: s change {\"detail\":{\"current\":1}}"));
        // After the destroy, the 2100 wait brings no change, and the final dump holds only the
        // empty body view.
        assertTrue(out, out.endsWith("> wait 2100\ncom.uzmap.pkg.frame.ScriptPage [0,0][320,470] visible\n"
                + "  com.dorrobex.a.h.a.view.BodyView [0,0][320,470] visible\n"
                + "    com.dorrobex.view.basic.ViewElement [0,0][320,0] visible"));
    }
}
