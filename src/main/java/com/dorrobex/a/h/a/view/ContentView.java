/*
 * Handler for the "content-view" type. The first createView builds a single BodyView and adds it
 * to the context's root view; later calls return that same instance without adding it again.
 */
package com.dorrobex.a.h.a.view;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.CompositeHandler;

public class ContentView extends CompositeHandler {
    private RefererContract context;
    private BodyView contentView;

    public ContentView(RefererContract context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(JsonParams options) {
        if (contentView == null) {
            contentView = new BodyView(context);
            // Clickable so that touches reaching the body are consumed rather than passed to views
            // behind it.
            contentView.setClickable(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            ViewGroup container = context.getRootView();
            container.addView(contentView);
            container.setFocusableInTouchMode(true);
        }
        return contentView;
    }

    @Override
    public String getType() {
        return "content-view";
    }

}
