// Stand-in for the APICloud host (not rebuilt): the base class of an APICloud module.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity getContext() {
        return (Activity) webView.getContext();
    }

    public Context context() {
        return getContext();
    }

    /** fs:// → files dir, cache:// → cache dir, widget:// → the widget's assets; other paths as they are. */
    public String makeRealPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("fs://")) {
            return context().getFilesDir().getAbsolutePath() + "/" + path.substring(5);
        }
        if (path.startsWith("cache://")) {
            return context().getCacheDir().getAbsolutePath() + "/" + path.substring(8);
        }
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring(9);
        }
        return path;
    }

    protected void onClean() {
    }
}
