/*
 * Fans each touch event out to every registered listener and calls cancel on each listener as it
 * is removed from the registry.
 */
package com.dorrobex.a.h.a.layout;

import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.event.CancellableTouchListener;
import com.dorrobex.event.ListenerRegistry;

import java.util.ArrayList;

public class TouchDispatcher extends ListenerRegistry<CancellableTouchListener> implements View.OnTouchListener {

    @Override
    protected void onListenerRemoved(CancellableTouchListener listener) {
        listener.cancel();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ArrayList<CancellableTouchListener> listeners = getListeners();
        boolean consumed = false;
        // Every listener sees the event even after one has consumed it; the result is true if any
        // listener returned true.
        for (int i = 0; i < listeners.size(); i++) {
            CancellableTouchListener listener = listeners.get(i);
            consumed |= listener.onTouch(v, event);
        }
        return consumed;
    }
}
