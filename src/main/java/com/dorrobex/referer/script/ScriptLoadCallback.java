/*
 * A JavaScript-callable loader. It reads a script by path through SafeEngineCaller, runs it in
 * ScriptRuntime either as a plain script or as a module, and returns a V8 object describing the
 * outcome. The object always has loadError, and it has executeResult when the content passed
 * isLoadable. Any exception raised while running is rethrown as a RuntimeException that carries
 * only its text.
 */
package com.dorrobex.referer.script;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8ScriptCompilationException;
import com.eclipsesource.v8.V8Value;

public class ScriptLoadCallback implements JavaCallback {
    private final ScriptRuntime runtime;
    private final SafeEngineCaller caller;

    public ScriptLoadCallback(ScriptRuntime runtime, SafeEngineCaller caller) {
        this.runtime = runtime;
        this.caller = caller;
    }

    private Object runScript(String path, String configFile, String configRoot, String moduleScript) {

        V8Object result = this.createResultObject();
        // Starts as true and is cleared only once the content passes isLoadable, so a missing file
        // or rejected content reports loadError true with no executeResult.
        result.add("loadError", true);
        try {
            if (this.isLoadable(path, moduleScript)) {
                result.add("loadError", false);
                Object loadResult;
                // With no config file, the content runs as a plain script. Otherwise executeModule
                // also receives the config file and the config root.
                if (configFile == null || configFile.isEmpty()) {
                    loadResult = this.runtime.executeScript(moduleScript, path, 0);
                } else {
                    loadResult = this.runtime.executeModule(configFile, moduleScript, configRoot, path, 0);
                }
                if (loadResult instanceof V8Value) {
                    // The handle returned by the runtime is closed once its value has been added
                    // to the result.
                    result.add("executeResult", (V8Value) loadResult);
                    ((V8Value) loadResult).close();
                } else {
                    // A result that is not a V8Value, including primitives and null, is reported
                    // as undefined.
                    result.addUndefined("executeResult");
                }
            }
            return result;
        } catch (V8ScriptCompilationException e) {
            throw new RuntimeException(e.toString());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private String readScript(String path) {
        try {
            return this.caller.loadScript(path);
        } catch (Exception e) {
            // Any load failure becomes null, which isLoadable then rejects.
            return null;
        }
    }

    // scripts without a .js/.json suffix are rejected when the content looks like markup
    private boolean isLoadable(String path, String scriptContent) {
        if (path == null || scriptContent == null) {
            return false;
        }
        return path.toLowerCase().endsWith(".js")
                || path.toLowerCase().endsWith(".json")
                || !scriptContent.startsWith("<");
    }

    V8Object createResultObject() {
        return this.runtime.newObject();
    }

    @Override
    public Object invoke(V8Object receiver, V8Array parameters) {
        try {
            // The arguments are the file path, the config file and the config root, in that order.
            String file = parameters.getString(0);
            String configFile = parameters.getString(1);
            String configRoot = parameters.getString(2);
            String moduleScript = this.readScript(file);
            return this.runScript(file, configFile, configRoot, moduleScript);
        } finally {
            // The parameter array is closed here whether loading succeeded or threw, unless it was
            // already released.
            if (!parameters.isReleased()) {
                parameters.close();
            }
        }
    }

}
