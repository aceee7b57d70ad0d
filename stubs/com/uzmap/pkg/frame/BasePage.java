// Stand-in for the APICloud host (not rebuilt): a page of a window; the host calls these as the app and the window go.
package com.uzmap.pkg.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.uzmap.pkg.base.log.LoadParams;
import com.uzmap.pkg.uzcore.JsInterface;
import com.uzmap.pkg.uzcore.ScriptCallback;
import com.uzmap.pkg.uzcore.container.PageWindow;

public abstract class BasePage extends FrameLayout {
    private String pageUrl;

    public BasePage(int id, Context context, PageWindow window) {
        super(context);
        setId(id);
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public abstract void onAppPause();

    public abstract void onAppResume();

    public abstract void destroy();

    public abstract void onPageVisibilityChanged(int visibility);

    public abstract void addJsInterface(JsInterface host, String name);

    public abstract void removeJsInterface(String name);

    public abstract void loadUrl(String url, LoadParams options);

    public abstract void loadData(String func, String params);

    public abstract void evaluateScript(String script);

    public abstract void executeScript(String script, ScriptCallback callback);

    public abstract int getContentHeight();

    public abstract boolean isScriptPage();
}
