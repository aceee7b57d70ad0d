/*
 * Receives forwarded touch MotionEvents; returning nothing, it cannot mark one consumed.
 */
package com.dorrobex.image;

import android.view.MotionEvent;

public interface TouchListener {

    void onTouchEvent(MotionEvent event);
}
