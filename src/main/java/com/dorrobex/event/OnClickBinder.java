/*
 * Attaches or removes a click listener that calls a view's script handler under a given id. It
 * passes the view data read at bind time as the dataset and, when known, the view's position as a
 * top-level "index".
 */
package com.dorrobex.event;

import android.view.View;

import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ValueMap;

public class OnClickBinder {

	/**
	 * With needed false the click listener is cleared.
	 */
	public static void bindClickListener(View clickableView, String id, boolean needed, JsObjectProxy handler) {
		if (needed) {
			ValueMap context = ComponentUtils.getViewData(clickableView);
			clickableView.setOnClickListener(new ClickListener(id, handler, context));
		} else {
			clickableView.setOnClickListener(null);
		}
	}

	private static class ClickListener implements View.OnClickListener {
		private final String id;
		private final JsObjectProxy handler;
		private final ValueMap context;

		private ClickListener(String id, JsObjectProxy handler, ValueMap context) {
			this.id = id;
			this.handler = handler;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			if (handler != null) {
				EventDetail detail = new EventDetail();
				detail.withDataset(context);
				
				// The index sits beside detail through putRaw, e.g. position 3 gives {detail: {},
				// dataset: ..., index: 3}; a null position adds nothing.
				Integer position = ComponentUtils.getPosition(v); 
				if (position != null) {
					detail.putRaw("index", position);
				}
				
				handler.call(id, detail);
			}
		}
	}

}
