/*
 * Applies the optional "delay" (integer) and "repeat" (boolean) entries of a data object to a
 * Timer; an absent entry leaves that setting unchanged.
 */
package com.dorrobex.bridge.timer;

import com.dorrobex.core.JsonParams;
import com.dorrobex.operator.DefaultPropertyHandler;

public class TimerAttributeSetter extends DefaultPropertyHandler {

    private void applyDelay(Timer t, JsonParams data) {
        Integer delay = data.getInteger("delay");
        if (delay != null) {
            t.setDelay(delay);
        }
    }

    private void applyRepeat(Timer t, JsonParams data) {
        Boolean repeat = data.getBoolean("repeat");
        if (repeat != null) {
            t.setRepeat(repeat);
        }
    }

    public void applyAttributes(Timer t, JsonParams data) {
        applyDelay(t, data);
        applyRepeat(t, data);
    }

    @Override
    public void set(Object component, JsonParams data) {
        // The component must be a Timer; the cast throws ClassCastException otherwise.
        applyAttributes((Timer) component, data);
    }
}
