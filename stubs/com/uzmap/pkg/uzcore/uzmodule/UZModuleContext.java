// Stand-in for the APICloud host (not rebuilt): one JS call to a module, its arguments and its callback.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UZModuleContext {
    private final Context context;
    private final JSONObject params;

    public UZModuleContext(Context context, JSONObject params) {
        this.context = context;
        this.params = params != null ? params : new JSONObject();
    }

    public Context getContext() {
        return context;
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return params.optJSONArray(name);
    }

    public List<String> optArray(String name) {
        JSONArray array = params.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The host hands the result to the JS callback; a host that wants it overrides this. */
    public void success(JSONObject ret, boolean delete) {
    }

    /** The host hands the error to the JS callback; a host that wants it overrides this. */
    public void error(JSONObject ret, JSONObject err, boolean delete) {
    }
}
