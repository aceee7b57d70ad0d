// Stand-in for the APICloud host (not rebuilt): the page view a module is created for.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.FrameLayout;

public class UZWebView extends FrameLayout {

    public UZWebView(Context context) {
        super(context);
    }
}
