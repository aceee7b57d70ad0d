/*
 * Gives every Operator method except getType a do-nothing default, so a subclass overrides only
 * the calls it handles. Because create returns null by default, OperatorRouter.createObject
 * registers nothing for such an operator.
 */
package com.dorrobex.operator;

import com.dorrobex.core.JsonParams;
import com.dorrobex.referer.script.FunctionRef;

public abstract class AbstractOperator<T> implements Operator<T> {

	@Override
	public T create(String id, JsonParams options) {
		return null;
	}

	@Override
	public void postCreate(String id, T object) {
	}

	@Override
	public Object get(T object, String key) {
		return null;
	}

	@Override
	public void set(T object, JsonParams value) {
	}

	@Override
	public void destroy(T target) {
	}

	@Override
	public void listen(String id, T object, String event,
			boolean listen) {
	}

	/**
	 * A null handler makes OperatorRouter.getProperty fall straight back to get.
	 */
	@Override
	public PropertyHandler<T> getProHandler(T target) {
		return null;
	}

	@Override
	public Object call(T object, String method, JsonParams value,
			FunctionRef func) {
		return null;
	}

	public Object getBridgeObject() {
		return null;
	}

}
