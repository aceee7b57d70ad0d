/*
 * Content layout placed inside the scroll containers. Each added child gets flex shrink 0, so it
 * keeps its own size and overflows into the scrollable area instead of being squeezed to fit.
 */
package com.dorrobex.scroll;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.layout.ContainerLayout;
import com.dorrobex.layout.flex.FlexUtils;

class ScrollContentView extends ContainerLayout {

    public ScrollContentView(RefererContract context) {
        super(context);
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (index >= getChildCount())
            index = getChildCount();
        super.addView(child, index, params);
        FlexUtils.getFlexNode(child).setFlexShrink(0f);
    }
}
