// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a Java method callable from JS.
package com.eclipsesource.v8;

public interface JavaCallback {

    Object invoke(V8Object receiver, V8Array parameters);
}
