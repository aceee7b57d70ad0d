package com.dorrobex.referer.script;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8ScriptException;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.util.Arrays;

public class ScriptRuntime {

    // bindings: {viewName: {attr: expression}}; each expression is read against the cell's data
    private static final String BINDER = "(function(bindings, data, index) {"
            + " var views = JSON.parse(bindings), result = {};"
            + " for (var name in views) {"
            + "  result[name] = {};"
            + "  for (var attr in views[name]) {"
            + "   result[name][attr] = new Function('data', 'index', 'with (data) { return (' + views[name][attr] + '); }')(data, index);"
            + "  }"
            + " }"
            + " return result;"
            + "})";

    private final V8 v8 = V8.createV8Runtime();
    private final ScriptThread scriptThread = new ScriptThread();
    /**
     * Declared after v8, since fields start in order and the binder is compiled in v8. It is
     * compiled once per runtime.
     */
    private final V8Function binder = (V8Function) v8.executeScript(BINDER, "bind", 0);

    public V8Object newObject() {
        return new V8Object(v8);
    }

    public void addObject(String name, V8Object object) {
        v8.add(name, object);
    }

    public Object executeScript(String script, String name, int line) {
        return v8.executeScript(script, name, line);
    }

    // runs the script as a module: it sees module, exports, configFile and configRoot; gives back module.exports
    public Object executeModule(String configFile, String script, String configRoot, String path, int line) {
        V8Function module = (V8Function) v8.executeScript(
                "(function(module, exports, configFile, configRoot) {" + script + "\n})", path, line);
        V8Object moduleObject = newObject();
        V8Object exports = newObject();
        moduleObject.add("exports", exports);
        V8Array parameters = V8ObjectUtils.toV8Array(v8, Arrays.asList(moduleObject, exports, configFile, configRoot));
        try {
            // The module function's return value is dropped. Only module.exports is given back.
            close(module.call(null, parameters));
            // Read before the finally closes the handles. The handle returned here is not closed;
            // the caller owns it.
            return moduleObject.get("exports");
        } finally {
            close(parameters, exports, moduleObject, module);
        }
    }

    // calls the global function name; Maps and Lists in args become JS objects and arrays, the result comes
    // back as Java values (objects as Maps, arrays as Lists, integral numbers as Integer)
    public Object callFunction(String name, Object... args) {
        V8Array parameters = V8ObjectUtils.toV8Array(v8, Arrays.asList(args));
        Object result = null;
        try {
            result = v8.executeFunction(name, parameters);
            return V8ObjectUtils.getValue(result);
        } finally {
            // Both handles are closed even when the call throws. A null result is skipped.
            close(parameters, result);
        }
    }

    public void execute(String script) {
        execute(script, true);
    }

    // safe: a script error is printed, not thrown
    public void execute(String script, boolean safe) {
        try {
            // The script's result handle is closed at once. With safe false, a script error
            // propagates.
            close(v8.executeScript(script, null, 0));
        } catch (V8ScriptException e) {
            if (!safe) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    // {viewName: {attr: value}} for a list cell's bindings (JSON {viewName: {attr: expression}}) and its data
    public Object evaluate(String bindings, Object data, int index) {
        V8Array parameters = V8ObjectUtils.toV8Array(v8, Arrays.asList(bindings, data, index));
        Object result = null;
        try {
            result = binder.call(null, parameters);
            // Copied into Java values before the finally closes the result.
            return V8ObjectUtils.getValue(result);
        } finally {
            close(parameters, result);
        }
    }

    public ScriptThread getScriptThread() {
        return scriptThread;
    }

    public void release() {
        // The binder is closed first: v8 does not close while a handle is still live.
        binder.close();
        v8.close();
    }

    // releases the engine handles among the values (a runtime with live handles does not close)
    static void close(Object... values) {
        for (Object value : values) {
            if (value instanceof V8Value) {
                ((V8Value) value).close();
            }
        }
    }
}
