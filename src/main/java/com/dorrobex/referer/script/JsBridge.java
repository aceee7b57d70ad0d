/*
 * Builds one JavaScript object whose Java-backed functions forward script calls to an ApiBridge,
 * and installs it on the runtime as Xo5j. The constructor registers the functions once. The bridge
 * target is set later through setCallback. Until a target is set, every registered function
 * returns null to the script.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.JsonParams;
import com.dorrobex.bridge.ApiBridge;
import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.TypeAdapter;
import com.eclipsesource.v8.utils.V8ObjectUtils;

import java.util.HashMap;

public class JsBridge {
	private final ScriptRuntime runtime;
	private final TypeAdapter adapter;

	/**
	 * Each registered function reads this field on every call, so replacing it redirects all calls
	 * made after the change.
	 */
	private ApiBridge callback;

	JsBridge(ScriptRuntime runtime, TypeAdapter adapter) {
		this.runtime = runtime;
		this.adapter = adapter;
		this.registerAll();
	}

	private void registerAll() {
		V8Object api = runtime.newObject();
		this.registerApiAttr(api);
		this.registerApiMethod(api);
		this.registerModuleMethod(api);
		this.registerModuleAttr(api);
		this.registerRequire(api);
		// The object is added only after all five functions are registered, so it appears to
		// scripts with every function present.
		this.runtime.addObject("Xo5j", api);
	}

	private void registerApiAttr(V8Object api) {
		api.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				// The first script argument is read as an integer and passed unchanged to
				// callApiAttr.
				return callback != null ? callback.callApiAttr(parameters.getInteger(0)) : null;
			}
		}, "A");
	}

	private void reportModuleNotFound(String moduleName) {
		if (this.callback != null) {
			// For a module named foo, the message reads "foo module not found".
			this.callback.callModuleError(moduleName, moduleName + " module not found");
		}
	}

	private void registerApiMethod(V8Object api) {
		api.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					int functionId = parameters.getInteger(0);
					// The second script argument is converted to Java values through the adapter.
					// A missing or null argument becomes an empty HashMap, so callApiMethod always
					// receives wrapped params.
					Object arguments = V8ObjectUtils.getValue(parameters, 1, adapter);
					if (arguments == null) {
						arguments = new HashMap<>();
					}
					result = callback.callApiMethod(functionId, JsonParams.wrap(arguments));
				}
				return result;
			}
		}, "G");
	}

	private void registerModuleMethod(V8Object api) {
		api.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String moduleName = parameters.getString(0);// 模块名
					String methodName = parameters.getString(1);
					// The third argument is converted in the same way, with an empty HashMap
					// standing in for null.
					Object arguments = V8ObjectUtils.getValue(parameters, 2, adapter);
					if (arguments == null) {
						arguments = new HashMap<>();
					}
					result = callback.callModuleMethod(moduleName, methodName, JsonParams.wrap(arguments));
				}
				return result;
			}
		}, "E");
	}

	private void registerModuleAttr(V8Object api) {
		api.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String moduleName = parameters.getString(0);// 模块名
					String attrName = parameters.getString(1);
					// Module and attribute names are passed on as plain strings, with no
					// conversion.
					result = callback.callModuleAttr(moduleName, attrName);
				}
				return result;
			}
		}, "ES");
	}

	private void registerRequire(V8Object api) {
		api.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String name = parameters.getString(0);
					// A null result from callRequire is treated as a missing module: the error
					// goes to callModuleError and null is returned to the script.
					result = callback.callRequire(name);
					if (result == null) {
						reportModuleNotFound(name);
					}
				}
				return result;
			}
		}, "require");
	}

	void setCallback(ApiBridge callback) {
		this.callback = callback;
	}
}
