/*
 * Container that ListAdapter places after all data items, as a footer.
 */
package com.dorrobex.a.h.a.grid;

import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.core.RefererContract;

public class ListFooterView extends ContainerLayout implements FullSpanView {

    public ListFooterView(RefererContract scope) {
        super(scope);
    }
}
