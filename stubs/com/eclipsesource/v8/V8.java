// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino run in interpreted mode: a JS runtime.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

import java.util.List;
import java.util.Map;

public class V8 extends V8Object {

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setInterpretedMode(true);
            cx.setLanguageVersion(Context.VERSION_ECMASCRIPT);
            return cx;
        }
    };

    private V8() {
        super(null, null);
        v8 = this;
        try (Context cx = enter()) {
            js = cx.initStandardObjects();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    static Context enter() {
        return FACTORY.enterContext();
    }

    // lineNumber is an offset, as in J2V8: the first line of the script is lineNumber + 1
    public Object executeScript(String script, String scriptName, int lineNumber) {
        try (Context cx = enter()) {
            Script compiled;
            try {
                compiled = cx.compileString(script, scriptName, lineNumber + 1, null);
            } catch (RhinoException e) {
                throw new V8ScriptCompilationException(e);
            }
            try {
                return toJava(compiled.exec(cx, js, js));
            } catch (RhinoException e) {
                throw new V8ScriptExecutionException(e);
            }
        }
    }

    // JS value -> J2V8 value: integral numbers as Integer, objects as V8Object/V8Array/V8Function, undefined (or missing) as null
    Object toJava(Object value) {
        if (value instanceof Function) {
            return new V8Function(this, (Scriptable) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (Scriptable) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(this, (Scriptable) value);
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == (int) d ? (Object) (int) d : (Object) d;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value == Undefined.instance || value == Scriptable.NOT_FOUND ? null : value;
    }

    // Java value -> JS value: Maps become objects and Lists arrays, all the way down
    Object toJS(Object value, Context cx) {
        if (value instanceof Map) {
            Scriptable object = cx.newObject(js);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ScriptRuntime.setObjectElem(object, entry.getKey(), toJS(entry.getValue(), cx), cx);
            }
            return object;
        }
        if (value instanceof List) {
            Object[] items = ((List<?>) value).toArray();
            for (int i = 0; i < items.length; i++) {
                items[i] = toJS(items[i], cx);
            }
            return cx.newArray(js, items);
        }
        return value instanceof V8Value ? ((V8Value) value).js : Context.javaToJS(value, js, cx);
    }
}
