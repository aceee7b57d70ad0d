/*
 * Reports a view's new layout box to the script handler registered for that view, as a "resize"
 * call whose "bounds" list holds left, top, width and height, each passed through
 * ScreenUtils.pxToDp. A layout pass that leaves every edge where it was sends nothing. A moved
 * edge defers the report to the next pre-draw pass through a listener that removes itself.
 */
package com.dorrobex.event;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dorrobex.image.RuntimeContext;
import com.dorrobex.referer.script.JsObjectProxy;
import com.dorrobex.referer.task.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class BoundsChangeListener implements View.OnLayoutChangeListener {

	private final RuntimeContext page;

	public BoundsChangeListener(RuntimeContext page) {
		this.page = page;
	}

	private void notifyBounds(View view, float left, float top, float right, float bottom) {
		Float leftInDip = ScreenUtils.pxToDp(left);
		Float topInDip = ScreenUtils.pxToDp(top);
		Float widthInDip = ScreenUtils.pxToDp(right - left);
		Float heightInDip = ScreenUtils.pxToDp(bottom - top);
		
		// The order is left, top, width, height; width and height come from the edges, e.g. left
		// 10 and right 110 give pxToDp(100).
		List<Float> bounds = Arrays.asList(leftInDip, topInDip, widthInDip, heightInDip);
		
		// Views without a registered handler are skipped without error.
		JsObjectProxy handler = page.getTypeRegistry().getHandlerByObject(view);
		if (handler != null) {
			handler.callWithArg("resize", "bounds", bounds);
		}
	}

	@Override
	public void onLayoutChange(final View view, final int left, final int top,
			final int right, final int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a moved edge schedules a report, so repeated layouts with the same box stay silent.
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// The observer is fetched again rather than reusing the one captured at
					// registration, and removal makes the listener fire once per change.
					ViewTreeObserver observer = view.getViewTreeObserver();
					if (observer.isAlive()) {
						observer.removeOnPreDrawListener(this);
					}
					
					notifyBounds(view, left, top, right, bottom);
					
					// Returning true lets the pending draw go ahead.
					return true;
				}
			});			
		}
	}

}
