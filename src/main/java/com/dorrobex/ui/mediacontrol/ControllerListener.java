/*
 * Callbacks MediaController fires on fullscreen toggles and when no player is set.
 */
package com.dorrobex.ui.mediacontrol;

public interface ControllerListener {

    void onFullscreenChanged(boolean fullscreen);

    void onPlayerMissing();

}
