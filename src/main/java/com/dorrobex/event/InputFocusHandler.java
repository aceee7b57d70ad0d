/*
 * Tracks which script-registered view holds input focus and sends matching "focus" and "blur"
 * calls, each carrying the view's current text. It is fed by focus gains and by touches.
 * handleFocus weighs the focused view's FocusAware and editable state against the new target. From
 * these it moves focus, moves it and then parks it on the root view with the keyboard hidden, or
 * leaves it alone. focusedName, blurredName and the cached editable flag are shared across these
 * calls.
 */
package com.dorrobex.event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorrobex.core.RefererContract;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.event.FocusAware.FocusState;
import com.dorrobex.core.component.base.input.SizedView;

public class InputFocusHandler extends NoOpTouchListener implements View.OnFocusChangeListener {
	
	private final RefererContract page;
	private InputMethodManager inputManager;
	/**
	 * Id of the handler last given focus; null when no registered view holds it.
	 */
	private String focusedName;
	/**
	 * Id of the last handler sent a blur, cleared when it regains focus; releaseFocus uses it to
	 * avoid a second blur.
	 */
	private String blurredName;
	private View lastTouchedView;
	/**
	 * Cached editability of the focused view: null means not yet computed; reset on each touch
	 * down and each focus move.
	 */
	private Boolean editable;
	
	public InputFocusHandler(RefererContract page) {
		this.page = page;
		this.inputManager = (InputMethodManager) page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	private void notifyFocusState(View view, FocusState state) {
		if (isFocusTarget(view)) {
			FocusAware focusAware = (FocusAware) view;
			focusAware.setFocusState(state);
		}
	}

	private void dispatchFocus(String name, boolean isFocus) {
		JsObjectProxy handler = page.getTypeRegistry().getHandlerById(name);
		if (handler != null) {
			if (!isFocus) {
				blurredName = name;
			} else if (name.equals(blurredName)) {
				blurredName = null;
			}
			
			View view = page.getTypeRegistry().getObject(name, View.class);
			// The view sees GAINING or LOOSING only while the script call runs, then null again.
			notifyFocusState(view, isFocus ? FocusState.GAINING : FocusState.LOOSING);
			
			EventDetail detail = new EventDetail();
			detail.putDetail("value", readText(view));
			handler.call(isFocus ? "focus" : "blur", detail);
			
			notifyFocusState(view, null);
		}
	}
	
	private boolean isEditableFocused(String nextFocusedName) {
		View focusedView = findFocusedView();
		// Computed once per reset, and only when the next target differs from the focused one;
		// touching the focused view itself leaves it unset, giving false.
		if (editable == null && isFocusTarget(focusedView) && !nextFocusedName.equals(focusedName)) {
			editable = focusedView instanceof SizedView && ((SizedView)focusedView).isEditable();
		}
		
		return editable != null && editable;
	}

	private View findFocusedView() {
		return focusedName != null ?
				page.getTypeRegistry().getObject(focusedName, View.class) :
					null;
	}

	private void handleFocus(View targetView) {
		JsObjectProxy handler = page.getTypeRegistry().getHandlerByObject(targetView);
		if (handler != null) {
			String name = handler.getId();
			boolean isEditableFocus = isEditableFocused(name);
			
			View focusedView = findFocusedView();
			
			// Leaving a non-editable focus-aware view for a plain view sends blur and focus, then
			// returns focus to the root and closes the keyboard.
			if (!isEditableFocus && isFocusTarget(focusedView) && !isFocusTarget(targetView)) {
				changeFocus(name);
				clearFocus();
				
			} else if (!isEditableFocus || isFocusTarget(targetView)) {
				// Reached when nothing editable is focused or the target is itself focus-aware; an
				// editable field touched away to a plain view falls through both branches and
				// keeps focus.
				changeFocus(name);
				
				focusedName = name;
				editable = null;
			}
		} else {
			focusedName = null;
			editable = null;
		}
	}

	private void changeFocus(String name) {
		// The same name sends nothing; focus moving from a to b sends blur to a, then focus to b.
		if (focusedName != null && !focusedName.equals(name)) {
			dispatchFocus(focusedName, false);
			dispatchFocus(name, true);
		} else if (focusedName == null) {
			dispatchFocus(name, true);
		}
	}

	private void clearFocus() {
		// Dropping the cached state before moving focus to the root means the next target is
		// handled as a fresh focus.
		focusedName = null;
		editable = null;
		page.getRootView().requestFocus();
		inputManager.hideSoftInputFromWindow(page.getRootView().getWindowToken(), 0);
	}
	
	private boolean isFocusTarget(View view) {
		return view instanceof FocusAware;
	}
	
	private String readText(View view) {
		if (view instanceof TextView) {
			return ((TextView)view).getText().toString();
		} else {
			return "";
		}
	}
	
	public void releaseFocus(View sender) {
		if (sender.hasFocus()) {
			JsObjectProxy handler = page.getTypeRegistry().getHandlerByObject(sender);
			// Views already blurred are skipped, so the script gets one blur per focus.
			if (handler != null && !handler.getId().equals(blurredName)) {
				dispatchFocus(handler.getId(), false);
				clearFocus();
			}
		}
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus loss is ignored here; blur comes from handleFocus or releaseFocus.
		if (hasFocus) {
			handleFocus(v);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Moves are ignored, so dragging does not re-evaluate focus.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editable = null; // reset editable
		}
		
		// Focus is re-evaluated only when a different view is touched; repeated touches on the
		// same view do nothing.
		if (lastTouchedView != v) {
			handleFocus(v);
		}
		
		lastTouchedView = v;
		return false;
	}
	
}
