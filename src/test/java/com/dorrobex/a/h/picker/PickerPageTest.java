package com.dorrobex.a.h.picker;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// picker on pages/forms/picker.js: taps on the page open the pickers' dialogs, OK in each sends the selection.
@RunWith(RobolectricTestRunner.class)
public class PickerPageTest {

    @Test
    public void pickersShowTheirColumnsAndSendTheSelection() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/picker.js",
                "tap", "20,20", "tap", "20,60", "eval", "__avmBridge.set('p', {value: 1.5})"));
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.selection.PickerView [10,10][310,50] visible\n"
                + "        com.dorrobex.text.AutoLinesTextView [10,10][310,32] \"Colour\" visible"));
        assertTrue(out, out.contains("console W: Could not set arguments on picker"));

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        for (Dialog dialog : dialogs) {
            ViewGroup panel = (ViewGroup) dialog.findViewById(-1627127800).getParent().getParent();
            ViewGroup columns = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
            assertEquals(dialog == dialogs.get(0) ? 1 : 2, columns.getChildCount());
            dialog.findViewById(-1627127800).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("app3c");
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("jsConsole: p change {\"detail\":{\"value\":2}}"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith("jsConsole: m change {\"detail\":{\"value\":[1,2]}}"));
    }
}
