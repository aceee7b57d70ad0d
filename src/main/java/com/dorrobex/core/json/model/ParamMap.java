/*
 * Insertion-ordered key-value store behind JSON params, with lenient typed getters. Parsing JSON
 * turns nested objects into JsonParams and arrays into lists recursively, and JSON null into Java
 * null. Getters accept numbers or numeric strings, and booleans or boolean strings. Any other
 * value gives null, or the caller's default.
 */
package com.dorrobex.core.json.model;

import com.dorrobex.core.JsonParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParamMap {

    /**
     * LinkedHashMap keeps keys in insertion or parse order, which keys() and toString follow.
     */
    protected Map<String, Object> map;

    public ParamMap() {
        map = new LinkedHashMap<String, Object>();
    }

    public ParamMap(Map map) {
        // Copies the given map's entries, so later changes to that map are not seen here.
        this.map = new LinkedHashMap<String, Object>(map);
    }

    public ParamMap(String json) throws ParseException {
        this();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
        } catch (JSONException e) {
            // Every JSON error becomes an unchecked ParseException whose message includes the
            // input text.
            throw new ParseException("Could not parse " + json, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            // Nested objects are parsed again through their string form into JsonParams.
            return new JsonParams(value.toString());
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = createList(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // JSON null becomes null, so opt cannot tell a null value from a missing key.
        return value == JSONObject.NULL ? null : value;
    }

    public static List createList() {
        return new ArrayList();
    }

    public static List createList(int capacity) {
        return new ArrayList(capacity);
    }

    public void putValue(String key, Object value) {
        map.put(key, value);
    }

    public Object opt(String key) {
        return map.get(key);
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    public Set<String> keys() {
        return map.keySet();
    }

    public int length() {
        return map.size();
    }

    public String optString(String key) {
        Object value = opt(key);
        // Any non-null value is turned into text, e.g. the number 3 gives "3".
        return value != null ? value.toString() : null;
    }

    public Boolean getBoolean(String key) {
        Object value = opt(key);
        if (value instanceof String) {
            // Any string gives a Boolean: "true" in any case is true, and every other string, such
            // as "yes", is false rather than null.
            return Boolean.valueOf((String) value);
        }
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = getBoolean(key);
        return value != null ? value : defaultValue;
    }

    public Integer getInteger(String key) {
        Number value = getNumber(key);
        // intValue truncates, e.g. "3.9" gives 3.
        return value != null ? value.intValue() : null;
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = getInteger(key);
        return value != null ? value : defaultValue;
    }

    public Long getLong(String key) {
        Number value = getNumber(key);
        return value != null ? value.longValue() : null;
    }

    public Float getFloat(String key) {
        Number value = getNumber(key);
        return value != null ? value.floatValue() : null;
    }

    public float getFloat(String key, float defaultValue) {
        Float value = getFloat(key);
        return value != null ? value : defaultValue;
    }

    private Number getNumber(String key) {
        Object value = opt(key);
        if (value instanceof String) {
            try {
                // Strings parse as Double, e.g. "12" gives 12.0; an unparsable string gives null.
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return value instanceof Number ? (Number) value : null;
    }

    @Override
    public String toString() {
        // Serialises through JsonParams.toMap, so this object must be a JsonParams.
        return new JSONObject(JsonParams.toMap((JsonParams) this)).toString();
    }
}
