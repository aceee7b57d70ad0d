/*
 * Wraps each OperatorRouter call so that any Throwable is caught and reported as a console warning
 * instead of reaching the caller. Failed getters and calls return null. The warning text is built
 * from a title, an optional quoted name, the type registered for the object id and the exception
 * message. The stack trace is printed only in debug mode. The class also records when content has
 * loaded, and it hands script loading to its ScriptLoader.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.OperatorRouter;

public class SafeEngineCaller {
    private final JsConsole console;
    private final ScriptLoader loader;
    private final OperatorRouter router;
    /**
     * Set by onContentLoaded and never cleared.
     */
    private boolean ready;
    private RefererContract engine;

    public SafeEngineCaller(RefererContract engine, JsConsole console, ScriptLoader loader) {
        this.engine = engine;
        this.console = console;
        this.loader = loader;
        this.router = new OperatorRouter(engine);
    }

    /**
     * The ref is looked up as a type name for the message. A null or empty method is left out.
     */
    private void logFailure(String ref, String method, Throwable error, String title) {
        if (engine.isDebug()) {
            error.printStackTrace();
        }
        console.logWithLevel(JsConsole.LogLevel.WARN, this.buildMessage(title, method, error, ref));
    }

    private void appendReceiver(String ref, StringBuilder sb) {
        String receiver = this.engine.getTypeRegistry().getTypeById(ref);
        if (receiver != null) {
            sb.append(" on ");
            sb.append(receiver);
        }
    }

    private void appendReason(Throwable error, StringBuilder sb) {
        String reason = error.getMessage();
        if (reason != null && !reason.isEmpty()) {
            sb.append(" (Reason: ");
            sb.append(reason);
            sb.append(")");
        }
    }

    /**
     * Example: title "Could not call method", method "click", an id registered as Button and the
     * message "boom" give: Could not call method "click" on Button (Reason: boom). A null or empty
     * part drops out together with its separators.
     */
    private String buildMessage(String title, String method, Throwable throwable, String receiver) {
        StringBuilder result = new StringBuilder();
        result.append(title);
        this.appendArgument(method, result);
        this.appendReceiver(receiver, result);
        this.appendReason(throwable, result);
        return result.toString();
    }

    private void appendArgument(String method, StringBuilder sb) {
        if (method != null && !method.isEmpty()) {
            sb.append(" \"");
            sb.append(method);
            sb.append("\"");
        }
    }

    public final Object getProperty(String id, String itemName) {
        Object result = null;
        try {
            result = this.router.getProperty(id, itemName);
        } catch (Throwable t) {
            this.logFailure(id, itemName, t, "Could not get property");
        }
        return result;
    }

    public final Object callMethod(String id, String method, Object arguments, FunctionRef callback) {
        Object result = null;
        try {
            result = this.router.callMethod(id, method, arguments, callback);
        } catch (Throwable t) {
            this.logFailure(id, method, t, "Could not call method");
        }
        return result;
    }

    public final void onContentLoaded(Object variables) {
        // Set before the router call, so isReady reports true even if onCreated throws.
        this.ready = true;
        try {
            this.router.onCreated(variables);
        } catch (Throwable t) {
            // Reported with the fixed ref "doc" and the name "allType".
            this.logFailure("doc", "allType", t, "contentLoaded failed");
        }
    }

    public final void destroyId(String id) {
        try {
            this.router.destroyObject(id);
        } catch (Throwable t) {
            // The id is passed as both ref and name, so it also appears quoted in the message.
            this.logFailure(id, id, t, "Could not destroy id");
        }
    }

    public final void setArguments(String id, Object options) {
        try {
            this.router.setProperty(id, options);
        } catch (Throwable t) {
            // A null name means the message has no quoted part.
            this.logFailure(id, null, t, "Could not set arguments");
        }
    }

    public final void createObject(String objRef, String type, Object params) {
        try {
            this.router.createObject(objRef, type, params);
        } catch (Throwable t) {
            this.logFailure(objRef, type, t, "Could not create object");
        }
    }

    public final void listenEvent(String ref, String eventId, boolean doListen) {
        try {
            this.router.setListener(ref, eventId, doListen);
        } catch (Throwable t) {
            this.logFailure(ref, eventId, t, "Could not listen to event");
        }
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final String loadScript(String path) {
        // Not wrapped, so any exception from the loader reaches the caller.
        return this.loader.load(path);
    }

}
