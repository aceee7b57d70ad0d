// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: an error raised by a script.
package com.eclipsesource.v8;

import org.mozilla.javascript.RhinoException;

public abstract class V8ScriptException extends RuntimeException {

    V8ScriptException(RhinoException cause) {
        super(cause.getMessage(), cause);
    }
}
