/*
 * Loads the scroll pages with Start.page and a script of swipes, bridge evals and waits, joins the
 * output lines, and checks the printed view trees and console events. The vertical view sv and the
 * horizontal view hv are scrolled by finger and by scrollTo. The view tree after the last
 * ScriptPage line shows where each content ended up.
 */
package com.dorrobex.scroll;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// scroll-view on pages/forms/scroll.js, run from the start: vertical and horizontal scrolling by finger and by scrollTo,
// the scroll, scrolltoupper and scrolltolower events.
@RunWith(RobolectricTestRunner.class)
public class ScrollViewPageTest {

    @Test
    public void scrollViewsScrollAndTellWhere() {
        // A 160px upward swipe on sv, then an eval that puts sv back to 0 and scrolls hv to 150,
        // then a 180px leftward swipe on hv.
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/scroll.js",
                "swipe", "100,180,100,20",
                "eval", "__avmBridge.call('sv', 'scrollTo', {y: 0, animated: false}); __avmBridge.call('hv', 'scrollTo', {x: 150, animated: false})",
                "swipe", "200,230,20,230"));
        // The first tree shows sv 200 high holding 500px of content, and hv 60 high holding 500px
        // of content, both unscrolled.
        assertTrue(out, out.contains("        com.dorrobex.scroll.VerticalScrollContainer [0,0][320,200] visible\n"
                + "          com.dorrobex.scroll.ScrollContentView [0,0][320,500] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,0][320,50] \"Row 0\" visible"));
        assertTrue(out, out.contains("        com.dorrobex.scroll.HorizontalScrollContainer [0,200][320,260] visible\n"
                + "          com.dorrobex.scroll.ScrollContentView [0,200][500,260] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [0,200][100,222] \"Col 0\" visible"));
        // The swipe's first scroll event is at scrollTop 16 and is followed by scrolltoupper; the
        // regex leaves the other detail fields free.
        assertTrue(out, Pattern.compile("> swipe 100,180,100,20\nconsole I: jsConsole: sv scroll \\{[^\n]*\"scrollTop\":16,[^\n]*\n"
                + "console I: jsConsole: sv scrolltoupper \\{}").matcher(out).find());
        // sv's furthest point from the swipe is scrollTop 144, short of the 300 that 500px of
        // content in a 200px view allows.
        assertTrue(out, out.contains("console I: jsConsole: sv scroll {\"detail\":{\"deltaX\":0,\"deltaY\":0,\"x\":0,\"scrollHeight\":500,"
                + "\"y\":144,\"scrollLeft\":0,\"scrollTop\":144,\"scrollWidth\":320}}"));
        // hv reports 152 after the scrollTo to 150.
        assertTrue(out, out.contains("console I: jsConsole: hv scroll {\"detail\":{\"deltaX\":0,\"deltaY\":0,\"x\":152,\"scrollHeight\":60,"
                + "\"y\":0,\"scrollLeft\":152,\"scrollTop\":0,\"scrollWidth\":500}}"));
        // The leftward swipe carries hv to its end, which fires scrolltolower.
        assertTrue(out, out.contains("console I: jsConsole: hv scrolltolower {}"));
        // In the final tree hv's content starts at -180, so its right end meets the view's edge at
        // 320; 500 - 320 = 180 is as far as it goes.
        assertTrue(out, out.endsWith("          com.dorrobex.scroll.ScrollContentView [-180,200][320,260] visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [-180,200][-80,222] \"Col 0\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [-80,200][20,222] \"Col 1\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [20,200][120,222] \"Col 2\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [120,200][220,222] \"Col 3\" visible\n"
                + "            com.dorrobex.text.AutoLinesTextView [220,200][320,222] \"Col 4\" visible"));
        // The eval had put sv back to y 0, so the last tree shows its content at the top again.
        String end = out.substring(out.lastIndexOf("com.uzmap.pkg.frame.ScriptPage"));
        assertTrue(end, end.contains("          com.dorrobex.scroll.ScrollContentView [0,0][320,500] visible"));
    }

    // pages/forms/scroll-settings.js: the camel-case thresholds count, a scrollTo's steps are not the user's, a scroll-view
    // switched to horizontal (nh) and back (nv) stays locked, percent sizes follow the viewport when it changes, and
    // position 'lower' takes a horizontal one to its right end.
    @Test
    public void settingsHoldThroughScrollsAndChanges() {
        // The script swipes sv, scrolls hv with an animated scrollTo and waits a second for it,
        // sets scroll-y on nv, swipes twice more, resizes sv and hv, and sends hv to 'lower'.
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/scroll-settings.js",
                "swipe", "100,180,100,20", "eval", "__avmBridge.call('hv', 'scrollTo', {x: 150})", "wait", "1000",
                "eval", "__avmBridge.set('nv', {'scroll-y': true})", "swipe", "300,310,20,310", "swipe", "100,450,100,370",
                "eval", "__avmBridge.set('sv', {style: {height: '100px'}}); __avmBridge.set('hv', {style: {width: '200px'}})",
                "eval", "__avmBridge.call('hv', 'scrollTo', {position: 'lower', animated: false})"));
        // sv never fires scrolltoupper here, though the swipe does take it to the lower end.
        assertFalse(out, out.contains("sv scrolltoupper"));
        assertTrue(out, out.contains("console I: jsConsole: sv scrolltolower {}"));
        // No hv scroll event of any kind appears, though scrollTo moves hv twice.
        assertFalse(out, out.contains("hv scroll"));
        String end = out.substring(out.lastIndexOf("com.uzmap.pkg.frame.ScriptPage"));
        // In the last tree sv's content is scrolled: Half sits 205px above the top.
        assertTrue(end, end.contains("            com.dorrobex.text.AutoLinesTextView [0,-205][320,-155] \"Half\" visible"));
        assertTrue(end, end.contains("            com.dorrobex.text.AutoLinesTextView [-400,100][-300,122] \"Wide\" visible"));
        // After the size changes, the horizontal content is 600 wide and 100 high from y 160, and
        // the vertical content is 300 high from y 260.
        assertTrue(end, end.contains("          com.dorrobex.scroll.ScrollContentView [0,160][600,260] visible"));
        assertTrue(end, end.contains("          com.dorrobex.scroll.ScrollContentView [0,260][320,560] visible"));
    }
}
