// Stand-in for the APICloud host (not rebuilt): the host's module config (module name → class) and its
// call of a module method: a JS call `api.require(name).method(args, callback)` runs `jsmethod_<method>`.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {
    private static final Map<String, String> MODULES = new HashMap<>();

    static {
        MODULES.put("mKepler", "com.dorrobex.mKepler.mKepler");
        MODULES.put("DynamicShortcutsKTModule", "com.dorrobex.dynamicshortcuts.DynamicShortcutsKTModule");
    }

    /** The module registered under name, created for the page; null if no such module. */
    public static UZModule create(String name, UZWebView webView) {
        String className = MODULES.get(name);
        if (className == null) {
            return null;
        }
        try {
            return (UZModule) Class.forName(className).getConstructor(UZWebView.class).newInstance(webView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("module " + name + " cannot be created", e);
        }
    }

    /** Runs jsmethod_<method>; false if the module has no such method. */
    public static boolean call(UZModule module, String method, UZModuleContext context) {
        try {
            module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " failed", e.getCause());
        }
    }
}
