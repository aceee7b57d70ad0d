/*
 * Attaches or removes a checked-state listener on a compound button, so each toggle calls the
 * view's script handler under the given id. The view's data is read once at bind time and sent as
 * the event's dataset.
 */
package com.dorrobex.event;

import android.widget.CompoundButton;

import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.a.component.ValueMap;

public class CheckedChangeBinder {

	/**
	 * When needed is false the listener is cleared and toggles stop reaching script; binding again
	 * replaces the listener rather than adding one.
	 */
	public static void bindCheckedListener(CompoundButton compoundView, String id, boolean needed, JsObjectProxy handler) {
		if (needed) {
			ValueMap context = ComponentUtils.getViewData(compoundView);
			compoundView.setOnCheckedChangeListener(new CheckedChangeListener(id, handler, context));
		} else {
			compoundView.setOnCheckedChangeListener(null);
		}
	}

	private static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final String id;
		private final JsObjectProxy handler;
		private final ValueMap context;

		private CheckedChangeListener(String id, JsObjectProxy handler, ValueMap context) {
			this.id = id;
			this.handler = handler;
			this.context = context;
		}

		@Override
		public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// A null handler leaves the listener inert instead of failing.
			if (handler != null) {
				EventDetail detail = new EventDetail();
				detail.putDetail("checked", isChecked);
				// The state goes under both keys, e.g. toggling on sends detail {checked: true,
				// value: true}.
				detail.putDetail("value", isChecked);
				
				if (context != null) {
					detail.withDataset(context);
				}
				
				handler.call(id, detail);
			}
		}
	}

}
