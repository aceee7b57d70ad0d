package com.dorrobex.image;

import java.util.Map;

/**
 * Carries native calls to the page's script objects and events.
 */
public interface WindowFrame {

    /**
     * Calls method on the script object id with named args.
     */
    Object invoke(String id, String method, Map<String, Object> args, boolean async);

    void shutdown();

    void dispatch(String eventId);

    void dispatchDeferred(String eventId, boolean isDeferred);
}
