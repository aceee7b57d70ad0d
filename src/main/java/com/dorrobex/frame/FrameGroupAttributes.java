/*
 * Defines the operations a frame-group view must support. FrameGroupHandler drives loadFrames and
 * setIndex from script calls, FrameGroupPropertyHandler drives the other setters, and the page
 * listener for change events is stored here.
 */
package com.dorrobex.frame;

import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

public interface FrameGroupAttributes {
    void loadFrames(List<APIParams> frames);

    void setIndex(int index, boolean scroll, boolean reload);

    void setPreload(int count);

    void setScrollEnabled(boolean enabled);

    void setGroupName(String name);

    void setDefaultIndex(int index);

    void setPageListener(PageListener listener);

    PageListener getPageListener();

}
