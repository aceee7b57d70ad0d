package com.dorrobex.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the APICloud host's part under Robolectric and prints what came back.
 * <pre>
 *   module NAME METHOD JSON [METHOD JSON ...]   create module NAME in an Activity, call each jsmethod_METHOD with its JSON
 *   page FILE                                   open FILE as the start page of the host's window
 * </pre>
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.args", new JSONArray(java.util.Arrays.asList(args)).toString());
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            JSONArray args = new JSONArray(System.getProperty("start.args"));
            if (args.length() >= 3 && "module".equals(args.getString(0))) {
                Activity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
                UZModule module = ModuleRegistry.create(args.getString(1), new UZWebView(activity));
                for (int i = 2; i < args.length(); i += 2) {
                    String json = i + 1 < args.length() ? args.getString(i + 1) : "{}";
                    System.out.println("> " + args.getString(i) + " " + json);
                    for (String line : module(activity, module, args.getString(i), json)) {
                        System.out.println(line);
                    }
                }
            } else if (args.length() == 2 && "page".equals(args.getString(0))) {
                for (String line : page(args.getString(1))) {
                    System.out.println(line);
                }
            } else {
                System.out.println("usage: module NAME METHOD JSON [METHOD JSON ...] | page FILE");
            }
        }
    }

    /** Calls one module method as the host does; returns what reached success / error, the module's log and shortcuts. */
    public static List<String> module(Activity activity, UZModule module, String method, String json) throws Exception {
        final List<String> out = new ArrayList<>();
        if (module == null) {
            out.add("no such module");
            return out;
        }
        UZModuleContext context = new UZModuleContext(activity, new JSONObject(json)) {
            @Override
            public void success(JSONObject ret, boolean delete) {
                out.add("success " + ret);
            }

            @Override
            public void error(JSONObject ret, JSONObject err, boolean delete) {
                out.add("error " + err);
            }
        };
        if (!ModuleRegistry.call(module, method, context)) {
            out.add("no method " + method);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Kepler")) {
            out.add("Kepler: " + item.msg);
        }
        ShadowLog.clear();
        if (module.getClass().getSimpleName().startsWith("DynamicShortcuts")) {
            List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
            out.add("shortcuts: " + shortcuts.size());
            for (ShortcutInfo s : shortcuts) {
                out.add("shortcut " + s.getId() + " short=" + s.getShortLabel() + " long=" + s.getLongLabel()
                        + " extras=" + s.getIntent().getExtras());
            }
        }
        return out;
    }

    /** Opens FILE as the host's start page; returns the rendered view tree, the console messages and what reached the host. */
    public static List<String> page(String file) {
        List<String> out = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile()));
        Activity activity = Robolectric.buildActivity(EntranceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tree(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "", out);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("app3c")) {
            out.add("console " + "VDIWE".charAt(item.type - 2) + ": " + item.msg);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiBridge")) {
            out.add("host: " + item.msg);
        }
        ShadowLog.clear();
        return out;
    }

    private static void tree(View view, String indent, List<String> out) {
        out.add(indent + view.getClass().getName() + " [" + view.getLeft() + "," + view.getTop() + "]["
                + view.getRight() + "," + view.getBottom() + "]"
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible"));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
