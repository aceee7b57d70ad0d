/*
 * Fires load and error events for one ImageWidget to a script object, only for event kinds that
 * have been enabled. The widget calls reportLoad or reportError when loading ends; enabling a kind
 * after the widget already reached the matching state fires it at once, unless an event was
 * already dispatched. Each event carries the widget's dataset, the drawable's intrinsic size and,
 * when known, its list position.
 */
package com.dorrobex.image2;

import android.graphics.drawable.Drawable;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ValueMap;
import com.dorrobex.event.EventDetail;
import com.dorrobex.referer.script.JsObjectProxy;

class ImageLoadReporter {

	private boolean reported;
	private boolean wantLoadEvent;
	private boolean wantErrorEvent;
	private ImageWidget widget;

	private JsObjectProxy eventHandler;
	private ValueMap dataset;

	public ImageLoadReporter(ImageWidget widget, JsObjectProxy holder) {
		this.widget = widget;
		this.eventHandler = holder;
		dataset = ComponentUtils.getViewData(widget);
	}

	private void dispatchEvent(boolean success, int width, int height) {
		// The flag is set even when there is no handler, which stops the enable setters from
		// firing a catch-up event later.
		reported = true;
		if(eventHandler != null) {
			EventDetail detail = new EventDetail();
			detail.withDataset(dataset);
			detail.putDetail("width", width);
			detail.putDetail("height", height);
			
			Integer pos = ComponentUtils.getPosition(widget);
			if (pos != null) {
				detail.putRaw("index", pos);
			}
			eventHandler.fire(success ? "load" : "error", detail);
		}
	}
	public void reportError() {
		if(wantErrorEvent) {
			dispatchEvent(false, 0, 0);
		}
	};
	 
	public void setLoadEnabled(boolean loadEnabled) {
		this.wantLoadEvent = loadEnabled;
		// State 2 means loaded; a missing drawable reports a size of 0 by 0.
		if (!reported && widget.getLoadState() == 2) {
			Drawable drawable = widget.getDrawable();
			reportLoad(drawable != null ? drawable.getIntrinsicWidth() : 0, drawable != null ? drawable.getIntrinsicHeight() : 0);
		}
	}

	public void reportLoad(int width, int height) {
		if(wantLoadEvent) {
			dispatchEvent(true, width, height);
		}
	}

	public void setErrorEnabled(boolean errorEnabled) {
		this.wantErrorEvent = errorEnabled;
		if (!reported && widget.getLoadState() == 3) {
			reportError();
		}
	}
	
}
