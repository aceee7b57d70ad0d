/*
 * Builds the "radio-group" component and connects script listeners to it. A "change" subscription
 * either installs or clears the group's check callback. That callback sends the value tag of the
 * newly checked button to the group's script object. Any other event name goes to the base
 * ViewComponent handling.
 */
package com.dorrobex.ui.radio;

import android.view.View;
import android.widget.CompoundButton;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.event.EventDetail;

public class RadioGroupModule extends ViewComponent {

	public RadioGroupModule(RefererContract referer) {
		super(referer);
	}

	@Override
	public String getType() {
		return "radio-group";
	}
	
	@Override
	public View createView(JsonParams styles) {
		return createGroupView(styles);
	}
	
	public RadioGroupView createGroupView(JsonParams styles) {
		// The styles argument is not used here.
		return new RadioGroupView(getContext());
	}
	
	@Override
	public void listen(String id, Object component, final String event, boolean isBind) {
		// The cast assumes the component is a group that this module created.
		RadioGroupView group = (RadioGroupView) component;
		handleListen(id, group, event, isBind);
	}
	
	protected void bindChangeListener(final RadioGroupView group, final String event, boolean isBind){
		if(isBind == false){
			group.setCheckCallback(null);
		} else {
			group.setCheckCallback(new RadioGroupView.OnCheckedChangeCallback() {
				@Override
				public void onCheckedChanged(RadioGroupView view, CompoundButton radio) {
					// The event is dropped without notice when the group has no script object.
					JsObjectProxy holder = getJsHolderOfObject(view);
					if(holder != null){
						// resource id of the tag holding the submitted value
						String value =  (String) radio.getTag(2130968581);
						// Here a button with no value tag reports an empty string, while the
						// group's form value falls back to "on" in the same case.
						if(value == null) value = "";
						EventDetail detail = new EventDetail();
						detail.putDetail("value", value);
						holder.call("change", detail);
					}
				}
			});
		}
	}

	public void handleListen(String id, final RadioGroupView group, final String event ,boolean isBind) {
		if("change".equals(event)){
			bindChangeListener(group, event, isBind);
		} else {
			super.listen(id, group, event, isBind);
		}
	}
	
}
