package com.dorrobex.a.h.a.grid;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.core.RefererContract;

public class ScrollHandler extends ContainerLayout implements FullSpanView {

    public ScrollHandler(RefererContract scope) {
        super(scope);
    }
}
