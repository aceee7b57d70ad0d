/*
 * Drives the input page with taps that move the focus between a text input, a second input holding
 * 42 and a textarea, and types into each one. The first asserts check the first tree and the
 * page's first log. The rest join the whole output and match it as one string, so each expected
 * block pins the order of focus, input, change and blur events across the command echoes.
 */
package com.dorrobex.core.component;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// input and textarea from pages/basic/input.js, typed into one after another.
@RunWith(RobolectricTestRunner.class)
public class InputPageTest {

    @Test
    public void typingFiresInputThenChangeAndBlurOnLeavingAndTheTextareaGrows() {
        List<String> out = Start.page("src/test/resources/pages/basic/input.js", "tap", "100,30", "type", "abcdefg", "tap", "100,70",
                "type", "x", "tap", "100,110", "type", "line one", "type", "\ntwo", "type", "\nthree", "tap", "100,30");
        // Before any typing, the input spans [10,10][210,50] and the textarea is 46 px tall, from
        // 90 to 136.
        assertEquals("      com.dorrobex.core.component.base.input.SizedView [10,10][210,50] \"\" visible", out.get(3));
        assertEquals("      com.dorrobex.core.component.html.textarea.TextAreaView [10,90][210,136] \"\" visible", out.get(5));
        assertTrue(out.get(6), out.get(6).startsWith("console I: jsConsole: values Your name 42 A note "));
        String all = String.join("\n", out).replaceAll(" \\(file://[^)]*\\)", "");
        // maxlength 5 keeps five letters; change comes once, when the field is left
        assertTrue(all, all.contains("> tap 100,30\nconsole I: jsConsole: name focus {\"detail\":{\"value\":\"\"}}\n"
                + "> type abcdefg\nconsole I: jsConsole: name input {\"detail\":{\"value\":\"abcde\"}}\n"
                + "> tap 100,70\nconsole I: jsConsole: name change {\"detail\":{\"value\":\"abcde\"}}\n"
                + "console I: jsConsole: name blur {\"detail\":{\"value\":\"abcde\"}}\n"
                + "console I: jsConsole: code focus {\"detail\":{\"value\":\"42\"}}\n"
                // a maxlength that is no number limits nothing
                + "> type x\nconsole I: jsConsole: code input {\"detail\":{\"value\":\"42x\"}}\n> tap 100,110\n"));
        // the textarea reports each new line count
        assertTrue(all, all.contains("> type \nthree\nconsole I: jsConsole: note input {\"detail\":{\"value\":\"line one\\ntwo\\nthree\"}}\n"
                + "console I: jsConsole: note linechange {\"detail\":{\"lineCount\":3,\"height\":67}}\n"));
        // On its way to three lines, the textarea also reported two lines at 46 px.
        assertTrue(all, all.contains("console I: jsConsole: note linechange {\"detail\":{\"lineCount\":2,\"height\":46}}"));
        assertTrue(all, all.contains("console I: jsConsole: note change {\"detail\":{\"value\":\"line one\\ntwo\\nthree\"}}\n"
                + "console I: jsConsole: note blur {\"detail\":{\"value\":\"line one\\ntwo\\nthree\"}}\n"
                + "console I: jsConsole: name focus {\"detail\":{\"value\":\"abcde\"}}"));
        // autoHeight: three lines tall
        assertEquals("      com.dorrobex.core.component.html.textarea.TextAreaView [10,90][210,178] \"line one\ntwo\nthree\" visible", out.get(out.size() - 1));
    }
}
