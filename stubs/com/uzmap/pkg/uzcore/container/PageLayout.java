// Stand-in for the APICloud host (not rebuilt): the box of a frame's web page (refresh header, bounces, progress).
package com.uzmap.pkg.uzcore.container;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class PageLayout extends FrameLayout {

    public PageLayout(Context context) {
        super(context);
    }

    public void setRefreshHeader(String header) {
    }

    public void setBounces(boolean bounces) {
    }

    public void setProgress(JSONObject progress) {
    }
}
