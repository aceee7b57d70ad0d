// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: turns a JS value of a type into a Java object.
package com.eclipsesource.v8.utils;

public interface TypeAdapter {

    Object DEFAULT = new Object();

    Object adapt(int type, Object value);
}
