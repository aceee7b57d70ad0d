/*
 * Forwards swiper item clicks and long clicks to script code as "itemclick" and "itemlongclick"
 * events, with the item position under "index". The emitter for the container is looked up once,
 * in the constructor.
 */
package com.dorrobex.ui.swiper;

import android.view.View;

import com.dorrobex.core.RefererContract;
import com.dorrobex.a.h.a.grid.ItemClickListener;
import com.dorrobex.referer.script.JsObjectProxy;

import java.util.HashMap;
import java.util.Map;

public class PagerItemListener implements ItemClickListener {

    private final SwiperContainer container;
    /**
     * One map is cleared and refilled for every event, so each call carries only the current
     * index.
     */
    private final Map<String, Object> params = new HashMap<>();
    private JsObjectProxy emitter;
    private RefererContract scope;

    public PagerItemListener(RefererContract scope, SwiperContainer container) {
        this.scope = scope;
        this.container = container;
        emitter = this.scope.getTypeRegistry().getHandlerByObject(this.container);
    }

    @Override
    public void onItemClick(View view, View convertView, int position) {
        params.clear();
        params.put("index", position);
        emitter.call("itemclick", params);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        params.clear();
        params.put("index", position);
        emitter.call("itemlongclick", params);
    }
}
