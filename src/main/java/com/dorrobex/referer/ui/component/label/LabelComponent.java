package com.dorrobex.referer.ui.component.label;

import com.dorrobex.core.RefererContract;
import com.dorrobex.view.basic.ViewModule;

public class LabelComponent extends ViewModule {

    public LabelComponent(RefererContract scope) {
        super(scope);
    }

    @Override
    public String getType() {
        return "label";
    }
}
