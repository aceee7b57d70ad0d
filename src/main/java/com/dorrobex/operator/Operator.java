/*
 * Contract for handling one script-visible object type. getType names the key it is registered
 * under, create builds an instance, and the remaining methods read, write, call, listen on and
 * destroy that instance on behalf of OperatorRouter.
 */
package com.dorrobex.operator;

import com.dorrobex.core.JsonParams;
import com.dorrobex.referer.script.FunctionRef;

public interface Operator<T> {

	public T create(String id, JsonParams options);

	public void postCreate(String id, T object);

	public String getType();

	public Object call(T target, String function, JsonParams json,
			FunctionRef func);

	public Object get(T target, String key);

	public void set(T target, JsonParams value);

	public void destroy(T target);

	public void listen(String id, T target, String event,
			boolean listen);

	public PropertyHandler<T> getProHandler(T target);

}
