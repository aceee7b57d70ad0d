package com.dorrobex.a.h.a.selection;

import android.os.Looper;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// select on pages/forms/select.js: the chosen item shows, a tap opens the list, picking an item sends its index.
@RunWith(RobolectricTestRunner.class)
public class SelectPageTest {

    @Test
    public void selectShowsItsItemAndSendsThePickedIndex() {
        String out = String.join("\n", Start.page("src/test/resources/pages/forms/select.js", "tap", "20,20"));
        assertTrue(out, out.contains("      com.dorrobex.a.h.a.selection.SelectView [10,10][160,50] visible\n"
                + "        com.dorrobex.a.h.a.selection.NotifyingSpinner [10,10][119,34] visible\n"
                + "          android.widget.TextView [10,11][71,33] \"coffee\" visible"));

        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getListView();
        assertEquals(3, list.getChildCount());
        assertEquals("milk", ((TextView) list.getChildAt(2)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("app3c");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("jsConsole: s change {\"detail\":{\"value\":2}}"));
    }
}
