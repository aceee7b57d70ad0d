/*
 * Connects a PullRefreshLayout to its script-side handler. The constructor looks up the
 * JsObjectProxy registered for the view. sendRefresh and sendRestore then call "refresherrefresh"
 * and "refresherrestore" on it with no argument. Each call is gated by its own flag, set
 * beforehand by the caller. onAttach and onDetach do nothing.
 */
package com.dorrobex.scroll;

import com.dorrobex.core.RefererContract;
import com.dorrobex.ui.refresh.PullRefreshLayout;
import com.dorrobex.referer.script.JsObjectProxy;

public class RefresherHelper {

    private RefererContract referer;
    private final PullRefreshLayout scrollHost;
    private JsObjectProxy refresher;
    private boolean restorable;
    private boolean triggered;

    public RefresherHelper(RefererContract r, PullRefreshLayout v) {
        referer = r;
        scrollHost = v;
        // This can be null when no handler is registered for the view; both send methods check for
        // that.
        refresher = r.getTypeRegistry().getHandlerByObject(scrollHost);
    }

    public void sendRefresh() {
        // Does nothing unless setTriggered(true) was called earlier and a proxy exists.
        if (triggered && refresher != null) {
            refresher.call("refresherrefresh", null);
        }
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public void onAttach() {
    }

    public void setRestorable(boolean restorable) {
        this.restorable = restorable;
    }

    public void sendRestore() {
        // Does nothing unless setRestorable(true) was called earlier and a proxy exists.
        if (restorable && refresher != null) {
            refresher.call("refresherrestore", null);
        }
    }

    public void onDetach() {

    }

}
