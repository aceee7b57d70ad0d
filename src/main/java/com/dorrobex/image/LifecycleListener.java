package com.dorrobex.image;

import android.content.Intent;

/**
 * Receives the host's lifecycle codes (0 start, 1 resume, 2 pause, 3 stop, 4 destroy, ...).
 */
public interface LifecycleListener {

    /**
     * code is one of the codes above. data is the Intent passed with it.
     */
    void onLifecycleEvent(int code, Intent data);
}
