/*
 * A callback that a refresh component fires when its state value changes.
 */
package com.dorrobex.ui.refresh;

interface StateListener
{
	public void onStateChanged(int state);
}
