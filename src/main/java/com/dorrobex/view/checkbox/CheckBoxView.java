/*
 * Styles the box with small text and a state-selector background from DrawableFactory, and acts as
 * one form field. It yields its tag value under its script id only while checked, and resetValue
 * unchecks it.
 */
package com.dorrobex.view.checkbox;

import android.content.Context;
import android.widget.CheckBox;

import com.dorrobex.a.component.ComponentUtils;
import com.dorrobex.core.component.drawable.DrawableFactory;
import com.dorrobex.ui.drawable.StateSelectorDrawable;
import com.dorrobex.event.KeyValue;
import com.dorrobex.a.h.a.view2.FormField;
import com.dorrobex.a.h.a.view2.ViewMarker;
import com.dorrobex.style.TextStyler;

/**
 * Check box without a button drawable that reports its value as a key/value pair.
 */

public class CheckBoxView extends CheckBox implements FormField, ViewMarker{

    private StateSelectorDrawable background;

    public CheckBoxView(Context context) {
        super(context);
        TextStyler.resetSmallText(this);
        // With the platform button image removed, the background drawable is the box's only
        // visual.
        setButtonDrawable(null);
        background = DrawableFactory.create(1);
        setBackground(background);
    }

    @Override
    public int getFieldType() {
        return 1;
    }

    @Override
    public String toString() {
        return "[check-box]";
    }

    @Override
    public KeyValue getFormValue() {
        final String id = ComponentUtils.getJsId(this);
        if(id == null){
            return null;
        }
        // tag key holding the value of the check box
        final String value = (String) getTag(2130968581);
        // A missing id or an unchecked state both yield null. A checked box with id "agree" and no
        // tag value gives ("agree","on").
        if(!isChecked()){
            return null;
        }
        return new KeyValue(id, value == null? "on" : value);
    }

    @Override
    public void resetValue() {
        // The checked-change listener fires only if the box was checked.
        setChecked(false);
    }



}
