// Stand-in for the APICloud host (not rebuilt): makes a frame's web view and its box.
package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.uzcore.container.PageLayout;
import com.uzmap.pkg.uzcore.container.PageWindow;

public class PageFactory {

    public static PageWebView createWebView(Context context, PageWindow window, int type, String name, boolean avm) {
        return new PageWebView(context);
    }

    public static PageLayout createLayout(Context context, PageWebView webView, String background) {
        PageLayout layout = new PageLayout(context);
        layout.addView(webView);
        return layout;
    }
}
