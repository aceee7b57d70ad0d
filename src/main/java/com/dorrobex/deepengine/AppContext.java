/*
 * Process-wide holder of the application Context: init stores it, and the static getters read it.
 */
package com.dorrobex.deepengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.referer.task.ImageFetcher;

public class AppContext {

    private static AppContext instance;

    private final Context context;

    private AppContext(Context context) {
        // Keeps the application context, not the one passed in, so an Activity is not held.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new AppContext(context);
    }

    public static AppContext get() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if init has not run.
        return instance.context;
    }

    public static boolean debuggable() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public FetcherIntercept getFetcher() {
        return ImageFetcher.getInstance(context);
    }
}
