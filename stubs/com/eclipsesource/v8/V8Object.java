// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a JS object.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * No member here checks whether the handle has been released or is used from another thread,
 * unlike J2V8, which throws in both cases.
 */
public class V8Object extends V8Value {

    public V8Object(V8 v8) {
        super(v8, null);
        try (Context cx = V8.enter()) {
            js = cx.newObject(v8.js);
        }
    }

    V8Object(V8 v8, Scriptable js) {
        super(v8, js);
    }

    public V8Object add(String key, boolean value) {
        ScriptableObject.putProperty(js, key, value);
        return this;
    }

    public V8Object add(String key, V8Value value) {
        ScriptableObject.putProperty(js, key, value == null ? null : value.js);
        return this;
    }

    public V8Object addUndefined(String key) {
        ScriptableObject.putProperty(js, key, Undefined.instance);
        return this;
    }

    public Object get(String key) {
        try (Context cx = V8.enter()) {
            return v8.toJava(ScriptRuntime.getObjectElem(js, key, cx));
        }
    }

    public String[] getKeys() {
        Object[] ids = js.getIds();
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = ids[i].toString();
        }
        return keys;
    }

    public V8Object registerJavaMethod(final JavaCallback callback, String name) {
        ScriptableObject.putProperty(js, name, new LambdaFunction(v8.js, name, 0, (cx, scope, thisObj, args) -> {
            try {
                return v8.toJS(callback.invoke((V8Object) v8.toJava(thisObj), new V8Array(v8, cx.newArray(scope, args))), cx);
            } catch (RuntimeException e) {
                // as in J2V8, an exception of the Java method is thrown in JS
                throw Context.throwAsScriptRuntimeEx(e);
            }
        }));
        return this;
    }

    public Object executeFunction(String name, V8Array parameters) {
        try (Context cx = V8.enter()) {
            return v8.toJava(ScriptableObject.callMethod(cx, js, name, cx.getElements(parameters.js)));
        } catch (RhinoException e) {
            throw new V8ScriptExecutionException(e);
        }
    }
}
