/*
 * Connects the script-side "frame-group" component to a native view that implements
 * FrameGroupAttributes. createView asks the scope's frame adapter for the group. Script calls
 * arrive through call, are dispatched by name in invokeMethod, and become loadFrames or setIndex.
 * Property writes go to one shared FrameGroupPropertyHandler. Listening for "change" installs a
 * FrameGroupPageListener on the group itself, so the group holds the listener between listen
 * calls.
 */
package com.dorrobex.frame;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.deepengine.apiadapt.APIParams;
import com.dorrobex.deepengine.apiadapt.PageListener;

import java.util.List;

public class FrameGroupHandler<T extends View> extends ViewComponent {

    /**
     * These names are exposed to script through getBridgeObject, and each one also needs a case in
     * invokeMethod, otherwise the call does nothing.
     */
    private static String[] bridgeMethodNames = new String[]{"load", "setIndex"};
    private final FrameGroupPropertyHandler<View> groupPropertyHandler;

    public FrameGroupHandler(RefererContract referer) {
        super(referer);
        groupPropertyHandler = new FrameGroupPropertyHandler<>(referer);
    }

    @Override
    public String getType() {
        return "frame-group";
    }

    @Override
    public Object getBridgeObject() {
        return ComponentUtils.toJsFunctionObject(bridgeMethodNames);
    }

    private void applyLoadFrames(FrameGroupAttributes frameGroup, JsonParams arguments) {
        // A missing frames key leaves the group's current frames untouched instead of clearing
        // them.
        List<APIParams> frames = arguments.getList("frames", APIParams.class);
        if (frames != null) {
            frameGroup.loadFrames(frames);
        }
    }

    private void updateChangeListener(String key, FrameGroupAttributes frameGroup,
                                      String event, boolean listening) {
        // The listener is created when the group has none and is kept on the group, so later calls
        // only flip its listening flag. The cast below assumes that any listener already on the
        // group is a FrameGroupPageListener.
        PageListener pageListener = frameGroup.getPageListener();
        if (pageListener == null) {
            JsObjectProxy jsObjectProxy = getJsHolderOfObject(frameGroup);
            // The event name doubles as the script callback name, so selections are delivered as
            // "change".
            pageListener = new FrameGroupPageListener(jsObjectProxy, event);
            frameGroup.setPageListener(pageListener);
        }
        ((FrameGroupPageListener) pageListener).setListening(listening);
    }

    private void applyIndex(FrameGroupAttributes frameGroup, JsonParams arguments) {
        Integer index = arguments.getInteger("index");
        if (index != null) {
            // scroll and reload default to false, so arguments holding only index 2 switch to page
            // 2 without scrolling or reloading.
            boolean scroll = arguments.getBoolean("scroll", false);
            boolean reload = arguments.getBoolean("reload", false);
            frameGroup.setIndex(index, scroll, reload);
        }
    }

    @Override
    public View createView(JsonParams arguments) {
        FrameGroupAttributes frameGroup = getScope().getFrameAdapter().callCreateFrameGroup(arguments);
        // Fall back to an empty placeholder when the adapter creates no view
        return (View) (frameGroup == null ? new FrameGroupView(getContext()) : frameGroup);
    }

    public Object invokeMethod(View view, String method, JsonParams arguments, FunctionRef callback) {
        // A method name other than load or setIndex falls through without effect, and the result
        // is always null.
        switch (method) {
            case "load":
                applyLoadFrames((FrameGroupAttributes) view, arguments);
                break;
            case "setIndex":
                applyIndex((FrameGroupAttributes) view, arguments);
                break;
        }
        return null;
    }

    @Override
    public Object call(Object view, String method, JsonParams arguments, FunctionRef callback) {
        return invokeMethod((View) view, method, arguments, callback);
    }

    @Override
    public void listen(String key, View view, String event, boolean listening) {
        if ("change".equals(event)) {
            updateChangeListener(key, (FrameGroupAttributes) view, event, listening);
        } else {
            super.listen(key, view, event, listening);
        }
    }

    @Override
    public void destroy(View view) {
        super.destroy(view);
    }

    /**
     * Every view shares the same handler instance, which is created in the constructor.
     */
    public PropertyHandler<View> propertyHandlerFor(View view) {
        return groupPropertyHandler;
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return propertyHandlerFor((View) view);
    }

}
