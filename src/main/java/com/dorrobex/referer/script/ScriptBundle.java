/*
 * Holds a named set of script entries in two parallel lists, plus a list of URIs. putAll appends
 * keys and values in the iteration order of the given map. toMap rebuilds them as a LinkedHashMap
 * in that order.
 */
package com.dorrobex.referer.script;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScriptBundle {
    private String name;
    private List<String> keys;
    private List<String> values;
    private List<Uri> uris;

    public ScriptBundle(String name) {
        this.name = name;
        keys = new ArrayList<>();
        values = new ArrayList<>();
        uris = new ArrayList<>();
    }

    public Map<String, String> toMap() {
        Map<String, String> result = new LinkedHashMap<>();
        for (int i = 0; i < this.keys.size(); i++) {
            String k = keys.get(i);
            String v = values.get(i);
            // A repeated key keeps its first position but takes the last value added. For example,
            // keys a, b, a with values 1, 2, 3 give {a=3, b=2}.
            result.put(k, v);
        }
        return result;
    }

    public void addUri(Uri u) {
        if (this.uris == null) {
            this.uris = new ArrayList<>();
        }
        this.uris.add(u);
    }

    public void putAll(Map<String, String> entries) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            keys.add(k);
            values.add(v);
        }
    }

    public boolean isSingleEntry() {
        // True for zero entries as well as for one.
        return values.size() <= 1;
    }

    public List<Uri> getUris() {
        // Returns the internal list itself, so changes made by the caller affect the bundle.
        return this.uris;
    }

    public String getName() {
        return name;
    }
}
