// Stand-in for J2V8 (a Java binding of V8), handing on to Mozilla Rhino: a TypeAdapter for one value type.
package com.eclipsesource.v8.utils;

public abstract class SingleTypeAdapter implements TypeAdapter {

    private final int typeToAdapt;

    public SingleTypeAdapter(int typeToAdapt) {
        this.typeToAdapt = typeToAdapt;
    }

    @Override
    public Object adapt(int type, Object value) {
        return type == typeToAdapt ? adapt(value) : TypeAdapter.DEFAULT;
    }

    public abstract Object adapt(Object value);
}
