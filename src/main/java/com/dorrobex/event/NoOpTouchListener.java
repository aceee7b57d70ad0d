/*
 * Base touch listener that ignores cancellation and never consumes a touch, for subclasses to
 * override.
 */
package com.dorrobex.event;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements CancellableTouchListener {

	@Override
	public void cancel() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
