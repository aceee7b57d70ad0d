/*
 * Touch listener that can also be told to drop state a gesture left behind.
 */
package com.dorrobex.event;

import android.view.View;

public interface CancellableTouchListener extends View.OnTouchListener {

	void cancel();

}
