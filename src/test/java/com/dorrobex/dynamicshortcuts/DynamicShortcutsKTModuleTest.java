/*
 * Calls the DynamicShortcutsKTModule methods with JSON arguments through Start.module and checks
 * the lines it returns. The callback result comes first, then a "shortcuts: n" count and one line
 * per shortcut with its short label, long label and extras. setUp builds an EntranceActivity and a
 * new module on a UZWebView before each test.
 */
package com.dorrobex.dynamicshortcuts;

import android.app.Activity;

import com.dorrobex.start.Start;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DynamicShortcutsKTModuleTest {
    private static final String TWO_ITEMS = "{\"items\":[{\"type\":\"a\",\"title\":\"A\",\"subtitle\":\"Alpha\",\"userInfo\":{\"k\":\"v\"}},"
            + "{\"type\":\"b\",\"title\":\"B\"}]}";
    private Activity activity;
    private UZModule module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = ModuleRegistry.create("DynamicShortcutsKTModule", new UZWebView(activity));
    }

    /**
     * Returns the result line followed by the shortcut list as it stands after the call.
     */
    private List<String> call(String method, String json) throws Exception {
        return Start.module(activity, module, method, json);
    }

    @Test
    public void test() throws Exception {
        assertEquals(Arrays.asList("success {\"status\":true}", "shortcuts: 0"), call("test", "{}"));
    }

    @Test
    public void setShortcutItemsWithAndWithoutSubtitle() throws Exception {
        // subtitle becomes the long label and userInfo the extras; a shortcut without them has
        // null for both.
        assertEquals(Arrays.asList("shortcuts: 2",
                "shortcut a short=A long=Alpha extras=Bundle[{k=v}]",
                "shortcut b short=B long=null extras=null"), call("setShortcutItems", TWO_ITEMS));
    }

    @Test
    public void updteShortcutChangesLabels() throws Exception {
        call("setShortcutItems", TWO_ITEMS);
        List<String> out = call("updteShortcut", "{\"items\":[{\"type\":\"b\",\"title\":\"B2\",\"subtitle\":\"Beta\"}]}");
        assertEquals("success {\"status\":true}", out.get(0));
        // Entry 3 comes after the result, the count and shortcut a, so it is b with its new
        // labels.
        assertEquals("shortcut b short=B2 long=Beta extras=null", out.get(3));
    }

    @Test
    public void removeShortcutByTypeOrReportsNoTypes() throws Exception {
        call("setShortcutItems", TWO_ITEMS);
        assertEquals(Arrays.asList("success {\"status\":true}", "shortcuts: 1", "shortcut b short=B long=null extras=null"),
                call("removeShortcut", "{\"types\":[\"a\"]}"));
        // Without a types array the call fails with status false.
        assertEquals("error {\"status\":false,\"msg\":\"no types\"}", call("removeShortcut", "{}").get(0));
    }
}
