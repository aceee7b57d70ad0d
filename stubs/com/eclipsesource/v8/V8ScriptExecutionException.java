// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a script that failed while running.
package com.eclipsesource.v8;

import org.mozilla.javascript.RhinoException;

public class V8ScriptExecutionException extends V8ScriptException {

    V8ScriptExecutionException(RhinoException cause) {
        super(cause);
    }
}
