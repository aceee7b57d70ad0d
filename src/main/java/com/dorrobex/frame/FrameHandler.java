/*
 * Connects the script-side "frame" component to a native view that implements FrameAttributes.
 * createView obtains the view from the scope's frame adapter and falls back to FrameView. Every
 * property write goes through a single FramePropertyHandler. The component exposes no bridge
 * object and invokeMethod recognises no method names, so script calls return null without effect.
 */
package com.dorrobex.frame;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

public class FrameHandler extends ViewComponent {


    private final FramePropertyHandler<View> propertyHandler;

    public FrameHandler(RefererContract referer) {
        super(referer);
        propertyHandler = new FramePropertyHandler<>(referer);
    }

    @Override
    public Object getBridgeObject() {
        // No script-callable methods are published for frames.
        return null;
    }

    @Override
    public String getType() {
        return "frame";
    }


    @Override
    public View createView(JsonParams arguments) {
        FrameAttributes frame = getScope().getFrameAdapter().callCreateFrame(arguments);
        // Fall back to an empty placeholder when the adapter creates no view
        return (View) (frame == null ? new FrameView(getScope().getContext()) : frame);
    }

    public Object invokeMethod(View view, String method, JsonParams arguments, FunctionRef callback) {
        switch (method) {

        }
        return null;
    }

    @Override
    public Object call(Object view, String method, JsonParams arguments, FunctionRef callback) {
        return invokeMethod((View) view, method, arguments, callback);
    }

    @Override
    public void destroy(View view) {
        super.destroy(view);
    }

    /**
     * The same handler instance serves every frame view.
     */
    public PropertyHandler<View> propertyHandlerFor(View view) {
        return propertyHandler;
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return propertyHandlerFor((View) view);
    }

}
