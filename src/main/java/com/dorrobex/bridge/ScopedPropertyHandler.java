/*
 * Base for operators bound to one RefererContract, which subclasses reach through getScope.
 * Property reads and writes go to the PropertyHandler that getProHandler returns for the
 * component, except that the name "bridge-object" is answered by getBridgeObject.
 */
package com.dorrobex.bridge;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.AbstractOperator;
import com.dorrobex.operator.PropertyHandler;

public abstract class ScopedPropertyHandler<T> extends AbstractOperator<T> {

    private final RefererContract scope;

    public ScopedPropertyHandler(RefererContract scope) {
        this.scope = scope;
    }

    @Override
    public final Object get(T t, String name) {
        // Checked before the handler lookup, so a PropertyHandler never receives this name and a
        // null handler does not hide it.
        if ("bridge-object".equals(name)) {
            return getBridgeObject();
        } else {
            PropertyHandler<T> handler = getProHandler(t);
            if (handler != null) {
                return handler.get(t, name);
            }
        }
        return null;
    }

    protected final RefererContract getScope() {
        return scope;
    }

    @Override
    public void set(T t, JsonParams data) {
        // Writes with null or empty data are dropped before getProHandler is called, so handlers
        // never see them.
        if (data != null && !data.isEmpty()) {
            PropertyHandler<T> handler = getProHandler(t);
            if (handler != null) {
                handler.set(t, data);
            }
        }
    }

}
