// Stand-in for the APICloud host (not rebuilt): the host's object for a page's scripts. Module calls go to the module
// classes (jsmethod_<method>); the app and API calls reach nothing here. Every call is logged (tag "ApiBridge"),
// console messages as the host's own log (tag "app3c").
package com.uzmap.pkg.frame;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;

import com.uzmap.pkg.log.Logger;
import com.uzmap.pkg.uzcore.JsInterface;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleRegistry;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ApiBridge implements JsInterface {
    private final UZWebView webView;
    private final Map<String, UZModule> modules = new HashMap<>();

    public ApiBridge(Context activity) {
        webView = new UZWebView(activity);
    }

    private static Object log(String call, Object result) {
        Log.i("ApiBridge", call + " -> " + result);
        return result;
    }

    private UZModule module(String name) {
        if (!modules.containsKey(name)) {
            modules.put(name, ModuleRegistry.create(name, webView));
        }
        return modules.get(name);
    }

    public Object A(int key) {
        return log("A " + key, null);
    }

    public Object G(int key, String params) {
        return log("G " + key + " " + params, null);
    }

    public Object ES(String module, String attr) {
        return log("ES " + module + " " + attr, null);
    }

    // the module's methods (a JSON array of names), null when there is no such module
    public Object require(String name) {
        UZModule module = module(name);
        if (module == null) {
            return log("require " + name, null);
        }
        Set<String> methods = new TreeSet<>();
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().startsWith("jsmethod_")) {
                methods.add(method.getName().substring("jsmethod_".length()));
            }
        }
        return log("require " + name, new JSONArray(methods).toString());
    }

    // the module's first answer while it runs, as the JSON array [ret, err]; answers after that are only logged
    public Object E(String name, String method, String params) {
        final JSONArray[] answer = new JSONArray[1];
        final boolean[] returned = new boolean[1];
        UZModule module = module(name);
        try {
            UZModuleContext context = new UZModuleContext(webView.getContext(), new JSONObject(params)) {
                @Override
                public void success(JSONObject ret, boolean delete) {
                    answer(ret, null);
                }

                @Override
                public void error(JSONObject ret, JSONObject err, boolean delete) {
                    answer(ret, err);
                }

                void answer(JSONObject ret, JSONObject err) {
                    JSONArray result = new JSONArray().put(ret).put(err);
                    if (returned[0] || answer[0] != null) {
                        log("E " + name + " " + method + " later", result);
                    } else {
                        answer[0] = result;
                    }
                }
            };
            if (module == null || !ModuleRegistry.call(module, method, context)) {
                return log("E " + name + " " + method + " " + params + " not found", null);
            }
        } catch (JSONException e) {
            return log("E " + name + " " + method + " " + params + " " + e, null);
        }
        returned[0] = true;
        return log("E " + name + " " + method + " " + params, answer[0] == null ? null : answer[0].toString());
    }

    public void onConsoleMessage(ConsoleMessage message) {
        Logger.logAt(Logger.toPriority(message.messageLevel()), message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
    }
}
