/*
 * Builds the checkbox component for the CompoundButtonHandler base. createButton returns a
 * start-aligned CheckBoxView whose text passes through a NewlineTransformation. getDefault
 * supplies a 25 by 25 size. The reported type is read from a protected, non-final field, so
 * subclasses may assign another value.
 */
package com.dorrobex.view.checkbox;

import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.view.button.NewlineTransformation;
import com.dorrobex.a.h.a.checkbox.CompoundButtonHandler;

public class CheckBoxManager extends CompoundButtonHandler {

    protected String typeName = "checkbox";

    public CheckBoxManager(RefererContract context) {
        super(context);
    }

    @Override
    public String getType() {
        return typeName;
    }

    public CheckBox createCheckBox(JsonParams json){
        CheckBox checkBox = new CheckBoxView(getContext());
        checkBox.setGravity(Gravity.START);
        checkBox.setTransformationMethod(new NewlineTransformation());
        return checkBox;
    }

    @Override
    public Button createButton(JsonParams json) {
        return createCheckBox(json);
    }

    @Override
    public JsonParams getDefault() {
        // A new object is built on each call, so one caller's changes never reach another.
        JsonParams defParas = new JsonParams();
        defParas.put("height", 25);
        defParas.put("width", 25);
        return defParas;
    }
}
