package com.dorrobex.layout.flex;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.flex.FlexContainer;

public class FlexUtils {

    // A container styles its own node; any other view its layout params, made flex params if they are not
    // (styles may come before the view is added: the params keep them until the container binds the view).
    public static FlexNode getFlexNode(View view) {
        if (view instanceof FlexNode) {
            return (FlexNode) view;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FlexNode) {
            return (FlexNode) params;
        }
        FlexContainer.FlexLayoutParams flexParams = params == null
                ? new FlexContainer.FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FlexContainer.FlexLayoutParams(params);
        view.setLayoutParams(flexParams);
        return flexParams;
    }
}
