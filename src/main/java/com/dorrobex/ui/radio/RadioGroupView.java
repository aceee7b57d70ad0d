/*
 * Keeps single selection among RadioButtons that are direct children or that sit inside child
 * layouts when those layouts are added. A hierarchy listener gives each added button an id, using
 * its hash code when none is set, and attaches one shared check listener. The addView override
 * records each button in a list and takes any button that arrives checked as the selection. When a
 * button becomes checked, the shared listener unchecks the previous button by id, stores the new
 * id and then calls the optional callback. The ignoreChange flag is raised around every check
 * change the group makes itself, so those changes do not re-enter the listener.
 */
package com.dorrobex.ui.radio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.a.h.a.view2.FormField;

import java.util.ArrayList;

public class RadioGroupView extends ContainerLayout implements FormField {
	
	private CompoundButton.OnCheckedChangeListener changeListener;
	private ArrayList<RadioButton> radioButtons;
	
	public interface OnCheckedChangeCallback {
		public void onCheckedChanged(RadioGroupView group, CompoundButton radio);
	}
	
	/**
	 * A value of -1 means nothing is selected.
	 */
	private int checkedId = -1;
	private boolean ignoreChange = false;
	private HierarchyChangeForwarder hierarchyListener;
	private OnCheckedChangeCallback checkCallback;
	
	private void setCheckedId(int id){
		checkedId = id;
	}
	
	private void setButtonChecked(int id, boolean checked){
		// findViewById searches the whole subtree, so a button inside a nested layout is still
		// found.
		View view = findViewById(id);
		if(view != null && view instanceof RadioButton){
			((RadioButton) view).setChecked(checked);
		}
	}
	
	private class HierarchyChangeForwarder implements OnHierarchyChangeListener {
		private OnHierarchyChangeListener delegate;
		@Override
		public void onChildViewAdded(View parent, View child) {
			if(parent == RadioGroupView.this && child instanceof RadioButton){
				if(child.getId() == -1) {
					child.setId(child.hashCode());
				}
				((RadioButton)child).setOnCheckedChangeListener(changeListener);
			} else if (parent == RadioGroupView.this && child instanceof ViewGroup){
				// When a layout is added in one step, every button inside it gets an id and the
				// listener, at any depth.
				attachListeners((ViewGroup) child);
			}
			// Any externally set listener is told only after the group has done its own
			// bookkeeping.
			if(delegate != null) delegate.onChildViewAdded(parent, child);
		}
		@Override
		public void onChildViewRemoved(View parent, View child) {
			RadioButton radio;
			if(parent == RadioGroupView.this && child instanceof RadioButton){
				radio = (RadioButton) child;
			} else if (parent == RadioGroupView.this && child instanceof ViewGroup){
				radio = findRadioButton((ViewGroup) child);
			} else {
				radio = null;
			}
			// Detaching the listener stops a removed button from changing this group's selection.
			if(radio != null) radio.setOnCheckedChangeListener(null);
			if(delegate != null) delegate.onChildViewRemoved(parent, child);
		}
	}
	
	private void collectButtons(ViewGroup view){
		int n = view.getChildCount();
		for(int i=0; i<n; i++){
			View child = view.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton radio = (RadioButton) child;
				radioButtons.add(radio);
				// A checked button found here becomes the selection, and the previously selected
				// button is unchecked while its listener is suppressed; if several are checked,
				// the last one visited wins.
				if(radio.isChecked()){
					ignoreChange = true;
					if(checkedId != -1){
						setButtonChecked(checkedId, false);
					}
					ignoreChange = false;
					setCheckedId(radio.getId());
				}
			} else if(child instanceof ViewGroup){
				collectButtons((ViewGroup) child);
			}
		}
	}
	
	private void attachListeners(ViewGroup parent){
		int n = parent.getChildCount();
		for (int i=0; i < n; i++) {
			View child = parent.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton radio = (RadioButton) child;
				if(radio.getId() == -1) {
					radio.setId(radio.hashCode());
				}
				radio.setOnCheckedChangeListener(changeListener);
			} else if(child instanceof ViewGroup){
				attachListeners((ViewGroup) child);
			}
		}
	}
	
	private void init(){
		changeListener = new CheckedChangeForwarder();
		hierarchyListener = new HierarchyChangeForwarder();
		// Installed through super because the overridden setter only stores a delegate, so the
		// forwarder cannot be replaced later.
		super.setOnHierarchyChangeListener(hierarchyListener);
		radioButtons = new ArrayList<RadioButton>();
	}
	
	public RadioButton findRadioButton(ViewGroup view){
		RadioButton radio = null;
		int n = view.getChildCount();
		for(int i=0; i<n; i++){
			View child = view.getChildAt(i);
			if(child instanceof RadioButton){
				radio = (RadioButton) child;
			} else if(child instanceof ViewGroup){
				radio = findRadioButton((ViewGroup) child);
				findRadioButton((ViewGroup) child);
				break;
			}
		}
		return radio;
	}
	
	@Override
	public KeyValue getFormValue() {
		String name = ComponentUtils.getJsId(this);
		if(name == null) return null;
		// Nothing is submitted when no button is checked.
		RadioButton radio = getCheckedButton();
		if(radio == null) return null;
		// resource id of the tag holding the submitted value
		String value = (String) radio.getTag(2130968581);
		if(value == null) value = "on";
		return new KeyValue(name, value);
	}
	
	@Override
	public void resetValue() {
		// Only buttons recorded by addView or collectButtons are unchecked, and no callback fires
		// for them.
		ignoreChange = true;
		for (RadioButton radio : radioButtons) {
			radio.setChecked(false);
		}
		ignoreChange = false;
		setCheckedId(-1);
	}
	
	public void setCheckCallback(OnCheckedChangeCallback callback){
		checkCallback = callback;
	}
	
	@Override
	public int getFieldType() {
		return 6;
	}
	
	public RadioGroupView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * <p>Returns the radio button whose id is the current checked id,
	 * or null if there is none.</p>
	 */
	public RadioButton getCheckedButton() {
		return (RadioButton) findViewById(getCheckedId());
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// super.addView runs the hierarchy listener first, so a button without an id already has
		// its generated id when that id is recorded below.
		super.addView(child, index, params);
		if(child instanceof RadioButton){
			RadioButton radio = (RadioButton) child;
			radioButtons.add(radio);
			// Uses the same rule as collectButtons: a button that arrives checked replaces the
			// current selection.
			if(radio.isChecked()){
				ignoreChange = true;
				if(checkedId != -1){
					setButtonChecked(checkedId, false);
				}
				ignoreChange = false;
				setCheckedId(radio.getId());
			}
		} else if(child instanceof ViewGroup) {
			collectButtons((ViewGroup) child);
		}
	}

	/**
	 * <p>Returns the identifier of the last checked radio button in this group,
	 * or -1 if none has been checked.</p>
	 */
	public int getCheckedId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applies the stored selection again after inflation, with the listener suppressed so no
		// callback fires.
		if (checkedId != -1) {
			ignoreChange = true;
			setButtonChecked(checkedId, true);
			ignoreChange = false;
			setCheckedId(checkedId);
		}
	}
	
	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// Listeners set by callers are chained behind the internal forwarder instead of replacing
		// it.
		hierarchyListener.delegate = listener;
	}
	
	@Override
	public String toString() {
		return "[radio-group]";
	}
	
	private class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton compound, boolean checked) {
			// Returns early for changes the group makes itself, including the uncheck of the
			// previous button below.
			if (ignoreChange) {
				return;
			}
			ignoreChange = true;
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			ignoreChange = false;
			// Example: button 10 is checked and the user taps button 20; the listener on 20
			// unchecks 10 (whose own listener returns early), stores 20 and passes button 20 to
			// the callback.
			final int id = compound.getId();
			setCheckedId(id);
			if(checkCallback != null) checkCallback.onCheckedChanged(RadioGroupView.this, compound);
		}
	}
	
}
