/*
 * Base class of the style handlers: it holds the host contract, offers dp-to-pixel and
 * length-parsing helpers, and defines process. Subclasses override process to apply attributes to
 * a view and return what they leave for the next handler. create returns an AttributeApplier, the
 * entry point that runs the other handlers.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.style.CssParser;
import com.dorrobex.style.CssValue;
import com.dorrobex.layout.flex.FlexUtils;
import com.dorrobex.referer.task.ScreenUtils;
import com.dorrobex.layout.flex.FlexNode;

public abstract class StyleHandler {
    protected RefererContract host;

    static int toPixels(float dpVal) {
        return ScreenUtils.dpToPx(dpVal);
    }

    static int parsePixels(String value) {
        CssValue v = parseLength(value);
        // A value that parseLength cannot parse yields 0 rather than an error.
        return v == null ? 0 : toPixels(v.floatValue());
    }

    StyleHandler(RefererContract context) {
        this.host = context;
    }

    public static StyleHandler create(RefererContract context) {
        return new AttributeApplier(context);
    }

    static CssValue parseLength(String value) {
        return CssParser.parseSingleValue(value);
    }


    static FlexNode getViewState(View view) {
        return FlexUtils.getFlexNode(view);
    }

    /**
     * The base version applies nothing and returns null.
     */
    public JsonParams process(View view, JsonParams attributes) {
        return null;
    }

    final RefererContract getContext() {
        return host;
    }

    final String getOwnerId() {
        return this.getContext().getConfig().getOwnerId();
    }

    /**
     * True while the host is not destroyed; BackgroundStyle checks it before invalidating a view.
     */
    final boolean isAttached() {
        return !host.isDestroyed();
    }
}
