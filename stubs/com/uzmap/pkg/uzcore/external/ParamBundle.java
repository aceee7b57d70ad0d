// Stand-in for the APICloud host (not rebuilt): the arguments of a frame, collected one by one.
package com.uzmap.pkg.uzcore.external;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ParamBundle {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
