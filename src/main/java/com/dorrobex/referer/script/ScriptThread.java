package com.dorrobex.referer.script;

import android.os.Handler;
import android.os.Looper;

// the thread the scripts run on: the main looper, where the views are made
public class ScriptThread extends Handler {

    public ScriptThread() {
        super(Looper.getMainLooper());
    }

    public boolean isCurrentThread() {
        return getLooper().isCurrentThread();
    }
}
