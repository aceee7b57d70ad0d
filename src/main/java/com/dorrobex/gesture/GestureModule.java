/*
 * Registers a "gesture" operator whose create and destroy hooks hand out and release touch
 * listeners. Each listener returned here reports no view and declines every touch event, and
 * releasing one does nothing.
 */
package com.dorrobex.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.AbstractOperator;

public class GestureModule extends AbstractOperator {

    RefererContract context;

    public GestureModule(RefererContract context) {
        this.context = context;
    }

    public GestureListener createGestureListener(String name, JsonParams options) {
        return new GestureListener() {
            @Override
            public View getView() {
                return null;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still receives it.
                return false;
            }
        };
    }

    public void releaseGestureListener(GestureListener listener) {

    }

    @Override
    public Object create(String id, JsonParams options) {
        return createGestureListener(id, options);
    }

    @Override
    public void destroy(Object object) {
        // The cast throws ClassCastException if destroy is handed anything other than a
        // GestureListener.
        releaseGestureListener((GestureListener) object);
    }

    @Override
    public String getType() {
        return "gesture";
    }
}
