/*
 * Provides the fallback frame-group view used when the frame adapter returns none. It is an empty
 * FrameLayout whose attribute methods all do nothing.
 */
package com.dorrobex.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

public class FrameGroupView extends FrameLayout implements FrameGroupAttributes {
    public FrameGroupView(Context context) {
        super(context);
    }

    @Override
    public void loadFrames(List<APIParams> frames) {

    }

    @Override
    public void setIndex(int index, boolean scroll, boolean reload) {

    }

    @Override
    public void setPreload(int preload) {

    }

    @Override
    public void setScrollEnabled(boolean enabled) {

    }

    @Override
    public void setGroupName(String name) {

    }

    @Override
    public void setDefaultIndex(int index) {

    }

    @Override
    public void setPageListener(PageListener listener) {

    }

    /**
     * Always null, so FrameGroupHandler builds a new listener on every change listen call, and
     * setPageListener here discards it.
     */
    @Override
    public PageListener getPageListener() {
        return null;
    }
}
