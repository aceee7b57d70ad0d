package com.dorrobex.gesture;

import android.view.View;

/**
 * Touch listener created by the gesture operator.
 */
public interface GestureListener extends View.OnTouchListener {
    /**
     * @return the view this listener belongs to
     */
    View getView();
}
