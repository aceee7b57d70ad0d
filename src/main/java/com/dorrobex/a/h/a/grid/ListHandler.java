package com.dorrobex.a.h.a.grid;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.core.RefererContract;

public class ListHandler extends ContainerLayout implements FullSpanView {

    public ListHandler(RefererContract scope) {
        super(scope);
    }
}
