/*
 * Applies picker properties from JsonParams to a PickerView, dispatching on each key present:
 * mode, range, range-key and value; other keys are skipped. PickerView keeps the range key and
 * reapplies it to new data, so range and range-key take effect in either key order. applyData is a
 * separate entry point that loads the "data" key as picker data.
 */
package com.dorrobex.a.h.a.selection;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.BaseComponent;
import com.dorrobex.a.h.picker.PickerData;

import java.util.ArrayList;
import java.util.List;

public class PickerPropertySetter extends BaseComponent {


    public PickerPropertySetter(RefererContract context) {
        super(context);
    }

    private void applyMode(PickerView view, JsonParams params) {
        String mode = params.optString("mode");
        // Only the exact string "multiSelector" turns multi-select on; any other or missing mode
        // turns it off.
        boolean multiSelect = "multiSelector".equals(mode);
        view.setMultiSelect(multiSelect);
    }

    private void applyRange(PickerView view, JsonParams params) {
        view.setPickerData(PickerData.fromParams(params, "range"));
    }

    private void applyRangeKey(PickerView view, JsonParams params) {
        String rangeKey = params.optString("range-key");
        if (rangeKey != null) {
            view.setRangeKey(rangeKey);
        }
    }

    private void applyValue(PickerView view, JsonParams params) {
        Object value = params.getValue("value");
        List<Integer> values = new ArrayList<>();
        // A list sets one selected index per column. Any other value is cast to Integer and
        // wrapped as a one-element list.
        if (value instanceof List) {
            for (Integer o : ((List<Integer>) value)) {
                values.add(o);
            }
        } else {
            values.add(((Integer) value));
        }
        view.setValue(values);
    }


    public void applyProperties(PickerView view, JsonParams params) {
        for (String key : params.keys()) {
            switch (key) {
                case "mode":
                    applyMode(view, params);
                    break;
                case "range":
                    applyRange(view, params);
                    break;
                case "range-key":
                    applyRangeKey(view, params);
                    break;
                case "value":
                    applyValue(view, params);
                    break;
            }
        }
    }

    public void applyData(PickerView view, JsonParams params){
        view.setPickerData(PickerData.fromParams(params, "data"));
    }

    @Override
    public void set(View view, JsonParams params) {
        applyProperties(((PickerView) view), params);
    }
}
