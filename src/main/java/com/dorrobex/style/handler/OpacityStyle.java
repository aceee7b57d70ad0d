/*
 * Applies the opacity key to a view as its alpha and returns a copy of the attributes for the next
 * handler.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;

import java.util.Set;

class OpacityStyle extends StyleHandler {

    public OpacityStyle(RefererContract context) {
        super(context);
    }

    private JsonParams applyOpacityAttrs(View view, JsonParams attrs) {
        JsonParams unHandled = attrs.copy();
        Set<String> keys = attrs.keys();

        for (String key : keys) {
            switch (key) {
                case "opacity":
                    this.applyOpacity(view, attrs);
                    continue;
            }

            unHandled.put(key, attrs.getValue(key));
        }

        return unHandled;
    }

    private void applyOpacity(View view, JsonParams attrs) {
        // A null from getFloat leaves alpha unchanged; opacity 0.5 sets alpha 0.5, half
        // transparent.
        Float opacity = attrs.getFloat("opacity");
        if (opacity != null) {
            view.setAlpha(opacity);
        }
    }

    @Override
    public JsonParams process(View view, JsonParams attrs) {
        return this.applyOpacityAttrs(view, attrs);
    }


}
