package com.dorrobex.deepengine;

import android.view.ViewGroup;

import com.dorrobex.core.ActivityReferer;

public class JSRefererFactory {

    // the page's views go into root; the engine reads assets and fetches through the app's context
    public static JSReferer newReferer(ViewGroup root) {
        AppContext.init(root.getContext());
        return ActivityReferer.fromRoot(root);
    }
}
