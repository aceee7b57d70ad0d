/*
 * Routes console output from scripts, and page warnings and errors, to LogListeners and the app
 * Logger. logWithLevel writes each message to Logger but notifies listeners only for ERROR and
 * WARN. logAtLevel notifies listeners at any level without writing to Logger. It is used by warn,
 * error and the two JavaScript-exposed methods. Listener calls always carry the host config root
 * as the URL and 0 as the line value.
 */
package com.dorrobex.referer.script;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dorrobex.core.RefererContract;
import com.dorrobex.image.PageCallback;
import com.dorrobex.referer.task.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JsConsole implements PageCallback {

    /**
     * Each level carries the android.util.Log priority handed to Logger. LOG maps to VERBOSE.
     */
    public enum LogLevel {
        ERROR(Log.ERROR),
        WARN(Log.WARN),
        INFO(Log.INFO),
        LOG(Log.VERBOSE),
        DEBUG(Log.DEBUG);

        public final int priority;

        LogLevel(int level) {
            this.priority = level;
        }
    }

    public interface LogListener {

        void log(LogLevel level, String msg, String url, int line);
    }

    /**
     * Package-visible. It supplies the debug flag and the config root that is reported as the URL.
     */
    final RefererContract host;
    private final List<LogListener> listeners;

    public JsConsole(RefererContract host) {
        listeners = new ArrayList<LogListener>();
        this.host = host;
    }

    private void notifyListeners(LogLevel level, String body, String url, int line) {
        final int count = listeners.size();
        // The loop runs backwards, so the listener added last is notified first.
        for (int i = count - 1; i >= 0; --i) {
            listeners.get(i).log(level, body, url, line);
        }
    }

    private void logInternal(LogLevel level, String msg) {
        Logger.info(level.priority, msg);
        if (level == LogLevel.ERROR || level == LogLevel.WARN) {
            // Lower levels are only written to Logger and never reach listeners on this path.
            this.notifyListeners(level, msg, host.getConfig().getRoot(), 0);
        }
    }

    public void addListener(LogListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void logWithLevel(LogLevel level, String msg) {
        logInternal(level, msg);
    }

    @Override
    public void warn(String message, Exception error) {
        logAtLevel(LogLevel.WARN, message);
        // The stack trace is written only in debug mode, and only when an exception was supplied.
        if (host.isDebug() && error != null) {
            Logger.info("Could not execute JavaScript.\n\n", error);
        }
    }

    public void logAtLevel(LogLevel level, String message) {
        notifyListeners(level, message, host.getConfig().getRoot(), 0);
    }

    @Override
    public void error(String message, Exception error) {
        logAtLevel(LogLevel.ERROR, message);
        if (host.isDebug() && error != null) {
            Logger.info("Could not execute JavaScript.\n\n", error);
        }
    }

    @JavascriptInterface
    public void log(String msg) {
        logAtLevel(LogLevel.INFO, "jsConsole: " + msg);
    }

    @JavascriptInterface
    public void print(String level, String msg) {
        // The level name is upper-cased with Locale.ROOT, so "warn" selects WARN. A name that
        // matches no constant makes valueOf throw IllegalArgumentException.
        logAtLevel(LogLevel.valueOf(level.toUpperCase(Locale.ROOT)), "jsConsole: " + msg);
    }
}
