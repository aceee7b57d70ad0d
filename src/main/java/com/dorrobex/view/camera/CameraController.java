/*
 * Holds one camera view's script event switches and its script proxy, which is resolved once from
 * the type registry at construction. sendInitDone and sendStop call the proxy by event name with
 * no arguments, and only when the matching switch is on.
 */
package com.dorrobex.view.camera;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;

class CameraController {
	private final CameraView camera;
	/**
	 * Every switch starts false, so no event is sent until a listener enables it.
	 */
	private boolean initDoneEnabled;
	private boolean scanCodeEnabled;
	private boolean stopEnabled;
	private boolean errorEnabled;
	private RefererContract scope;
	private JsObjectProxy holder;

	public CameraController(RefererContract scope, CameraView camera) {
		this.scope = scope;
		this.camera = camera;
		this.holder = this.scope.getTypeRegistry().getHandlerByObject(camera);
	}

	public void setStopEnabled(boolean enable) {
		stopEnabled = enable;
	}

	public void setErrorEnabled(boolean enable) {
		errorEnabled = enable;
	}

	public void setInitDoneEnabled(boolean enable) {
		initDoneEnabled = enable;	
	}

	public void setScanCodeEnabled(boolean enable) {
		scanCodeEnabled = enable;
	}

	void sendInitDone() {
		if (initDoneEnabled) {
			holder.call("initdone", null);
		}
	}

	void sendStop() {
		if (stopEnabled) {
			holder.call("stop", null);
		}
	}

}
