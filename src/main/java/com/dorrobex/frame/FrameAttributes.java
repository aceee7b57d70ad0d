/*
 * Defines the setters a frame view must accept so that FramePropertyHandler can push each
 * script-supplied frame property onto it. FrameView implements it with methods that do nothing.
 */
package com.dorrobex.frame;

import com.dorrobex.deepengine.apiadapt.APIParams;

public interface FrameAttributes {
    void setName(String name);

    /**
     * FramePropertyHandler passes null here when the url property is missing or empty, and
     * resolves relative paths before calling.
     */
    void setUrl(String value);

    void setData(String data);

    void setHeaders(APIParams headers);

    void setAvm(boolean value);

    void setPageParam(APIParams param);

    void setHistoryGestureEnabled(boolean value);

    void setBounces(boolean value);

    void setVScrollBarEnabled(boolean enabled);

    void setHScrollBarEnabled(boolean enabled);

    void setScaleEnabled(boolean enabled);

    void setProgress(APIParams params);

    void setReload(boolean value);

    void setAllowEdit(boolean allowEdit);

    void setOverScrollMode(String mode);

    void setCustomRefreshHeader(String url);
}
