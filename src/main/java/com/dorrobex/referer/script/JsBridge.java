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

	private ApiBridge callback;

	JsBridge(ScriptRuntime rt, TypeAdapter adapter) {
		this.runtime = rt;
		this.adapter = adapter;
		this.registerAll();
	}

	private void registerAll() {
		V8Object nb = runtime.newObject();
		this.registerApiAttr(nb);
		this.registerApiMethod(nb);
		this.registerModuleMethod(nb);
		this.registerModuleAttr(nb);
		this.registerRequire(nb);
		this.runtime.addObject("Xo5j", nb);
	}

	private void registerApiAttr(V8Object nb) {
		nb.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				return callback != null ? callback.callApiAttr(parameters.getInteger(0)) : null;
			}
		}, "A");
	}

	private void reportModuleNotFound(String mId) {
		if (this.callback != null) {
			this.callback.callModuleError(mId, mId + " module not found");
		}
	}

	private void registerApiMethod(V8Object nb) {
		nb.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					int functionId = parameters.getInteger(0);
					Object o = V8ObjectUtils.getValue(parameters, 1, adapter);
					if (o == null) {
						o = new HashMap<>();
					}
					result = callback.callApiMethod(functionId, JsonParams.wrap(o));
				}
				return result;
			}
		}, "G");
	}

	private void registerModuleMethod(V8Object nb) {
		nb.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String mId = parameters.getString(0);// 模块名
					String mothodName = parameters.getString(1);
					Object o = V8ObjectUtils.getValue(parameters, 2, adapter);
					if (o == null) {
						o = new HashMap<>();
					}
					result = callback.callModuleMethod(mId, mothodName, JsonParams.wrap(o));
				}
				return result;
			}
		}, "E");
	}

	private void registerModuleAttr(V8Object nb) {
		nb.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String mId = parameters.getString(0);// 模块名
					String attrName = parameters.getString(1);
					result = callback.callModuleAttr(mId, attrName);
				}
				return result;
			}
		}, "ES");
	}

	private void registerRequire(V8Object nb) {
		nb.registerJavaMethod(new JavaCallback() {

			@Override
			public Object invoke(V8Object receiver, V8Array parameters) {
				Object result = null;
				if (callback != null) {
					String name = parameters.getString(0);
					result = callback.callRequire(name);
					if (result == null) {
						reportModuleNotFound(name);
					}
				}
				return result;
			}
		}, "require");
	}

	void setCallback(ApiBridge h) {
		this.callback = h;
	}
}
