/*
 * Implements WindowFrame by calling into the ScriptBridge, moving asynchronous work onto the
 * runtime's script thread. invoke posts the call when async is set and otherwise calls directly on
 * the caller's thread. dispatch runs inline only when it is already on the script thread.
 */
package com.dorrobex.referer.script;

import com.dorrobex.image.WindowFrame;

import java.util.Map;

class ThreadedInvoker implements WindowFrame {

    private final ScriptBridge bridge;
    private ScriptThread executor;

    ThreadedInvoker(ScriptBridge bridge) {
        this.bridge = bridge;
        this.executor = bridge.getScriptRuntime().getScriptThread();
    }

    @Override
    public Object invoke(String objRef, String method, Map<String, Object> args, boolean async) {
        if (async) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    bridge.invokeObject(objRef, method, args);
                }
            });
            // The async path returns true as soon as the task is posted, before invokeObject runs.
            return true;
        }
        return bridge.invokeObject(objRef, method, args);
    }

    @Override
    public void shutdown() {
        bridge.shutdown();
    }

    @Override
    public void dispatch(final String eventId) {
        // Off the script thread, the event is queued there; on it, the event is dispatched
        // immediately.
        if (!executor.isCurrentThread()) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    bridge.dispatchEvent(eventId);
                }
            });
        } else {
            bridge.dispatchEvent(eventId);
        }
    }

    @Override
    public void dispatchDeferred(final String eventId, boolean isDeferred) {
        // With isDeferred false, the event is dispatched on the calling thread, whichever thread
        // that is.
        if (!isDeferred) {
            bridge.dispatchEvent(eventId);
            return;
        }
        executor.post(new Runnable() {
            @Override
            public void run() {
                bridge.dispatchEvent(eventId);
            }
        });
    }
}
