/*
 * Applies swiper item attributes from JSON parameters; only "reusable" is recognised, and other
 * keys are ignored.
 */
package com.dorrobex.ui.swiper;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;

public class SwiperItemAttrs extends BaseComponent {

    public SwiperItemAttrs(RefererContract scope) {
        super(scope);
    }

    private void applyReusable(SwiperItem pagerItem, JsonParams params) {
        // A null result from getBoolean leaves the flag as it was. SwiperContainer reads the flag
        // in addView, so it must be set before the item is added.
        Boolean reusable = params.getBoolean("reusable");
        if (reusable != null) {
            pagerItem.setReusable(reusable.booleanValue());
        }

    }

    public void applyAttributes(SwiperItem pagerItem, JsonParams params) {
        for (String name : params.keys()) {
            switch (name) {
                case "reusable":
                    applyReusable(pagerItem, params);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void set(View view, JsonParams params) {
        applyAttributes((SwiperItem) view, params);
    }
}
