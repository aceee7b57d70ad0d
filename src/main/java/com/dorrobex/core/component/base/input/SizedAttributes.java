/*
 * Applies JSON attributes to a sized text view. Shared text styling comes first, then an optional
 * length limit, then the text value.
 */
package com.dorrobex.core.component.base.input;

import android.text.InputFilter;
import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.text.TextStyleHandler;

public class SizedAttributes<V extends SizedView> extends TextStyleHandler<V> {

    public SizedAttributes(RefererContract scope) {
        super(scope);
    }

    public void applyAttributes(V view, JsonParams params) {
        applyProperties(view, params);
        if (params.has("maxlength")) {
            // A limit of 0 or more replaces all filters with one LengthFilter, e.g. 140 caps input
            // at 140 characters; -1 or a non-numeric value clears every filter.
            int max = params.getInteger("maxlength", -1);
            view.setFilters(max >= 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
        }
        if (params.has("value")) {
            // Set after the filters, so a new limit also trims this value.
            view.setText(params.optString("value"));
        }
    }

    @Override
    public void set(View view, JsonParams params) {
        // The cast is unchecked; the view passed in must be of type V.
        applyAttributes((V) view, params);
    }
}
