/*
 * Connects a V8 runtime to the native engine in both directions. prepare() must run once before
 * page scripts call in. It builds the SafeEngineCaller and installs a global __avmBridge object
 * whose create, set, get, call, listen, destroy and contentLoaded methods forward to that caller,
 * with load going through a ScriptLoadCallback. It also installs a console object whose log, info,
 * warn, error and debug print through JsConsole. The other way, invokeObject and dispatchEvent
 * call the page's __avmNotify and __avmDispatch through callPage, which turns a script error into
 * a console warning and null. notifyStarted calls __avmStart with no such guard.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8ScriptException;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.util.Map;

/**
 * What a page's JavaScript can call: Xo5j (the host), __avmBridge (the components) and console; and the page's
 * functions the engine calls: __avmNotify(id, event, detail), __avmDispatch(name, params), __avmStart().
 */
public class ScriptBridge {

    private final RefererContract engine;
    private final JsConsole console;
    private final ScriptRuntime runtime;
    /**
     * Assigned only in prepare(). Every bridge method and isReady read this field, so none of them
     * can work before prepare() has run.
     */
    private SafeEngineCaller caller;

    public ScriptBridge(RefererContract engine, JsConsole console) {
        this.engine = engine;
        this.console = console;
        // The runtime exists from construction, so getScriptRuntime and executeScript can be used
        // before prepare().
        this.runtime = new ScriptRuntime();
    }

    public ScriptRuntime getScriptRuntime() {
        return runtime;
    }

    // built here and not in the constructor: SafeEngineCaller takes the engine's registries, set up after it
    public void prepare() {
        FunctionAdapter adapter = new FunctionAdapter(engine);
        new JsBridge(runtime, adapter).setCallback(engine.getFrameAdapter());
        caller = new SafeEngineCaller(engine, console, new ScriptLoader(engine.getContext(), engine.getConfig()));
        V8Object bridge = runtime.newObject();
        bridge.registerJavaMethod((receiver, p) -> {
            // Argument 2 is turned into Java values with the FunctionAdapter as type adapter, so
            // JS functions inside it can be handed to the engine.
            caller.createObject(p.getString(0), p.getString(1), V8ObjectUtils.getValue(p, 2, adapter));
            return null;
        }, "create");
        bridge.registerJavaMethod((receiver, p) -> {
            caller.setArguments(p.getString(0), V8ObjectUtils.getValue(p, 1, adapter));
            return null;
        }, "set");
        // The engine's property value goes through JsonParams.toNative before V8 receives it as
        // the JS return value.
        bridge.registerJavaMethod((receiver, p) -> JsonParams.toNative(caller.getProperty(p.getString(0), p.getString(1))), "get");
        bridge.registerJavaMethod((receiver, p) -> {
            // Argument 3 is the page's callback function, wrapped in a FunctionRef that goes to
            // the caller along with the call.
            FunctionRef callback = new FunctionRef();
            callback.setCallback(p.get(3));
            return JsonParams.toNative(caller.callMethod(p.getString(0), p.getString(1), V8ObjectUtils.getValue(p, 2, adapter), callback));
        }, "call");
        bridge.registerJavaMethod((receiver, p) -> {
            caller.listenEvent(p.getString(0), p.getString(1), (Boolean) p.get(2));
            return null;
        }, "listen");
        bridge.registerJavaMethod((receiver, p) -> {
            caller.destroyId(p.getString(0));
            return null;
        }, "destroy");
        bridge.registerJavaMethod((receiver, p) -> {
            caller.onContentLoaded(V8ObjectUtils.getValue(p, 0, adapter));
            return null;
        }, "contentLoaded");
        bridge.registerJavaMethod(new ScriptLoadCallback(runtime, caller), "load");
        runtime.addObject("__avmBridge", bridge);
        // Closing here releases only this Java-side handle. The JS object stays reachable through
        // the __avmBridge global just added.
        bridge.close();
        V8Object log = runtime.newObject();
        for (String level : new String[]{"log", "info", "warn", "error", "debug"}) {
            // Each lambda captures its own level, so console.warn('x') prints at level warn.
            log.registerJavaMethod((receiver, p) -> {
                console.print(level, join(p));
                return null;
            }, level);
        }
        runtime.addObject("console", log);
        log.close();
    }

    /**
     * Joins the arguments with single spaces, each converted to a Java value and its handle closed
     * right after. For example, console.log('a', 1) prints "a 1".
     */
    private static String join(V8Array parameters) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parameters.length(); i++) {
            Object value = parameters.get(i);
            sb.append(i > 0 ? " " : "").append(V8ObjectUtils.getValue(value));
            ScriptRuntime.close(value);
        }
        return sb.toString();
    }

    public Object executeScript(String script, String name, int line) {
        return runtime.executeScript(script, name, line);
    }

    /**
     * The args Map reaches __avmNotify as a JS object, because callFunction converts Maps to
     * objects.
     */
    public Object invokeObject(String id, String event, Map<String, Object> args) {
        return callPage("__avmNotify", id, event, args);
    }

    public void dispatchEvent(String name) {
        dispatchEvent(name, null);
    }

    /**
     * The one-argument form passes null params, and these still go through JsonParams.toNative
     * before the call.
     */
    public void dispatchEvent(String name, Object params) {
        callPage("__avmDispatch", name, JsonParams.toNative(params));
    }

    // an error of the page's function is reported, not thrown into the native caller
    private Object callPage(String function, Object... args) {
        try {
            return runtime.callFunction(function, args);
        } catch (V8ScriptException e) {
            console.warn(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Unlike callPage, this has no catch, so an error thrown by __avmStart reaches whoever called
     * notifyStarted.
     */
    public void notifyStarted() {
        runtime.callFunction("__avmStart");
    }

    public boolean isReady() {
        return caller.isReady();
    }

    /**
     * Closes the V8 runtime. No script, bridge call or page function can run after this.
     */
    public void shutdown() {
        runtime.release();
    }
}
