/*
 * Tracks live, script-visible objects by id, by instance and by exact runtime class, keeping three
 * maps in step. addObject writes to all three maps and removeObject clears all three. Each entry
 * also holds the object's type string, which OperatorRouter uses to pick an operator. It also
 * holds a script proxy that is created lazily through the HandlerFactory the first time it is
 * requested.
 */
package com.dorrobex.operator;

import com.dorrobex.referer.script.JsObjectProxy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectRegistry {

	/**
	 * Keyed by the exact runtime class only; superclasses and interfaces get no list of their own.
	 */
	private final Map<Class<?>, List<ObjectEntry>> byClass;
	private final Map<String, ObjectEntry> byId;
	/**
	 * A HashMap, so lookups rely on the object's own equals and hashCode.
	 */
	private final Map<Object, ObjectEntry> byObject;

	private HandlerFactory handlerFactory;

	public ObjectRegistry(HandlerFactory factory) {
		this.byClass = new HashMap<Class<?>, List<ObjectEntry>>();
		this.byId = new HashMap<String, ObjectEntry>();
		this.byObject = new HashMap<Object, ObjectEntry>();
		this.handlerFactory = factory;
	}

	/**
	 * Expects the class list to exist, which holds for entries added through addObject. Once the
	 * list is empty it is dropped, so byClass never keeps an empty list.
	 */
	private void removeEntry(ObjectEntry entry) {
		Class<?> objectClass = entry.getObject().getClass();
		List<ObjectEntry> entries = byClass.get(objectClass);
		entries.remove(entry);
		if (entries.isEmpty()) {
			byClass.remove(objectClass);
		}
	}

	private void addEntry(Class<?> objectClass, ObjectEntry entry) {
		List<ObjectEntry> entries = byClass.get(objectClass);
		if (entries == null) {
			entries = new ArrayList<ObjectEntry>();
			byClass.put(objectClass, entries);
		}
		entries.add(entry);
	}

	public final JsObjectProxy getHandlerByObject(Object obj) {
		ObjectEntry entry = byObject.get(obj);
		return entry != null ? entry.getHandler() : null;
	}

	/**
	 * An unknown id returns null. A known id holding the wrong class throws instead: asking for
	 * String when the stored object is an Integer gives "Object is not an instance of String:
	 * Integer".
	 */
	public final <T> T getObject(String objectId, Class<T> objectClass) {
		T object = null;
		ObjectEntry entry = byId.get(objectId);
		if (entry != null) {
			Object candidate = entry.getObject();
			if (objectClass.isInstance(candidate)) {
				object = objectClass.cast(candidate);
			} else {
				throw new IllegalStateException(
						MessageFormat.format("Object is not an instance of {0}: {1}",
								objectClass.getSimpleName(),
								candidate.getClass().getSimpleName()));
			}
		}
		return object;
	}

	/**
	 * Returns a copy in HashMap order, so callers can change the list without touching the
	 * registry.
	 */
	public final List<ObjectEntry> getAllEntries() {
		return new ArrayList<ObjectEntry>(byId.values());
	}

	/**
	 * Uses isAssignableFrom, so subclasses and implementing classes match here, unlike the
	 * exact-class keys of byClass.
	 */
	public final <T> List<T> getObjectsOfType(Class<T> objectClass) {
		List<T> result = new ArrayList<T>();
		for (ObjectEntry entry : byId.values()) {
			Object obj = entry.getObject();
			if (objectClass.isAssignableFrom(obj.getClass())) {
				T object = objectClass.cast(obj);
				result.add(object);
			}
		}
		return result;
	}

	public final void removeObject(String objectId) {
		ObjectEntry entry = byId.remove(objectId);
		if (entry != null) {
			byObject.remove(entry.getObject());
			removeEntry(entry);
		}
	}

	/**
	 * Adding an id that already exists replaces only its byId mapping. The earlier object's
	 * byObject and byClass entries are left in place.
	 */
	public final void addObject(String id, Object obj, String type) {
		ObjectEntry entry = new ObjectEntry(id, obj, type, handlerFactory);
		byId.put(id, entry);
		byObject.put(obj, entry);
		addEntry(obj.getClass(), entry);
	}

	/**
	 * Never throws for a wrong type, since every object is an Object. It returns null for an
	 * unknown id.
	 */
	public final Object getAnyObject(String objectId) {
		return getObject(objectId, Object.class);
	}

	public final String getTypeById(String objectId) {
		ObjectEntry entry = byId.get(objectId);
		return entry != null ? entry.getType() : null;
	}

	public final JsObjectProxy getHandlerById(String objectId) {
		ObjectEntry entry = byId.get(objectId);
		return entry != null ? entry.getHandler() : null;
	}

	public final boolean containsId(String id) {
		return byId.containsKey(id);
	}

	public static class ObjectEntry {

		private final String id;
		private final Object object;
		private final String type;
		private final HandlerFactory handlerFactory;

		private JsObjectProxy handler;

		private ObjectEntry(String id, Object object, String type,
				HandlerFactory handlerFactory) {
			super();
			this.id = id;
			this.object = object;
			this.type = type;
			this.handlerFactory = handlerFactory;
		}

		public Object getObject() {
			return object;
		}

		public String getType() {
			return type;
		}
		
		public String getId(){
			return id;
		}

		/**
		 * The proxy is created on first use and then reused for the life of the entry.
		 */
		public JsObjectProxy getHandler() {
			if (handler == null) {
				handler = handlerFactory.createHandler(id);
			}
			return handler;
		}

	}

	public interface HandlerFactory {
		JsObjectProxy createHandler(String id);
	}

}
