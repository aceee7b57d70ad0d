/*
 * Holds one V8Function. setCallback casts whatever it receives to that type.
 */
package com.dorrobex.referer.script;

import com.eclipsesource.v8.V8Function;

public class FunctionRef {

    private V8Function callback = null;

    public void setCallback(Object fn) {
        this.callback = (V8Function) fn;
    }
}
