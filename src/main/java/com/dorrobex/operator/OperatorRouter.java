/*
 * Carries out script requests on objects by id. It reads the type string stored in the
 * ObjectRegistry, finds the operator registered for that type, and passes that operator the stored
 * object. Within this class, createObject is the only method that adds objects to the registry and
 * destroyObject the only one that removes them.
 */
package com.dorrobex.operator;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.referer.script.JsObjectProxy;

public class OperatorRouter {

	private final RefererContract app;
	private final OperatorMap operators;
	private final ObjectRegistry objects;

	public OperatorRouter(RefererContract app) {
		this.app = app;
		this.operators = app.getOperators();
		this.objects = app.getTypeRegistry();
	}

	/**
	 * Returns null for an unknown id or type, whereas getOperator throws in both cases.
	 */
	private Operator<?> findOperator(String objectId) {
		String type = objects.getTypeById(objectId);
		return type == null ? null : getOperatorByType(type);
	}

	/**
	 * Asks the operator's property handler first. operator.get runs when there is no handler or
	 * when the handler returns null, so a property whose real value is null always reaches
	 * operator.get.
	 */
	public final Object getProperty(String id, String property) {
		Operator<Object> operator = getOperator(id);
		Object obj = objects.getAnyObject(id);
		Object result = null;
		PropertyHandler<Object> handler = operator.getProHandler(obj);
		if(handler!=null){
			result = handler.get(obj, property);
		}
		if(result==null){
			result = operator.get(obj, property);
		}
		return result;
	}

	/**
	 * The object is added to the registry before postCreate runs, so postCreate can already look
	 * it up by id. The initial options are applied afterwards, and only when they are not empty.
	 * An unknown type returns null and is logged only in debug mode; a null result from create
	 * registers nothing.
	 */
	@SuppressWarnings("unchecked")
	public final Object createObject(String id, String type, Object json) {
		Object result = null;
		Operator<Object> operator = (Operator<Object>) getOperatorByType(type);
		if (operator != null) {
			JsonParams options = JsonParams.wrap(json);
			result = operator.create(id, options);
			if (result != null) {
				objects.addObject(id, result, type);
				operator.postCreate(id, result);
				if (!options.isEmpty()) {
					operator.set(result, options);
				}
			}
		} else {
			if (app.isDebug()) {
				app.getLogger().error("create type not suport: " + type, null);
			}
		}
		return result;
	}

	/**
	 * An unknown id throws a RuntimeException from getOperator before the operator is ever called.
	 */
	public final Object callMethod(String id, String method, Object json,
			FunctionRef func) {
		Operator<Object> operator = getOperator(id);
		JsonParams options = JsonParams.wrap(json);
		Object obj = objects.getAnyObject(id);
		return operator.call(obj, method, options, func);
	}

	public final void onCreated(Object obj) {
		
	}

	/**
	 * An unknown id is ignored silently. destroy runs before removal, so the object can still be
	 * found by id while it is being destroyed.
	 */
	@SuppressWarnings("unchecked")
	public final void destroyObject(String id) {
		Operator<Object> operator = (Operator<Object>) findOperator(id);
		if (operator != null) {
			Object object = objects.getAnyObject(id);
			operator.destroy(object);
			objects.removeObject(id);
		}
	}

	public final void setProperty(String id, Object json) {
		JsonParams options = JsonParams.wrap(json);
		Operator<Object> operator = getOperator(id);
		Object object = objects.getAnyObject(id);
		// Empty options skip the operator entirely.
		if (!options.isEmpty()) {
			operator.set(object, options);
		}
	}

	/**
	 * getOperator runs first, so an unknown id throws before the proxy is touched. The proxy,
	 * created on first use, records the event before the operator is told about it.
	 */
	public final void setListener(String id, String event, boolean listen) {
		Operator<Object> operator = getOperator(id);
		JsObjectProxy proxy = objects.getHandlerById(id);
		if (listen) {
			proxy.addListener(event);
		} else {
			proxy.removeListener(event);
		}
		Object obj = objects.getAnyObject(id);
		operator.listen(id, obj, event, listen);
	}

	/**
	 * Throws for an id with no stored type, and also for a type with no registered operator.
	 */
	@SuppressWarnings("unchecked")
	Operator<Object> getOperator(String objectId) {
		String type = objects.getTypeById(objectId);
		if (type == null) {
			throw new RuntimeException(
					"Could not find operator with id \"" + objectId + "\"");
		}
		Operator<Object> result = (Operator<Object>) getOperatorByType(type);
		if (result == null) {
			throw new RuntimeException(
					"Could not find operator for object type \"" + type + "\"");
		}
		return result;
	}

	Operator<?> getOperatorByType(String type) {
		return operators.get(type);
	}

}
