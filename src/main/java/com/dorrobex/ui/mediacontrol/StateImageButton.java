/*
 * Image button with no background that keeps a toggled flag and calls onStateChanged only when
 * setToggled actually changes it, so subclasses can redraw.
 */
package com.dorrobex.ui.mediacontrol;

import android.content.Context;
import android.widget.ImageButton;

class StateImageButton extends ImageButton {

    private boolean toggled;

    public StateImageButton(Context context) {
        super(context);
        setBackground(null);
    }

    protected void onStateChanged(boolean toggled) {

    }

    /**
     * Because toggled starts false, calling setToggled(false) on a new button does nothing. Being
     * final guarantees onStateChanged sees only real changes.
     */
    public final void setToggled(boolean toggled) {
        if (this.toggled == toggled) {
            return;
        }

        this.toggled = toggled;
        onStateChanged(this.toggled);
    }


}
