/*
 * Exposes RefreshView2 to scripts as the "refresh" view type. It creates the views and hands
 * attribute setting to one shared RefreshViewParser. It turns a view's pull callbacks into
 * "statechange" and "pulling" events. Subscribing lazily installs one RefreshEventSender per view
 * as its listener, and each event name only flips a flag on that sender. The sender forwards a
 * callback only while its flag is on and an emitter was found. Other event names go to the base
 * class.
 */
package com.dorrobex.ui.refresh;

import android.view.View;

import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.event.EventDetail;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.script.JsObjectProxy;

public class RefreshModule extends ViewComponent
{
    private final RefreshViewParser setter;

    public RefreshModule(RefererContract base)
    {
        super(base);
        setter = new RefreshViewParser(base);
    }

    /**
     * Forwards pull callbacks to the script object found for the view. The same EventDetail
     * instance is passed with every event.
     */
    class RefreshEventSender implements RefreshListener
    {
        EventDetail eventParams;
        JsObjectProxy emitter;
        boolean stateChangeEnabled;
        boolean pullingEnabled;
        RefreshEventSender(final JsObjectProxy emitter) {
            this.emitter = emitter;
            this.eventParams = new EventDetail();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPulling(int pulling) {
            if (pullingEnabled && emitter != null) {
                // Sent as an absolute value because header offsets are negative and footer offsets
                // positive.
                eventParams.putDetail("distance", Math.abs(pulling));
                emitter.call("pulling", this.eventParams);
            }
        }

        @Override
        public void onNormal() {
            if (stateChangeEnabled && emitter != null) {
                eventParams.putDetail("state", "normal");
                emitter.call("statechange", this.eventParams);
            }
        }

        @Override
        public void onDragging(int dragging) {
            if (stateChangeEnabled && emitter != null) {
                // 0 maps to "normal" and any other value to "dragging"; the pull layout passes 1
                // once the pull crosses its trigger offset.
                eventParams.putDetail("state", dragging == 0 ? "normal" : "dragging");
                emitter.call("statechange", this.eventParams);
            }
        }

        @Override
        public void onRefreshing() {
            if (stateChangeEnabled && emitter != null) {
                eventParams.putDetail("state", "refreshing");
                emitter.call("statechange", this.eventParams);
            }
        }

        void setStateChangeEnabled(boolean stateChange) {
            this.stateChangeEnabled = stateChange;
        }

        void setPullingEnabled(boolean pulling) {
            this.pullingEnabled = pulling;
        }
    }

    private RefreshEventSender getOrCreateListener(RefreshView2 view)
    {
        // The cast expects any listener already set on the view to be a RefreshEventSender. The
        // emitter is looked up only once, when the sender is first created.
        RefreshEventSender sender = (RefreshEventSender) view.getListener();
        if (sender == null) {
            JsObjectProxy emitter = getScope().getTypeRegistry().getHandlerByObject(view);
            sender = new RefreshEventSender(emitter);
            view.setListener(sender);
        }
        return sender;
    }

    private void listenStateChange(String id,RefreshView2 view,String eventName,boolean enable)
    {
        getOrCreateListener(view).setStateChangeEnabled(enable);
    }
    private void listenPulling(String id,RefreshView2 view,String eventName,boolean enable)
    {
        getOrCreateListener(view).setPullingEnabled(enable);
    }

    public PropertyHandler<RefreshView2> getAttributeSetter(RefreshView2 view)
    {
        return setter;
    }

    public RefreshView2 newRefreshView(JsonParams param)
    {
        return new RefreshView2(getScope());
    }

    public Object invoke(RefreshView2 owner, String method, JsonParams params,FunctionRef jsCallback)
    {
        return null;
    }

    public void listenEvent(String id, RefreshView2 view,String eventName,boolean enable)
    {
        if ("statechange".equals(eventName)) {
            this.listenStateChange(id,view,eventName,enable);
        } else if ("pulling".equals(eventName)) {
            this.listenPulling(id,view,eventName,enable);
        } else {
            super.listen(id,view,eventName,enable);
        }
    }

    @Override
    public Object call(Object owner, String method, JsonParams params, FunctionRef jsCallback)
    {
        return invoke((RefreshView2) owner, method, params, jsCallback);
    }

    @Override
    public View createView(JsonParams param)
    {
        return newRefreshView(param);
    }

    @Override
    public PropertyHandler getProHandler(Object view)
    {
        return getAttributeSetter((RefreshView2) view);
    }

    @Override
    public String getType()
    {
        return "refresh";
    }

    @Override
    public void listen(String id, Object view, String eventName, boolean enable)
    {
        listenEvent(id, (RefreshView2) view, eventName, enable);
    }
}
