package com.dorrobex.view.button;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// button and form from pages/basic/form.js: a submit button sends the fields' values, a reset button clears them (the radio group's too).
@RunWith(RobolectricTestRunner.class)
public class FormPageTest {

    @Test
    public void submitCollectsTheFieldsAndResetClearsThem() {
        // 57,121, 150,121 and 250,121 fall in Send, Clear and Plain (rows 100–142). " lee" is
        // typed after the field's text, giving "ann lee". The last tap submits again after the
        // reset.
        List<String> out = Start.page("src/test/resources/pages/basic/form.js", "tap", "100,30", "type", " lee", "tap", "100,155", "tap", "57,121",
                "tap", "250,121", "tap", "150,121", "tap", "57,121");
        assertEquals("        com.dorrobex.view.button.ButtonView [22,100][93,142] \"Send\" visible", out.get(6));
        assertEquals("        com.dorrobex.view.button.ButtonView [117,100][188,142] \"Clear\" visible", out.get(7));
        assertEquals("        com.dorrobex.view.button.ButtonView [211,100][298,142] \"Plain\" visible", out.get(8));
        String all = String.join("\n", out);
        // the page listens to tap on the submit button: it gets the tap and the form still submits
        assertTrue(all, all.contains("> tap 57,121\nconsole I: jsConsole: ok tap {\"detail\":{},\"dataset\":{}} (file://"));
        // The tap line ends with its source and ":0)", so the submit must be the very next line.
        assertTrue(all, all.contains(":0)\nconsole I: jsConsole: form submit {\"detail\":{\"value\":{\"note\":\"hello\",\"size\":\"big\",\"user\":\"ann lee\"}}}"));
        // a button of an unknown type is a plain button
        assertTrue(all, all.contains("> tap 250,121\nconsole I: jsConsole: plain click {\"detail\":{},\"dataset\":{}}"));
        assertTrue(all, all.contains("> tap 150,121\nconsole I: jsConsole: form reset {}"));
        // After the reset the radio group sends no size at all, while the text fields send empty
        // strings.
        assertTrue(all, all.contains("form submit {\"detail\":{\"value\":{\"note\":\"\",\"user\":\"\"}}}"));
        // The field's line in the last tree shows "": the reset cleared the typed text too.
        assertEquals("      com.dorrobex.core.component.base.input.SizedView [10,10][210,50] \"\" visible", out.get(out.size() - 9));
    }

    @Test
    public void submitAndResetOutsideAFormDoNothing() {
        // the check box page's outer view is no form
        String all = String.join("\n", Start.page("src/test/resources/pages/forms/checkbox.js", "eval",
                "b.create('lone', 'button', {type: 'submit', text: 'Lone', style: {width: '80px', height: '30px'}}); b.set('lone', {parent: 'v'}); b.listen('lone', 'click', true)",
                "tap", "50,140"));
        assertTrue(all, all.contains("> tap 50,140\nconsole I: jsConsole: lone click {\"detail\":{},\"dataset\":{}}"));
    }
}
