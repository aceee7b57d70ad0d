/*
 * A tab index, handed to script as params with one index entry.
 */
package com.dorrobex.deepengine.apiadapt;

import com.dorrobex.core.JsonParams;

public class TabItem {

    public int index;

    public Object toJSParams() {
        return JsonParams.withEntry("index", index);
    }
}
