// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: JS values <-> Java Maps and Lists.
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V8ObjectUtils {

    public static Object getValue(Object value) {
        return getValue(value, (type, v) -> TypeAdapter.DEFAULT);
    }

    public static Object getValue(V8Array array, int index, TypeAdapter adapter) {
        return getValue(array.get(index), adapter);
    }

    // objects become Maps, arrays Lists, functions null, unless the adapter takes them first
    private static Object getValue(Object value, TypeAdapter adapter) {
        Object adapted = adapter.adapt(getType(value), value);
        if (adapted != TypeAdapter.DEFAULT) {
            return adapted;
        }
        if (value instanceof V8Function) {
            return null;
        }
        if (value instanceof V8Array) {
            V8Array array = (V8Array) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(getValue(array.get(i), adapter));
            }
            return list;
        }
        if (value instanceof V8Object) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : ((V8Object) value).getKeys()) {
                map.put(key, getValue(((V8Object) value).get(key), adapter));
            }
            return map;
        }
        return value;
    }

    private static int getType(Object value) {
        return value == null ? V8Value.NULL : value instanceof Integer ? V8Value.INTEGER
                : value instanceof Double ? V8Value.DOUBLE : value instanceof Boolean ? V8Value.BOOLEAN
                : value instanceof String ? V8Value.STRING : value instanceof V8Function ? V8Value.V8_FUNCTION
                : value instanceof V8Array ? V8Value.V8_ARRAY : V8Value.V8_OBJECT;
    }

    // Maps and Lists in the list, at any depth, become JS objects and arrays
    public static V8Array toV8Array(V8 v8, List<?> list) {
        V8Array array = new V8Array(v8);
        for (Object value : list) {
            array.push(value);
        }
        return array;
    }
}
