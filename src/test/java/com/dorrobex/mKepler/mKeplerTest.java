/*
 * Drives the mKepler module's methods with JSON arguments under Robolectric and compares the lines
 * each call reports: a success or error callback with its message and code, or a log line naming
 * the page it opens and how. Each test gets a fresh activity and module from setUp. call passes
 * the method name and JSON through Start.module and returns the lines as a list.
 */
package com.dorrobex.mKepler;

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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class mKeplerTest {
    private Activity activity;
    private UZModule module;

    @Before
    public void setUp() {
        // setup() takes the entrance activity through create, start and resume, so the module
        // works against a live activity.
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The module is built by name from the registry over a web view of that activity, and is
        // rebuilt before each test.
        module = ModuleRegistry.create("mKepler", new UZWebView(activity));
    }

    private List<String> call(String method, String json) throws Exception {
        return Start.module(activity, module, method, json);
    }

    @Test
    public void initSdkNeedsKeyAndSecret() throws Exception {
        // A blank appKey is refused with code 1, while a key and a secret both given succeed with
        // code 0.
        assertEquals(Arrays.asList("error {\"message\":\"AppKey或AppSecret为空\",\"code\":\"1\"}"),
                call("initSDK", "{\"appKey\":\"\",\"appSecret\":\"s\"}"));
        assertEquals(Arrays.asList("success {\"message\":\"success\",\"code\":\"0\"}"),
                call("initSDK", "{\"appKey\":\"k\",\"appSecret\":\"s\"}"));
    }

    @Test
    public void showLoginReportsTheFailedSignIn() throws Exception {
        // The SDK is initialised first, so the error comes from opening the sign-in page.
        call("initSDK", "{\"appKey\":\"k\",\"appSecret\":\"s\"}");
        assertEquals(Arrays.asList("error {\"message\":\"打开授权页面失败\",\"code\":\"-3004\"}"), call("showLogin", "{}"));
    }

    @Test
    public void isLoginAndLogoutWithoutAccount() throws Exception {
        assertEquals(Arrays.asList("error {\"message\":\"not login\",\"code\":\"0\"}"), call("isLogin", "{}"));
        assertEquals(Arrays.asList("error {\"message\":\"未授权\",\"code\":\"90000\"}"), call("logout", "{}"));
    }

    @Test
    public void showItemByIdDefaultsAndPassesParams() throws Exception {
        // Only position, backTagID and customParams are passed; the item id 4675712 and the null
        // actId, ext and virtualAppkey come from the module, and customParams reappears as
        // customerInfo.
        assertEquals(Arrays.asList("Kepler: open H5 item 4675712 (position=7 customerInfo={\"a\":1} backTagID=tag actId=null ext=null virtualAppkey=null)"),
                call("showItemById", "{\"position\":\"7\",\"backTagID\":\"tag\",\"customParams\":{\"a\":1}}"));
    }

    @Test
    public void showItemByUrlInTheApp() throws Exception {
        List<String> out = call("showItemByUrl", "{\"url\":\"https://item.jd.com/1.html\",\"isOpenByH5\":false}");
        assertEquals("Kepler: open JD app url https://item.jd.com/1.html", out.get(0).substring(0, out.get(0).indexOf(" (")));
        assertNull("the task ends once the app is found missing", mKeplerDelegate.mKelperTask);
    }

    @Test
    public void openPagesByH5AndApp() throws Exception {
        // Without isOpenByH5 the pages open by H5, and false sends them to the app;
        // openSearchResult without searchKey searches for ipad.
        assertEquals("Kepler: open H5 order list", first(call("openOrderList", "{}")));
        assertEquals("Kepler: open JD app navigation", first(call("openNavigationPage", "{\"isOpenByH5\":false}")));
        assertEquals("Kepler: open H5 search ipad", first(call("openSearchResult", "{}")));
        assertEquals("Kepler: open JD app search phone", first(call("openSearchResult", "{\"searchKey\":\"phone\",\"isOpenByH5\":false}")));
        assertEquals("Kepler: open H5 cart", first(call("openShoppingCart", "{}")));
        assertEquals("Kepler: open JD app cart", first(call("openShoppingCart", "{\"isOpenByH5\":false}")));
    }

    /**
     * Cuts a call's first line at " (" so a test compares only the page and the way it opens; a
     * line without " (" gives indexOf -1 and makes substring throw.
     */
    private static String first(List<String> out) {
        return out.get(0).substring(0, out.get(0).indexOf(" ("));
    }
}
