/*
 * A ViewModule registered under the type "tab-bar", adding nothing else.
 */
package com.dorrobex.referer.ui.component.tabbar;

import com.dorrobex.core.RefererContract;

public class TabBarComponent extends com.dorrobex.view.basic.ViewModule {

    public TabBarComponent(RefererContract node) {
        super(node);
    }

    @Override
    public String getType() {
        return "tab-bar";
    }
}
