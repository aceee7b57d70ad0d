// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a JS array.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    public V8Array(V8 v8) {
        super(v8, null);
        try (Context cx = V8.enter()) {
            js = cx.newArray(v8.js, 0);
        }
    }

    V8Array(V8 v8, Scriptable js) {
        super(v8, js);
    }

    public int length() {
        return (int) ((NativeArray) js).getLength();
    }

    public Object get(int index) {
        return v8.toJava(ScriptableObject.getProperty(js, index));
    }

    public int getInteger(int index) {
        return ((Number) get(index)).intValue();
    }

    /**
     * In this stub any element gives its toString and undefined gives null, unlike J2V8, which
     * throws V8ResultUndefined for non-strings.
     */
    public String getString(int index) {
        Object value = get(index);
        return value == null ? null : value.toString();
    }

    public V8Array push(Object value) {
        try (Context cx = V8.enter()) {
            ScriptableObject.putProperty(js, length(), v8.toJS(value, cx));
        }
        return this;
    }
}
