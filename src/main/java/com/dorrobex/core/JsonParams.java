/*
 * Parameter object that uses ParamMap's map and converts between nested plain Maps and Lists and
 * nested JsonParams. wrap, fromMap and wrapValue go inward: each Map becomes a JsonParams,
 * recursively, and each List is rebuilt element by element. toNative, toRawMap and toHashMap go
 * outward and turn nested JsonParams back into HashMaps. getObject and getByPath walk nested
 * instances, getList checks or coerces element types, and asJSONObject and stringify serve the
 * APIParams side.
 */
package com.dorrobex.core;

import com.dorrobex.core.json.model.ParamMap;
import com.dorrobex.core.json.model.ParseException;
import com.dorrobex.core.style.font.Font;
import com.dorrobex.deepengine.apiadapt.APIParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class JsonParams extends ParamMap implements APIParams {

    /**
     * Free text set with setSource; copy carries it over.
     */
    private String source;

    public JsonParams() {
        // empty
    }

    public JsonParams(JsonParams other ) {
        this(other.getMap());
    }

    public JsonParams(Map map ) {
        super(map);
    }

    public JsonParams(String string) throws ParseException {
        super(string);
    }

    /**
     * An existing instance comes back as the same object and a Map becomes a new wrapped instance.
     * Anything else, such as null, a List or a String, yields an empty instance.
     */
    public static JsonParams wrap( Object object ) {
        JsonParams result;
        if(object instanceof JsonParams) {
            result = (JsonParams)object;
        } else {
            Object wrapped = wrapValue(object);
            if(wrapped instanceof JsonParams) {
                result = (JsonParams)wrapped;
            } else {
                result = new JsonParams();
            }
        }
        return result;
    }

    /**
     * For Integer the message reads "Collection element is not an instance of Integer".
     */
    private IllegalStateException typeMismatch( Class<?> type ) {
        String pattern = "Collection element is not an instance of {0}";
        String typeName = type.getSimpleName();String message = MessageFormat.format(pattern, new Object[]{typeName});
        return new IllegalStateException(message);
    }

    public static List<Object> toNativeAll(List<Object> list ) {
        List<Object> result = new ArrayList<Object>(list.size());
        for( Object object : list) {
            result.add(toNative(object));
        }
        return result;
    }

    /**
     * Every element must be a Number or the method throws. Values are narrowed with the Number
     * accessors into a new list: [1.7, 2] as Integer gives [1, 2], and 300 as Byte gives 44.
     */
    private <T> List<T> convertNumbers( List<T> list, Class<T> type ) {
        List newList = createList();
        for( T value : list) {
            if(!(value instanceof Number)) {
                throw new IllegalStateException("List entry is not of type Number.");
            }
            Number number = ((Number)value);
            if(type == Integer.class) {
                newList.add(Integer.valueOf(number.intValue()));continue;
            } else if(type == Float.class) {
                newList.add(Float.valueOf(number.floatValue()));continue;
            } else if(type == Double.class) {
                newList.add(Double.valueOf(number.doubleValue()));continue;
            } else if(type == Long.class) {
                newList.add(Long.valueOf(number.longValue()));continue;
            } else if(type == Short.class) {
                newList.add(Short.valueOf(number.shortValue()));continue;
            } else if(type == Byte.class) {
                newList.add(Byte.valueOf(number.byteValue()));continue;
            }
        }
        return List.class.cast(newList);
    }

    /**
     * A null collection, an empty one and null elements all count as matching; the scan stops at
     * the first element of another type.
     */
    private boolean allInstancesOf( Collection<?> collection, Class<?> type ) {
        if(collection == null) {
            return true;
        }
        Iterator<?> iterator = collection.iterator();
        boolean correctType = true;
        while( correctType && iterator.hasNext()) {
            Object value = iterator.next();
            correctType = value == null || type.isInstance(value);
        }
        return correctType;
    }

    /**
     * A ParseException from putValue is swallowed, so the returned instance may lack the entry.
     */
    public static JsonParams withEntry( String name, Object object ) {
        JsonParams sub = new JsonParams();
        try {
            sub.putValue(name, object);
            return sub;
        } catch( ParseException e ) {
            return sub;
        }
    }

    /**
     * Null values are skipped, so their keys are absent, not mapped to null. Keys are cast to
     * String, so a key of any other type throws ClassCastException. Nested Maps and Lists are
     * wrapped recursively.
     */
    public static JsonParams fromMap(Map map ) {
        JsonParams result = new JsonParams();
        Set<Entry> items = map.entrySet();
        for( Entry item : items ) {
            String key = (String)item.getKey();
            if(item.getValue() != null) {
                Object property = wrapValue(item.getValue());
                result.put(key, property);
            }
        }
        return result;
    }

    /**
     * Values that are not JsonParams or Lists come back unchanged, including plain Maps. Example:
     * {a:[{b:1}]} held as nested JsonParams becomes a HashMap holding a list that holds a HashMap.
     */
    public static Object toNative( Object object ) {
        Object result = object;
        if(object instanceof JsonParams) {
            result = toRawMap((JsonParams)object);
        } else if(object instanceof List<?>) {
            result = toNativeAll((List)object);
        }
        return result;
    }

    private static List<Object> wrapList(List<Object> list ) {
        List<Object> result = createList(list.size());
        for( Object object : list ) {
            result.add(wrapValue(object));
        }
        return result;
    }

    /**
     * toNative of a non-null JsonParams is always a Map, so the empty HashMap branch is reached
     * only for a null argument.
     */
    public static Map toMap(JsonParams json ) {
        Object params = toNative(json);
        Map result;
        if(params instanceof Map) {
            result = (Map)params;
        } else {
            result = new HashMap();
        }
        return result;
    }

    /**
     * Gives the same result as toHashMap: a new HashMap whose values go through toNative. It reads
     * json.map directly, so json must be non-null.
     */
    public static Object toRawMap( JsonParams json ) {
        Map result = new HashMap();
        for( Entry<String, Object> item : json.map.entrySet()) {
            result.put(item.getKey(), toNative(item.getValue()));
        }
        return result;
    }

    private static Object wrapValue( Object object ) {
        Object result = object;
        if(object instanceof Map) {
            result = fromMap((Map)object);
        } else if(object instanceof List) {
            result = wrapList((List)object);
        }
        return result;
    }

    public static Map toHashMap( JsonParams json ) {
        Map map = new HashMap();
        for( Entry<String, Object> item : json.map.entrySet()) {
            map.put(item.getKey(), toNative(item.getValue()));
        }
        return map;
    }

    public static JsonParams parse( String string ) throws ParseException {
        return new JsonParams(string);
    }

    public String getSource() {
        return source;
    }

    /**
     * A missing key returns null, and a value that is not a List throws with the key and both
     * class names. A null type returns the list as stored, as does a list whose elements all
     * match. A Number target yields a converted new list, so stored [1, 2] asked for as Long gives
     * [1L, 2L]. Any other mismatch throws typeMismatch.
     */
    public <T> List<T> getList( String key, Class<T> type ) {
        Object value = getValue(key);
        List result = null;
        if(value != null) {
            if(!List.class.isInstance(value)) {
                String className = List.class.getName();
                String instanceClassName = value.getClass().getName();
                String pattern = "Attribute \'\'{0}\'\' is not an instance of {1} but of {2}";
                String message = MessageFormat.format(pattern, key, className, instanceClassName);
                throw new IllegalStateException(message);
            }
            List list = ((List)value);
            if(type != null) {
                if(allInstancesOf(list, type)) {
                    result = list;
                } else if(Number.class.isAssignableFrom(type)) {
                    result = convertNumbers(list, type);
                } else {
                    throw typeMismatch(type);
                }
            } else {
                result = list;
            }
        }
        return result;
    }

    /**
     * Null is ignored. Keys in params overwrite matching keys here, and values are put by
     * reference, so nested instances become shared.
     */
    public void merge(JsonParams params ) {
        if(null != params) {
            putAll(params.map);
        }
    }

    public void setSource(String source ) {
        this.source = source;
    }

    /**
     * A ParseException is printed rather than thrown, so callers cannot tell when the entry was
     * not stored.
     */
    public final void put(String key, Object value ) {
        try {
            putValue(key, value);
        } catch( ParseException e ) {
            e.printStackTrace();
        }
    }

    public void putAll( Map<String, Object> values ) {
        map.putAll(values);
    }

    /**
     * Converts to plain HashMaps and lists first, so the JSONObject is built from native
     * collections.
     */
    @Override
    public JSONObject asJSONObject() {
        return new JSONObject(toMap(this));
    }

    /**
     * For "a.b.c" it takes getObject("a"), then getObject("b") inside it, then opt("c"). A missing
     * or non-JsonParams step leaves the result null. The cast to T is unchecked, so a wrong type
     * fails at the caller.
     */
    public <T> T getByPath( String key ) {
        Object result = null;
        if(!key.contains(".")) {
            result = getValue(key);
        } else {
            String[] keys = key.split("\\.");
            int size = keys.length;
            key = keys[0];
            JsonParams container = getObject(key);
            int index = 1;
            while( index < size && container != null ) {
                key = keys[index];
                if(index == size - 1) {
                    if(container != null) {
                        result = container.opt(key);
                    }
                    break;
                } else if(container != null) {
                    container = container.getObject(key);
                } else {
                    container = null;
                }
                index++;
            }
        }
        return (T)result;
    }


    public boolean isEmpty() {
        return length() == 0;
    }

    public JsonParams getObject(String key) {
        Object value = opt(key);
        JsonParams result;
        if(value instanceof JsonParams) {
            result = ((JsonParams)value);
        } else {
            result = null;
        }
        return result;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Returns a new instance that carries only the source; entries are not carried over.
     */
    public JsonParams copy() {
        JsonParams copy = new JsonParams();
        copy.setSource(getSource());
        return copy;
    }

    public <T> T getValue(String key) {
        return (T)opt(key);
    }
    /**
     * Any exception from Font.create, including one caused by a missing value, is rethrown as
     * IllegalStateException naming the key.
     */
    public Font getFont(String key) {
        try {
            return Font.create(
                    getValue(key)
            );
        } catch(Exception e) {
            throw new IllegalStateException("Could not create Font from "+key, e);
        }
    }

    /**
     * Needs the exact class JsonParams, so a subclass instance never equals one; matching
     * instances compare their maps.
     */
    @Override
    public boolean equals(Object object ) {
        boolean result = false;
        if(object == this) {
            result = true;
        } else if(object == null || object.getClass() != JsonParams.class) {
            result = false;
        } else {
            JsonParams other = ((JsonParams)object);
            result = map.equals(other.map);
        }
        return result;
    }

    /**
     * A null key gives false; a key stored with a null value still gives true.
     */
    public boolean has(String key) {
        boolean result = false;
        if(key != null) {
            result = map.containsKey(key);
        }
        return result;
    }

    public JsonParams getParams(String key) {
        Object value = opt(key);
        JsonParams result;
        if(value instanceof JsonParams) {
            result = ((JsonParams)value);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the nested params under id, or null when that entry is absent or not a JsonParams.
     */
    @Override
    public APIParams optArguments(String id) {
        return getObject(id);
    }

    @Override
    public final String stringify() {
        return toString();
    }
}
