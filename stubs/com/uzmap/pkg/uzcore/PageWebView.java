// Stand-in for the APICloud host (not rebuilt): the web view of a frame (here it shows nothing).
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.View;

import com.uzmap.pkg.base.log.LoadParams;

import org.json.JSONObject;

public class PageWebView extends View {

    public PageWebView(Context context) {
        super(context);
    }

    public void setAllowEdit(boolean allowEdit) {
    }

    public void setHeaders(JSONObject headers) {
    }

    public void applySettings() {
    }

    public void setScaleEnabled(boolean scaleEnabled) {
    }

    public void loadUrl(String url, LoadParams params) {
    }

    public void loadData(String url, String data) {
    }

    public void reload() {
    }
}
