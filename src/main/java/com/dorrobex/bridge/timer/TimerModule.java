/*
 * Operator for the type "$timer": create makes a Timer bound to this module's scope, property
 * writes go through one shared TimerAttributeSetter, script calls map to start or stop, and
 * destroy stops the timer. create ignores its name and data, so delay and repeat arrive only
 * through set.
 */
package com.dorrobex.bridge.timer;

import com.dorrobex.bridge.ScopedPropertyHandler;
import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

public class TimerModule extends ScopedPropertyHandler<Timer> {

    private TimerAttributeSetter attributeSetter = new TimerAttributeSetter();

    public TimerModule(RefererContract scope) {
        super(scope);
    }

    @Override
    public String getType() {
        return "$timer";
    }

    @Override
    public PropertyHandler<Timer> getProHandler(Timer component) {
        return attributeSetter;
    }

    @Override
    public Timer create(String name, JsonParams data) {
        return createTimer(name, data);
    }

    @Override
    public Object call(Timer component, String name, JsonParams data, FunctionRef callback) {
        return invokeMethod(component, name, data, callback);
    }

    @Override
    public void destroy(Timer component) {
        destroyTimer(component);
    }

    public Timer createTimer(String name, JsonParams data) {
        return new Timer(getScope());
    }

    public Object invokeMethod(Timer component, String name, JsonParams data, FunctionRef callback) {
        // "cancel" and "dispose" both only stop the timer, so a later "start" runs it again;
        // unknown names do nothing and every call returns null.
        switch (name) {
            case "start":
                component.start();
                break;
            case "cancel":
                component.stop();
                break;
            case "dispose":
                component.stop();
                break;
        }
        return null;
    }

    public void destroyTimer(Timer component) {
        component.stop();
    }

}
