// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a JS function.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

public class V8Function extends V8Object {

    V8Function(V8 v8, Scriptable js) {
        super(v8, js);
    }

    public V8Function twin() {
        return new V8Function(v8, js);
    }

    public Object call(V8Object receiver, V8Array parameters) {
        try (Context cx = V8.enter()) {
            Scriptable thisObj = receiver == null ? v8.js : receiver.js;
            return v8.toJava(((Function) js).call(cx, v8.js, thisObj, cx.getElements(parameters.js)));
        } catch (RhinoException e) {
            throw new V8ScriptExecutionException(e);
        }
    }
}
