/*
 * Runs pages under pages/core through Start.page and checks the output line by line. Each run
 * returns a list whose lines are the view tree, indented two spaces per level, the commands echoed
 * as "> command", console lines tagged with a level letter, and host calls prefixed with "host:".
 * Many asserts use fixed indexes and so depend on the exact line order; the find helper anchors on
 * a known line instead.
 */
package com.dorrobex.core;

import com.dorrobex.referer.task.PatchStore;
import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The engine's jobs, each run from the start on a page under pages/core.
@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private static final String PAGES = "src/test/resources/pages/core/";

    // the index of the first line that starts with text (after the tree's indent)
    private static int find(List<String> out, String text) {
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i).trim().startsWith(text)) {
                return i;
            }
        }
        // A miss fails the test here with the whole output in the message, so callers use the
        // index without checking it.
        throw new AssertionError("no line \"" + text + "\" in\n" + String.join("\n", out));
    }

    @Test
    public void pageRendersAsFlexTreeAndMissingPageIsReported() {
        // Entries 0 to 7 are the page, the body, the root view, a header row and a body box; Title
        // sits at the left and More ends at 310, the row's right edge inside its 10 px inset.
        List<String> out = Start.page(PAGES + "render.js");
        assertEquals("com.uzmap.pkg.frame.ScriptPage [0,0][320,470] visible", out.get(0));
        assertEquals("  com.dorrobex.a.h.a.view.BodyView [0,0][320,470] visible", out.get(1));
        assertEquals("    com.dorrobex.view.basic.ViewElement [0,0][320,470] visible", out.get(2));
        assertEquals("      com.dorrobex.view.basic.ViewElement [10,10][310,50] visible", out.get(3));
        assertEquals("        com.dorrobex.text.AutoLinesTextView [10,10][110,50] \"Title\" visible", out.get(4));
        assertEquals("        com.dorrobex.text.AutoLinesTextView [274,10][310,50] \"More\" visible", out.get(5));
        assertEquals("      com.dorrobex.view.basic.ViewElement [10,55][310,460] visible", out.get(6));
        assertEquals("        com.dorrobex.text.AutoLinesTextView [10,55][310,77] \"Body text\" visible", out.get(7));

        // A missing page gives the page line and one error, with nothing rendered.
        out = Start.page(PAGES + "nothere.js");
        assertEquals(2, out.size());
        assertTrue(out.get(1), out.get(1).matches("console E: start js \".*/pages/core/nothere.js\" do not found .*"));
    }

    @Test
    public void patchesOfAnotherAppVersionGoWhenAPageStarts() throws Exception {
        // mkdirs and createNewFile both return false when the path exists, so this needs a patch
        // directory without that folder.
        File old = new File(PatchStore.getPatchDir(RuntimeEnvironment.getApplication()), "old/1a2b");
        assertTrue(old.mkdirs() && new File(old, "patch.js").createNewFile());
        Start.page(PAGES + "render.js");
        // Starting the page removes the whole old folder, not only the patch file.
        assertFalse(old.getParentFile().exists());
    }

    @Test
    public void bridgeCreatesSetsGetsCallsDestroysAndReportsUnknownType() {
        // Entry 9, nested deeper, is the content of the scroll view.
        List<String> out = Start.page(PAGES + "bridge.js", "eval", "scrollDown()");
        assertEquals("    com.dorrobex.view.basic.ViewElement [0,0][320,122] visible", out.get(2));
        assertEquals("      com.dorrobex.text.AutoLinesTextView [0,0][320,22] \"second\" visible", out.get(3));
        assertEquals("      com.dorrobex.view.basic.ViewElement [0,22][100,52] visible", out.get(4));
        assertEquals("      com.dorrobex.view.basic.ViewElement [0,52][200,72] visible", out.get(5));
        assertEquals("      com.dorrobex.scroll.ScrollView2 [0,72][320,122] visible", out.get(6));
        assertEquals("            com.dorrobex.view.basic.ViewElement [0,72][320,272] visible", out.get(9));
        // No text view showing gone is left in the tree.
        assertFalse(String.join("\n", out), String.join("\n", out).contains("\"gone\""));
        find(out, "console I: jsConsole: number text 5 ");
        find(out, "console I: jsConsole: get text second ");
        // The error for the unknown type is directly followed by the next log line, so the script
        // carries on after it.
        assertEquals(find(out, "console E: create type not suport: no-such-type ") + 1, find(out, "console I: jsConsole: after unknown type "));
        int call = find(out, "> eval scrollDown()");
        // The call's result reaches the page as null.
        assertTrue(out.get(call + 1).startsWith("console I: jsConsole: call null "));
        // After the scroll, the content that was at top 72 sits at 42, moved up by 30.
        assertEquals("            com.dorrobex.view.basic.ViewElement [0,42][320,242] visible", out.get(call + 11));
        find(out, "console W: Could not set arguments (Reason: Could not find operator with id \"nobody\") ");
    }

    @Test
    public void eventsReachThePageOnlyWhileListened() {
        // 50,25 hits the button and 12,112 the checkbox, twice; after click listening is turned
        // off, the swipe still sends touch events.
        List<String> out = Start.page(PAGES + "events.js", "tap", "50,25", "tap", "50,75", "tap", "12,112", "tap", "12,112",
                "eval", "__avmBridge.listen('btn', 'click', false)", "swipe", "50,10,80,40");
        find(out, "console W: Could not listen to event \"click\" (Reason: Could not find operator with id \"nobody\") ");
        int tap = find(out, "> tap 50,25");
        assertTrue(out.get(tap + 1).startsWith("console I: jsConsole: event btn touchstart {\"x\":50,\"y\":25} "));
        assertTrue(out.get(tap + 2).startsWith("console I: jsConsole: event btn touchend {\"x\":50,\"y\":25} "));
        assertTrue(out.get(tap + 3).startsWith("console I: jsConsole: event btn click {} "));
        // The tap at 50,75 logs nothing, because the next line is already the following command.
        assertEquals("> tap 50,75", out.get(tap + 4));
        assertEquals("> tap 12,112", out.get(tap + 5));
        assertTrue(out.get(tap + 6).startsWith("console I: jsConsole: event box change {\"checked\":true,\"value\":true} "));
        // Entry tap+7 echoes the second tap on the box, so its change follows at tap+8 and sets
        // checked back to false.
        assertTrue(out.get(tap + 8).startsWith("console I: jsConsole: event box change {\"checked\":false,\"value\":false} "));
        int swipe = find(out, "> swipe 50,10,80,40");
        // The swipe reports touchstart at its start point and touchend at its end point.
        assertTrue(out.get(swipe + 1).startsWith("console I: jsConsole: event btn touchstart {\"x\":50,\"y\":10} "));
        assertTrue(out.get(swipe + 2).startsWith("console I: jsConsole: event btn touchend {\"x\":80,\"y\":40} "));
        // The tree dump follows at once, so no click fires once click listening is off.
        assertTrue(out.get(swipe + 3).startsWith("com.uzmap.pkg.frame.ScriptPage "));
    }

    @Test
    public void consoleAndScriptErrorsReachTheHost() {
        // The console methods map to levels I, W, E and D, and non-string values print as {a=1}
        // and [1, 2].
        List<String> out = Start.page(PAGES + "console.js");
        assertTrue(out.get(1).startsWith("console I: jsConsole: plain 1 true "));
        assertTrue(out.get(2).startsWith("console I: jsConsole: info {a=1} "));
        assertTrue(out.get(3).startsWith("console W: jsConsole: careful "));
        assertTrue(out.get(4).startsWith("console E: jsConsole: broken [1, 2] "));
        assertTrue(out.get(5).startsWith("console D: jsConsole: debug "));

        out = Start.page(PAGES + "syntax.js");
        assertEquals(2, out.size());
        assertTrue(out.get(1), out.get(1).startsWith("console E: at startup execute script failed.\nat missing variable name (core/syntax.js#3) "));
    }

    @Test
    public void hostCallsFromThePage() {
        // Host calls at startup print their arguments and a null return; require lists a module's
        // methods, and an unknown module logs an error and gives the page null.
        List<String> out = Start.page(PAGES + "host.js");
        assertEquals("host: A 3 -> null", out.get(1));
        assertEquals("host: G 7 {\"b\":true,\"s\":\"x\",\"f\":2.5,\"obj\":{},\"list\":[1,\"two\",{\"deep\":[3]}],\"n\":1} -> null", out.get(3));
        assertEquals("host: ES mKepler version -> null", out.get(5));
        find(out, "host: require mKepler -> [\"initSDK\",\"isLogin\",");
        // Module callbacks reach the page as a pair of result and error.
        find(out, "console I: jsConsole: isLogin [null,{\"message\":\"not login\",\"code\":\"0\"}] ");
        find(out, "host: require DynamicShortcutsKTModule -> [\"removeShortcut\",\"setShortcutItems\",\"test\",\"updteShortcut\"]");
        find(out, "console I: jsConsole: test [{\"status\":true},null] ");
        int unknown = find(out, "host: require noSuchModule -> null");
        assertTrue(out.get(unknown + 1).startsWith("console E: noSuchModule module not found "));
        assertTrue(out.get(unknown + 2).startsWith("console I: jsConsole: unknown null "));
    }

    @Test
    public void pageFollowsTheHost() {
        // ticks comes from the page; the eval after the 120 ms wait reports 2.
        List<String> out = Start.page(PAGES + "life.js", "wait", "120", "pause", "resume", "hide", "show",
                "eval", "console.log('eval', ticks)", "tap", "10,10", "destroy", "tap", "10,10", "eval", "console.log('after')");
        find(out, "console I: jsConsole: started ");
        int hide = find(out, "> hide");
        // pause sits two entries above hide, so neither pause nor resume logs anything.
        assertEquals(hide - 2, find(out, "> pause"));
        // Hide and show each dispatch a camel-case event and then a lower-case one.
        assertTrue(out.get(hide + 1).startsWith("console I: jsConsole: dispatch onHide null "));
        assertTrue(out.get(hide + 2).startsWith("console I: jsConsole: dispatch onhide null "));
        assertTrue(out.get(hide + 4).startsWith("console I: jsConsole: dispatch onShow null "));
        assertTrue(out.get(hide + 5).startsWith("console I: jsConsole: dispatch onshow null "));
        assertTrue(out.get(hide + 7).startsWith("console I: jsConsole: eval 2 "));
        assertTrue(out.get(hide + 9).startsWith("console I: jsConsole: event v click "));
        int destroy = find(out, "> destroy");
        // After destroy, the tap and the eval log nothing, and the final tree holds only the page
        // line.
        assertEquals("> tap 10,10", out.get(destroy + 1));
        assertEquals("> eval console.log('after')", out.get(destroy + 2));
        assertEquals("com.uzmap.pkg.frame.ScriptPage [0,0][320,470] visible", out.get(destroy + 3));
        assertEquals(destroy + 4, out.size());
    }

    @Test
    public void loadRunsSecondScriptAndTimerRepeatsUntilCancelled() {
        // Four 100 ms waits: the timer runs after each of the first three and not after the
        // fourth.
        List<String> out = Start.page(PAGES + "load.js", "wait", "100", "wait", "100", "wait", "100", "wait", "100");
        assertTrue(out.get(1).startsWith("console I: jsConsole: second runs "));
        // Entries 2, 4 and 5 carry the load results: loadError false for the loaded script and for
        // the module with its executeResult, and true for a missing file.
        assertTrue(out.get(2).startsWith("console I: jsConsole: load {\"loadError\":false} string "));
        assertTrue(out.get(4).startsWith("console I: jsConsole: module {\"loadError\":false,\"executeResult\":{\"name\":\"second\",\"conf\":\"conf.json\"}} "));
        assertTrue(out.get(5).startsWith("console I: jsConsole: missing {\"loadError\":true} "));
        // For i = 1 the wait is entry 6 and the run is entry 7; i = 3 ends at entry 11.
        for (int i = 1; i <= 3; i++) {
            assertEquals("> wait 100", out.get(4 + 2 * i));
            assertTrue(out.get(5 + 2 * i).startsWith("console I: jsConsole: timer t run " + i + " "));
        }
        // The fourth wait is followed directly by the tree dump, so the timer ran exactly three
        // times.
        assertEquals("> wait 100", out.get(12));
        assertTrue(out.get(13).startsWith("com.uzmap.pkg.frame.ScriptPage "));
    }
}
