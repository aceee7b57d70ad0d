/*
 * Registers the "camera" type. It creates CameraView instances tied to the scope's lifecycle,
 * applies attributes through one shared CameraAttributes, and exposes takePhoto, startRecord and
 * stopRecord to script. Subscriptions to initdone, scancode, stop and error become flags on a
 * per-view CameraController created on first use; other events go to the base listener. Destroying
 * a camera unhooks lifecycle events, releases the session, then runs base cleanup.
 */
package com.dorrobex.view.camera;

import android.support.annotation.CallSuper;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;
import com.dorrobex.util.StringUtils;

public class CameraModule extends ViewComponent {

	/**
	 * These names form the script bridge object and must match the cases in invokeMethod.
	 */
	private static String[] BRIDGE_METHODS = { "takePhoto", "startRecord",
			"stopRecord" };

	private final CameraAttributes attributes;

	public CameraModule(RefererContract scope) {
		super(scope);
		attributes = new CameraAttributes(scope);
	}

	/**
	 * An empty, normal or unrecognised quality gives 0, high gives 1 and low gives 2.
	 */
	private int parseQuality(String quality) {
		if (StringUtils.isEmpty(quality)) {
			return 0;
		}
		int q = 0;
		switch (quality) {
		case "high":
			q = 1;
			break;
		case "low":
			q = 2;
			break;
		case "normal":
			q = 0;
			break;
		default:
			break;
		}
		return q;
	}

	private void enableStopEvent(CameraView el, boolean enable) {
		CameraController controller = getController(el);
		controller.setStopEnabled(enable);
	}

	private void enableErrorEvent(CameraView el, boolean enable) {
		CameraController controller = getController(el);
		controller.setErrorEnabled(enable);
	}

	private void enableInitDoneEvent(CameraView el, boolean enable) {
		CameraController controller = getController(el);
		controller.setInitDoneEnabled(enable);
	}

	private void enableScanCodeEvent(CameraView el, boolean enable) {
		CameraController controller = getController(el);
		controller.setScanCodeEnabled(enable);
	}

	/**
	 * Creates the controller lazily and stores it on the view, so flags set by later listen calls
	 * land on the same instance that CameraView notifies.
	 */
	private CameraController getController(CameraView el) {
		CameraController controller = el.getController();
		if (controller == null) {
			controller = new CameraController(getScope(), el);
			el.setController(controller);
		}
		return controller;
	}

	public PropertyHandler<CameraView> getAttributeHandler(CameraView el) {
		return attributes;
	}

	public CameraView createCamera(JsonParams params) {
		CameraView el = new CameraView(getScope());
		// Registered so lifecycle codes reach the view; destroyCamera must remove it again.
		getScope().addLifecycleListener(el);
		return el;
	}

	public Object invokeMethod(CameraView view, String fnName,
			JsonParams params, FunctionRef callback) {
		// Unknown names are ignored and the result is always null. takePhoto reads params, so it
		// needs a non-null map.
		switch (fnName) {
		case "startRecord":
			view.startRecord();
			break;
		case "stopRecord":
			view.stopRecord();
			break;
		case "takePhoto":
			view.takePhoto(parseQuality(params.optString("quality")));
			break;
		default:
		}
		return null;
	}

	@CallSuper
	public void listenEvent(String apiId, CameraView el, String event,
			boolean enable) {
		switch (event) {
		case "initdone":
			enableInitDoneEvent(el, enable);
			break;
		case "scancode":
			enableScanCodeEvent(el, enable);
			break;
		case "stop":
			enableStopEvent(el, enable);
			break;
		case "error":
			enableErrorEvent(el, enable);
			break;
		default:
			// Any other event goes to the generic view listener.
			super.listen(apiId, el, event, enable);
		}
	}

	public void destroyCamera(CameraView self) {
		// Removing the listener first means no lifecycle event can reach the view while its
		// session is being released.
		getScope().removeLifecycleListener(self);
		self.release();
		super.destroy(self);
	}

	@Override
	public Object call(Object self, String fnName, JsonParams params,
			FunctionRef callback) {
		return invokeMethod((CameraView) self, fnName, params, callback);
	}

	@Override
	public View createView(JsonParams attributes) {
		return createCamera(attributes);
	}

	@Override
	public void destroy(View view) {
		destroyCamera((CameraView) view);
	}

	@Override
	public Object getBridgeObject() {
		return ComponentUtils.toJsFunctionObject(BRIDGE_METHODS);
	}

	@Override
	public PropertyHandler getProHandler(Object self) {
		return getAttributeHandler((CameraView) self);
	}

	@Override
	public String getType() {
		return "camera";
	}

	@Override
	public void listen(String apiId, Object self, String event,
			boolean enable) {
		listenEvent(apiId, (CameraView) self, event, enable);
	}

}
