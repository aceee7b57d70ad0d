/*
 * Provides the fallback frame view used when the frame adapter returns none. It is an empty
 * FrameLayout that accepts every FrameAttributes setter and ignores it, so property writes from
 * FramePropertyHandler succeed but change nothing on screen.
 */
package com.dorrobex.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.dorrobex.deepengine.apiadapt.APIParams;

public class FrameView extends FrameLayout implements FrameAttributes {
    public FrameView(Context context) {
        super(context);
    }

    @Override
    public void setName(String name) {

    }

    /**
     * Receives null when the url property is missing or empty, and here the value is dropped like
     * every other one.
     */
    @Override
    public void setUrl(String value) {

    }

    @Override
    public void setData(String data) {

    }

    @Override
    public void setHeaders(APIParams params) {

    }

    @Override
    public void setAvm(boolean value) {

    }

    @Override
    public void setPageParam(APIParams params) {

    }

    @Override
    public void setHistoryGestureEnabled(boolean value) {

    }

    @Override
    public void setBounces(boolean value) {

    }

    @Override
    public void setVScrollBarEnabled(boolean value) {

    }

    @Override
    public void setHScrollBarEnabled(boolean value) {

    }

    @Override
    public void setScaleEnabled(boolean value) {

    }

    @Override
    public void setProgress(APIParams params) {

    }

    @Override
    public void setReload(boolean value) {

    }

    @Override
    public void setAllowEdit(boolean allowEdit) {

    }

    @Override
    public void setOverScrollMode(String mode) {

    }

    @Override
    public void setCustomRefreshHeader(String url) {

    }
}
