// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a script that does not compile.
package com.eclipsesource.v8;

import org.mozilla.javascript.RhinoException;

public class V8ScriptCompilationException extends V8ScriptException {

    V8ScriptCompilationException(RhinoException cause) {
        super(cause);
    }
}
