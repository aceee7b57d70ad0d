/*
 * Pairs a JavaScript function handle, as built by FunctionAdapter, with the engine it was created
 * for.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.RefererContract;
import com.eclipsesource.v8.V8Function;

public class FunctionHolder {

    private final RefererContract engine;
    private final V8Function callback;

    FunctionHolder(RefererContract engine, V8Function callback) {
        this.engine = engine;
        this.callback = callback;
    }

}
