/*
 * Container that ListAdapter places before all data items, as a header.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.core.RefererContract;

public class ListHeaderView extends ContainerLayout implements FullSpanView {

    public ListHeaderView(RefererContract scope) {
        super(scope);
    }
}
