package com.dorrobex.bridge;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.operator.AbstractOperator;
import com.dorrobex.operator.PropertyHandler;

public abstract class ScopedPropertyHandler<T> extends AbstractOperator<T> {

    private final RefererContract mIScope;

    public ScopedPropertyHandler(RefererContract iScope) {
        mIScope = iScope;
    }

    @Override
    public final Object get(T t, String name) {
        if ("bridge-object".equals(name)) {
            return getBridgeObject();
        } else {
            PropertyHandler<T> proAccess = getProHandler(t);
            if (proAccess != null) {
                return proAccess.get(t, name);
            }
        }
        return null;
    }

    protected final RefererContract getScope() {
        return mIScope;
    }

    @Override
    public void set(T t, JsonParams data) {
        if (data != null && !data.isEmpty()) {
            PropertyHandler<T> proAccess = getProHandler(t);
            if (proAccess != null) {
                proAccess.set(t, data);
            }
        }
    }

}
