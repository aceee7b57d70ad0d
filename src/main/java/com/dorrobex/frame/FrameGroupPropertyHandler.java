/*
 * Applies script-supplied properties to a frame-group view. It walks every key of the arguments
 * and hands each recognised key to the matching FrameGroupAttributes setter. Unrecognised keys are
 * ignored. Each helper re-reads its value from the full arguments object instead of receiving it
 * from the loop.
 */
package com.dorrobex.frame;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;

public class FrameGroupPropertyHandler<T extends View> extends BaseComponent<T> {
    public FrameGroupPropertyHandler(RefererContract referer) {
        super(referer);
    }

    private void applyGroupName(FrameGroupAttributes view, JsonParams arguments) {
        // Passed through without a presence check, unlike index, scrollEnabled and preload.
        String name = arguments.optString("name");
        view.setGroupName(name);
    }

    private void applyDefaultIndex(FrameGroupAttributes view, JsonParams arguments) {
        // The index property sets only the default page. Switching the current page goes through
        // the setIndex bridge method in FrameGroupHandler.
        Integer index = arguments.getInteger("index");
        if (index != null) {
            view.setDefaultIndex(index);
        }
    }

    private void applyScrollEnabled(FrameGroupAttributes view, JsonParams arguments) {
        Boolean enabled = arguments.getBoolean("scrollEnabled");
        if (enabled != null) {
            view.setScrollEnabled(enabled);
        }
    }

    private void applyPreload(FrameGroupAttributes view, JsonParams arguments) {
        Integer preload = arguments.getInteger("preload");
        if (preload != null) {
            view.setPreload(preload);
        }
    }

    @Override
    public Object get(T view, String key) {
        switch (key) {

        }
        return super.get(view, key);
    }

    @Override
    public void set(T view, JsonParams arguments) {
        // Keys are applied in the order arguments.keys() yields them, and the view must implement
        // FrameGroupAttributes or the cast fails.
        for (String key : arguments.keys()) {
            switch (key) {
                case "name":
                    applyGroupName((FrameGroupAttributes) view, arguments);
                    break;
                case "index":
                    applyDefaultIndex((FrameGroupAttributes) view, arguments);
                    break;
                case "scrollEnabled":
                    applyScrollEnabled((FrameGroupAttributes) view, arguments);
                    break;
                case "preload":
                    applyPreload((FrameGroupAttributes) view, arguments);
                    break;
            }
        }
    }
}
