// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a handle on a JS value of a runtime.
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;

public abstract class V8Value {

    public static final int NULL = 0;
    public static final int INTEGER = 1;
    public static final int DOUBLE = 2;
    public static final int BOOLEAN = 3;
    public static final int STRING = 4;
    public static final int V8_ARRAY = 5;
    public static final int V8_OBJECT = 6;
    public static final int V8_FUNCTION = 7;

    protected V8 v8;
    Scriptable js;
    private boolean released;

    V8Value(V8 v8, Scriptable js) {
        this.v8 = v8;
        this.js = js;
    }

    public boolean isReleased() {
        return released;
    }

    public void close() {
        released = true;
    }

    public V8Value setWeak() {
        return this;
    }
}
