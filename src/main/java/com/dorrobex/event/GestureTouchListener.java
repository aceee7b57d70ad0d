/*
 * Turns raw touches on one target view into script touchstart, touchmove, touchend, touchcancel
 * and longpress events for that view's handler. Each touch is first offered to the nearest
 * ancestor holding a TouchOverlay, then fed to a GestureDetector for long presses, then mapped by
 * action. An event is sent only when the handler listens for that name, with x and y converted and
 * rounded to two decimals.
 */
package com.dorrobex.event;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.image.RuntimeContext;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.referer.task.ScreenUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureTouchListener extends NoOpTouchListener {
	private final RuntimeContext page;
	private final View target;
	private final JsObjectProxy handler;
	private final ParentTouchDispatcher parentDispatcher;
	private final GestureDetector gestureDetector;
	/**
	 * One detail object is reused for every event, so each call overwrites x and y in place.
	 */
	private final EventDetail detail = new EventDetail();
	private final Map<String, Object> params= new HashMap<String, Object>();
	final List<Map<String, Object>> paramList=Collections.singletonList(params);
	private final Rect bounds = new Rect();
	private final View rootView;
	private final int[] location;
	
	public GestureTouchListener(RuntimeContext page, View target) {
		this.target = target;
		this.page = page;
		// Looked up once and used later without a null check, so the target must already have a
		// handler when built.
		this.handler = this.page.getTypeRegistry().getHandlerByObject(target);
		this.parentDispatcher = new ParentTouchDispatcher(page);
		this.gestureDetector = new GestureDetector(page.getContext(), new LongPressListener());
		
		rootView = page.getRootView();
		location = new int[2];
	}
	
	private class LongPressListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			fireLongPress(e);
		}
	}
	
	private float toDip(float value) {
		return ScreenUtils.pxToDp(value);
	}

	private void fireLongPress(MotionEvent e) {
		if (handler.hasListener("longpress")) {
			// Haptic feedback happens only when a longpress listener exists.
			target.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			fireEvent("longpress", e);
		}
	}

	private void finishTouch(View view, MotionEvent event) {
		// The hit rect is in parent coordinates, so the touch point is shifted by the view's
		// position, e.g. view x 50 plus touch x 20 tests 70; inside sends touchend, outside
		// touchcancel, for both up and cancel.
		view.getHitRect(bounds);
		int x = Math.round(view.getX() + event.getX());
		int y = Math.round(view.getY() + event.getY());
		if (bounds.contains(x, y)) {
			fireEvent("touchend", event);
		} else {
			fireEvent("touchcancel", event);
		}
	}

	private void fireEvent(String eventName,MotionEvent event) {
		if (!handler.hasListener(eventName)) {
			return;
		}

		rootView.getLocationOnScreen(location);
		
		Float x = toDip((event.getX()));
		Float y = toDip((event.getY()));
		
		// The float widens to its exact double and is rounded half up to two places, e.g. 3.14159
		// becomes 3.14.
		BigDecimal decimalX = new BigDecimal(x);
		double xd = decimalX.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		BigDecimal decimalY = new BigDecimal(y);
		double yd = decimalY.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		detail.putDetail("x", xd);
		detail.putDetail("y", yd);
		
		handler.call(eventName, detail);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		parentDispatcher.dispatchToParent(view.getParent(), event);
		
		// The detector sees every event, so its long-press timer starts on down and is cancelled
		// by up or enough movement.
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			fireEvent("touchstart", event);
			break;

		case MotionEvent.ACTION_MOVE:
			fireEvent("touchmove", event);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			finishTouch(view, event);
			break;
		}

		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}

}
