/*
 * Image button backed by a PlayPauseDrawable that starts open. When toggled it switches the
 * drawable to closed without animation, and back to open when untoggled.
 */
package com.dorrobex.ui.mediacontrol;

import android.content.Context;

class PlayPauseButton extends StateImageButton {

    private final PlayPauseDrawable drawable;

    public PlayPauseButton(Context context) {
        super(context);
        setBackground(null);
        this.drawable = new PlayPauseDrawable();
        drawable.open();
        setImageDrawable(drawable);
    }

    @Override
    protected void onStateChanged(boolean toggled) {
        if (toggled) {
            drawable.close();
        } else {
            drawable.open();
        }
    }

}
