package com.dorrobex.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.frame.ScriptPage;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the APICloud host's part under Robolectric and prints what came back.
 * <pre>
 *   module NAME METHOD JSON [METHOD JSON ...]   create module NAME in an Activity, call each jsmethod_METHOD with its JSON
 *   page FILE [STEP ...]                        open FILE as the start page of the host's window, then run each step:
 *       tap X,Y | swipe X1,Y1,X2,Y2 | type TEXT | wait MS | eval JS | pause | resume | hide | show | destroy
 *   while a window (a dialog, a drop-down list) is open over the page, taps and swipes go to it, in its own pixels
 * </pre>
 */
public class Start {

    public static void main(String[] args) {
        // Arguments go through a system property as JSON, because JUnitCore starts the test class
        // itself and cannot pass it arguments. Run reads them back.
        System.setProperty("start.args", new JSONArray(java.util.Arrays.asList(args)).toString());
        // Running Run under RobolectricTestRunner is what lets the Android classes below work on a
        // plain JVM.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        // The exit code is 0 only when the test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            JSONArray args = new JSONArray(System.getProperty("start.args"));
            if (args.length() >= 3 && "module".equals(args.getString(0))) {
                // setup() takes the activity through create, start and resume, so modules get an
                // activity that is already showing.
                Activity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
                UZModule module = ModuleRegistry.create(args.getString(1), new UZWebView(activity));
                // Arguments come in pairs: METHOD at i, its JSON at i + 1. A METHOD at the end
                // with no JSON gets "{}".
                for (int i = 2; i < args.length(); i += 2) {
                    String json = i + 1 < args.length() ? args.getString(i + 1) : "{}";
                    System.out.println("> " + args.getString(i) + " " + json);
                    for (String line : module(activity, module, args.getString(i), json)) {
                        System.out.println(line);
                    }
                }
            } else if (args.length() >= 2 && "page".equals(args.getString(0))) {
                // The steps are every argument after FILE. There may be none.
                String[] steps = new String[args.length() - 2];
                for (int i = 0; i < steps.length; i++) {
                    steps[i] = args.getString(i + 2);
                }
                for (String line : page(args.getString(1), steps)) {
                    System.out.println(line);
                }
            } else {
                System.out.println("usage: module NAME METHOD JSON [METHOD JSON ...] | page FILE [STEP ...]");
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
        // Runs what the module posted to the main looper, so callbacks that arrive later still
        // land in out.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Kepler")) {
            out.add("Kepler: " + item.msg);
        }
        // Cleared so the next call reports only its own log lines.
        ShadowLog.clear();
        // Shortcuts are listed only for modules whose class name starts with DynamicShortcuts.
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

    /**
     * Opens FILE as the host's start page and runs the steps (what a user or the host does next); returns the rendered
     * view tree (bounds in pixels within the page), then each step with the console messages and host calls it brought, then the tree again.
     */
    public static List<String> page(String file, String... steps) {
        List<String> out = new ArrayList<>();
        // An absolute file URI, so a relative FILE resolves against the working directory.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile()));
        ActivityController<EntranceActivity> controller = Robolectric.buildActivity(EntranceActivity.class, intent).setup();
        Activity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page must be the first child of the content view. Anything else fails this cast.
        ScriptPage page = (ScriptPage) content.getChildAt(0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Lets the work posted during setup run before the first tree is printed.
        looper.idle();
        tree(page, page, "", out);
        messages(out);
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i];
            // Only tap, swipe, type, wait and eval take the next argument. When such a step comes
            // last, its argument is "".
            String arg = step.matches("tap|swipe|type|wait|eval") && i + 1 < steps.length ? steps[++i] : "";
            out.add("> " + step + " " + arg);
            String[] coords = arg.split(",");
            // Looked up again before every step, because the step before may have opened or closed
            // a window.
            View top = topWindow(activity);
            // Events go to the page, so coordinates are page pixels. When a dialog or list is on
            // top, they go to that window's root in its own pixels.
            View target = top == activity.getWindow().getDecorView() ? page : top;
            switch (step) {
                case "tap":
                    touch(target, looper, Float.parseFloat(coords[0]), Float.parseFloat(coords[1]), Float.parseFloat(coords[0]), Float.parseFloat(coords[1]));
                    // a list shows the tapped item pressed for a moment before it clicks
                    looper.idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
                    break;
                case "swipe":
                    touch(target, looper, Float.parseFloat(coords[0]), Float.parseFloat(coords[1]), Float.parseFloat(coords[2]), Float.parseFloat(coords[3]));
                    break;
                case "type":
                    // Focus is searched in the top window, so typing reaches a field in an open
                    // dialog too.
                    View focus = top.findFocus();
                    if (focus instanceof EditText) {
                        ((EditText) focus).append(arg);
                    } else {
                        out.add("no input has the focus");
                    }
                    break;
                case "wait":
                    frames(page, looper, Long.parseLong(arg));
                    break;
                case "eval":
                    page.evaluateScript(arg);
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "hide":
                    page.onPageVisibilityChanged(View.GONE);
                    break;
                case "show":
                    page.onPageVisibilityChanged(View.VISIBLE);
                    break;
                case "destroy":
                    // Android's lifecycle order: pause, then stop, then destroy.
                    controller.pause().stop().destroy();
                    break;
                default:
                    out.add("unknown step " + step);
            }
            // Runs whatever the step posted before its messages are collected.
            looper.idle();
            messages(out);
            top = topWindow(activity);
            if (top != activity.getWindow().getDecorView()) {
                out.add("window " + windowName(top) + " over the page:");
                tree(top, top, "", out);
            }
        }
        // With no steps, the first tree is already the final state, so it is not printed twice.
        if (steps.length > 0) {
            tree(page, page, "", out);
        }
        return out;
    }

    /** The topmost window that shows: the activity's, or a dialog or drop-down list open over it. */
    private static View topWindow(Activity activity) {
        View top = null;
        // The last root that shows is taken as the topmost one.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                top = root;
            }
        }
        // When no root shows, the activity's own window counts as the top.
        return top == null ? activity.getWindow().getDecorView() : top;
    }

    /** The dialog's class for a dialog's window, else the window's title (PopupWindow for a drop-down list). */
    private static String windowName(View top) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == top) {
                return dialog.getClass().getName();
            }
        }
        // For a window that is not a dialog, this is the text of its title before the first ':'.
        return ((WindowManager.LayoutParams) top.getLayoutParams()).getTitle().toString().split(":")[0];
    }

    /** A finger down at the first point of the page, moved in steps to the second, and up there. */
    private static void touch(View page, ShadowLooper looper, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Equal points send no moves, so a tap is just down and up. Example: 0,0 to 100,50 moves
        // through 10,5, then 20,10, and so on up to 100,50.
        for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
            // 16 ms is about one frame at 60 Hz.
            looper.idleFor(Duration.ofMillis(16));
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Time passes as on a device: the page is drawn once a frame, so what moves on drawing (scrolls, springs) moves. */
    private static void frames(View page, ShadowLooper looper, long ms) {
        // Sized at least 1x1, because createBitmap rejects a zero width or height, as an unlaid
        // page would have.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888));
        // Example: ms = 40 idles 16, 16, then 8 ms, with a draw after each. ms = 0 does nothing.
        for (long t = 0; t < ms; t += 16) {
            looper.idleFor(Duration.ofMillis(Math.min(16, ms - t)));
            page.draw(canvas);
        }
    }

    /** The console messages and host calls logged since the last look. */
    private static void messages(List<String> out) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("app3c")) {
                // item.type is a Log priority from VERBOSE to ERROR. Example: WARN - VERBOSE = 3,
                // which gives 'W'.
                out.add("console " + "VDIWE".charAt(item.type - Log.VERBOSE) + ": " + item.msg);
            } else if (item.tag.equals("ApiBridge")) {
                out.add("host: " + item.msg);
            }
        }
        ShadowLog.clear();
    }

    /**
     * Adds one line per view, with its class and its bounds relative to page. TextView text is
     * quoted, then visibility is shown, with two spaces of indent per level.
     */
    private static void tree(View page, View view, String indent, List<String> out) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        page.getLocationInWindow(origin);
        // Example: a view at 40,300 in the window, with the page at 0,100, is printed at 40,200.
        int x = at[0] - origin[0];
        int y = at[1] - origin[1];
        out.add(indent + view.getClass().getName() + " [" + x + "," + y + "][" + (x + view.getWidth()) + "," + (y + view.getHeight()) + "]"
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible"));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tree(page, ((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
