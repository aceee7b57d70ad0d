/*
 * Forwards page-selection events from a frame group to a script object as a named callback
 * carrying the index and the name. Events go out only while listening is switched on.
 */
package com.dorrobex.frame;

import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.deepengine.apiadapt.PageListener;

class FrameGroupPageListener implements PageListener {
    final JsObjectProxy jsHolder;
    final String callbackName;
    /**
     * Starts false, so nothing is delivered until setListening(true) is called.
     */
    boolean listening;

    FrameGroupPageListener(JsObjectProxy jsHolder, String callbackName) {
        this.jsHolder = jsHolder;
        this.callbackName = callbackName;
    }

    void setListening(boolean listening) {
        this.listening = listening;
    }

    @Override
    public void onPageSelected(int index, String name) {
        if (listening && jsHolder != null) {
            EventDetail data = new EventDetail();
            data.putDetail("index", index);
            data.putDetail("name", name);
            jsHolder.call(callbackName, data);
        }
    }
}
