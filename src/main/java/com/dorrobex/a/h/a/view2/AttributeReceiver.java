/*
 * Declares a single callback for handing an object its attributes as JsonParams.
 */
package com.dorrobex.a.h.a.view2;

import com.dorrobex.core.JsonParams;

public interface AttributeReceiver {
    /**
     * 设置打包好的 attributes 对象
     */
    void setAttributes(JsonParams attributes);
}
