/*
 * A top-level container that accepts exactly one child and forces it to fill both dimensions.
 */
package com.dorrobex.a.h.a.view;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;

public class BodyView extends ContainerLayout {

    public BodyView(RefererContract context) {
        super(context);
    }

    /**
     * A second add throws IllegalStateException. The passed params are overwritten to MATCH_PARENT
     * in place, so the caller's LayoutParams object changes too.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() != 0) {
            throw new IllegalStateException("Body view only one child allowed.");
        }
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.addView(child, index, params);
    }

    @Override
    public String toString() {
        return "[body]";
    }

}
