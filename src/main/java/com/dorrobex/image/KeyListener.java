/*
 * Single-method callback that takes a KeyEvent and returns a boolean.
 */
package com.dorrobex.image;

import android.view.KeyEvent;

public interface KeyListener {

    boolean onKeyEvent(KeyEvent event);
}
