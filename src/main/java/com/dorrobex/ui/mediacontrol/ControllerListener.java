package com.dorrobex.ui.mediacontrol;

public interface ControllerListener {

    void onVisibilityChanged(boolean visible);

    void onPlayerMissing();

}
