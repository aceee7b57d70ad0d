/*
 * Component for the "swiper-item" type, whose views are SwiperItem instances. Creating views,
 * handling properties and calling methods each narrow the engine's untyped item to SwiperItem and
 * hand it to an overridable hook: createItem, getItemHandler or callItemMethod. In this version
 * every item shares the one SwiperItemAttrs handler made in the constructor, and callItemMethod
 * returns null for any method name.
 */
package com.dorrobex.ui.swiper;

import android.view.View;

import com.dorrobex.core.JsonParams;
import com.dorrobex.core.RefererContract;
import com.dorrobex.a.component.ViewComponent;
import com.dorrobex.operator.PropertyHandler;
import com.dorrobex.referer.script.FunctionRef;

public class SwiperItemComponent extends ViewComponent {

    private final SwiperItemAttrs itemHandler;

    public SwiperItemComponent(RefererContract scope) {
        super(scope);
        itemHandler = new SwiperItemAttrs(scope);
    }

    @Override
    public PropertyHandler getProHandler(Object item) {
        // The cast means the item handed in must be a SwiperItem.
        return getItemHandler((SwiperItem) item);
    }

    public PropertyHandler<SwiperItem> getItemHandler(SwiperItem pagerItem) {
        return itemHandler;
    }

    @Override
    public String getType() {
        return "swiper-item";
    }

    public SwiperItem createItem(JsonParams params) {
        return new SwiperItem(getScope());
    }

    @Override
    public Object call(Object item, String method, JsonParams params, FunctionRef cb) {
        return callItemMethod((SwiperItem) item, method, params, cb);
    }

    public Object callItemMethod(SwiperItem item, String method, JsonParams params, FunctionRef cb) {
        return null;
    }

    @Override
    public View createView(JsonParams params) {
        return createItem(params);
    }
}
