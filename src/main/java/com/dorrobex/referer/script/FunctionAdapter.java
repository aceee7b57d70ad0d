/*
 * Converts JavaScript function values met during V8 value conversion into FunctionHolder objects
 * bound to the engine. Any other value is left to the default conversion.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.RefererContract;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.utils.SingleTypeAdapter;
import com.eclipsesource.v8.utils.TypeAdapter;

public class FunctionAdapter extends SingleTypeAdapter {

    private final RefererContract engine;

    public FunctionAdapter(RefererContract engine) {
        super(V8.V8_FUNCTION);
        this.engine = engine;
    }

    @Override
    public Object adapt(Object value) {
        if (value instanceof V8Function) {
            // twin gives a separate handle to the same function, so the holder does not depend on
            // the original handle. setWeak lets V8 free the handle once it is unreachable.
            V8Function function = ((V8Function) value).twin();
            function.setWeak();
            return new FunctionHolder(this.engine, function);
        }
        return TypeAdapter.DEFAULT;
    }
}
