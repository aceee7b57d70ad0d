/*
 * Represents one scripted object by its id and forwards actions to a WindowFrame, but only for
 * actions registered through addListener. call goes through synchronously and returns the
 * invoker's result. fire passes async true and returns nothing. Identity rests on the id alone.
 */
package com.dorrobex.referer.script;

import com.dorrobex.image.WindowFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsObjectProxy {

    private final String id;
    /**
     * A plain list, so adding an action twice keeps two entries and removeListener drops only one
     * of them.
     */
    private final List<String> listeners;
    private final WindowFrame invoker;

    public JsObjectProxy(String objRef, WindowFrame invoker) {
        this.id = objRef;
        this.invoker = invoker;
        this.listeners = new ArrayList<String>();
    }

    public Object callWithArg(String action, String key, Object val) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(key, val);
        return this.call(action, params);
    }

    public Object call(String action, Map<String, Object> params) {
        // An unregistered action returns null without reaching the invoker.
        if (!listeners.contains(action)) {
            return null;
        }
        // A null map is replaced by an empty one, so the invoker never receives null parameters.
        Map<String, Object> arg = params == null ? Collections.<String, Object>emptyMap() : params;
        return invoker.invoke(id, action, arg, false);
    }

    public String getId() {
        return id;
    }

    public void addListener(String action) {
        listeners.add(action);
    }

    public void removeListener(String action) {
        listeners.remove(action);
    }

    public void fire(String action, Map<String, Object> params) {
        if (!listeners.contains(action)) {
            return;
        }
        Map<String, Object> arg = params == null ? Collections.<String, Object>emptyMap() : params;
        invoker.invoke(id, action, arg, true);
    }

    public boolean hasListener(String action) {
        return listeners.contains(action);
    }

    public Object callWithoutArgs(String action) {
        return call(action, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Two proxies with the same id are equal even if their listener lists differ, which keeps
        // equals consistent with hashCode.
        if (!(obj instanceof JsObjectProxy)) {
            return false;
        }
        JsObjectProxy other = (JsObjectProxy) obj;
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        // For id a1 with listeners click and load, this gives object[a1]@[click, load].
        return "object[" + id + "]@" + listeners;
    }

}
