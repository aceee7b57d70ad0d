/*
 * Loads a start script bundle and launches the runtime delegate that subclasses forward events to.
 * start picks the path: a uri beginning with "http" is built off the caller's thread through
 * HttpHelper.runAsync, with the bundle handed to runStartScript in onResult, and any other uri is
 * built and run at once on the calling thread. runStartScript records the bundle and sets
 * delegate. destroy sends the delegate a final lifecycle code, tears it down and marks the
 * instance destroyed. The logger and API bridge are plain fields set from outside.
 */
package com.dorrobex.core;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.dorrobex.bridge.ApiBridge;
import com.dorrobex.referer.script.JsConsole;
import com.dorrobex.referer.script.LauncherFactory;
import com.dorrobex.referer.script.ScriptBundle;
import com.dorrobex.referer.task.HttpHelper;
import com.dorrobex.referer.task.Logger;
import com.dorrobex.referer.task.ScriptLoader;
import com.dorrobex.referer.task.StartupTimer;
import com.dorrobex.style.StyleSheet;
import com.dorrobex.deepengine.AppContext;

public class BaseReferer {

    private Context context;
    /**
     * Null until a start script with more than a single entry has run, and null again after
     * destroy, so every use must check it.
     */
    protected RefererContract delegate;
    /**
     * Only destroy sets this, and nothing resets it.
     */
    private boolean destroyed;
    private JsConsole.LogListener logger;
    private ScriptBundle startScript;
    private ApiBridge apiBridge;

    /**
     * The bundle is named after the loader's resolved path and holds the loaded scripts. The
     * "widget/modules" uri is always added as well. For http uris this runs on the background
     * task.
     */
    static final ScriptBundle buildStartScript( String startUri ) {
        ScriptLoader loader = new ScriptLoader(startUri);

        String path = loader.getPath();
        ScriptBundle bundle = new ScriptBundle(path);
        bundle.putAll(loader.loadScripts());
        bundle.addUri(Uri.parse("widget/modules"));
        return bundle;
    }

    public BaseReferer(Context context) {
        this.context = context;
    }

    /**
     * A single-entry bundle counts as a start script that was not found. In that case only an
     * error is logged, and only if a logger is set, with position 0; delegate and startScript keep
     * their old values.
     */
    private final void runStartScript( ScriptBundle script ) {
        if(script == null) {
            throw new NullPointerException("start js can not be null");
        }
        if(script.isSingleEntry()) {
            if(logger != null) {
                String name = script.getName();
                logger.log(
                        JsConsole.LogLevel.ERROR,
                        "start js \"" + name + "\" do not found",
                        name,
                        0
                );
            }
        } else {
            // The startup timer is reset before launching and dumped after startModule, so the
            // dump covers start plus module startup.
            StartupTimer.getInstance().reset();
            this.startScript = script;
            LauncherFactory launcher = new LauncherFactory(this);
            delegate = launcher.start(script);
            launcher.startModule();
            StartupTimer.getInstance().dump();
        }
    }

    public static void clearStyleCache() {
        StyleSheet.clearCache();
    }

    public ViewGroup getRootView() {
        return null;
    }

    public final void setLogger(JsConsole.LogListener logger) {
        this.logger = logger;
    }
    public final void setApiBridge(ApiBridge apiBridge) {
        this.apiBridge = apiBridge;
    }
    public final ApiBridge getApiBridge() {
        return apiBridge;
    }
    public final JsConsole.LogListener getLogger() {
        return logger;
    }
    public final Context getContext() {
        return context;
    }

    /**
     * Sends code 4 before destroying, so the runtime sees the event while it is still alive. A
     * second call skips the delegate block and only clears the fields again.
     */
    public void destroy() {
        if(delegate != null) {
            delegate.dispatchLifecycleEvent(4, null);
            delegate.destroy();
        }
        startScript = null;
        delegate = null;
        destroyed = true;
        Logger.info("AndroidReferer onDestroy ... " + (delegate != null));
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Passes false as the second argument, while executeScriptSafe uses the single-argument
     * execute; both do nothing without a delegate.
     */
    public void executeScript( String script ) {
        if(delegate != null) {
            delegate.getScriptRuntime().execute(script, false);
        }
    }
    public void executeScriptSafe( String script ) {
        if(delegate != null) {
            delegate.getScriptRuntime().execute(script);
        }
    }

    public final boolean isDebuggable() {
        return AppContext.debuggable();
    }

    public final ScriptBundle getStartScript() {
        return startScript;
    }

    /**
     * startUri is final because the anonymous task captures it for its background build.
     */
    public final void start( final String startUri ) {
        if(startUri == null) {
            throw new NullPointerException("start uri can not be null");
        }
        // The prefix test also matches "https" uris; a relative name such as "index.js" takes the
        // synchronous branch.
        if(startUri.startsWith("http")) {
            HttpHelper.runAsync(new HttpHelper.BackgroundTask<ScriptBundle>() {
                @Override
                public ScriptBundle compute() {
                    return loadBundle();
                }
                @Override
                public void onResult( ScriptBundle object ) {
                    runStartScript(object);
                }
                public ScriptBundle loadBundle() {
                    return BaseReferer.buildStartScript(startUri);
                }
            });
        } else {
            runStartScript(buildStartScript(startUri));
        }
    }
}
