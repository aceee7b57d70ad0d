package com.dorrobex.referer.script;

import com.dorrobex.image.WindowFrame;

import java.util.Map;

class ThreadedInvoker implements WindowFrame {

    private final ScriptBridge module;
    private ScriptThread executor;

    ThreadedInvoker(ScriptBridge f) {
        this.module = f;
        this.executor = module.getScriptRuntime().getScriptThread();
    }

    @Override
    public Object invoke(String objRef, String method, Map<String, Object> args, boolean async) {
        if (async) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    module.invokeObject(objRef, method, args);
                }
            });
            return true;
        }
        return module.invokeObject(objRef, method, args);
    }

    @Override
    public void shutdown() {
        module.shutdown();
    }

    @Override
    public void dispatch(final String eventId) {
        if (!executor.isCurrentThread()) {
            executor.post(new Runnable() {
                @Override
                public void run() {
                    module.dispatchEvent(eventId);
                }
            });
        } else {
            module.dispatchEvent(eventId);
        }
    }

    @Override
    public void dispatchDeferred(final String eventId, boolean isDeferred) {
        if (!isDeferred) {
            module.dispatchEvent(eventId);
            return;
        }
        executor.post(new Runnable() {
            @Override
            public void run() {
                module.dispatchEvent(eventId);
            }
        });
    }
}
