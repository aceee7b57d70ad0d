/*
 * JsonParams subtypes. ScriptObject fixes toString to the JsonParams form, so its subclasses
 * cannot override it.
 */
package com.dorrobex.referer.script;

import com.dorrobex.core.JsonParams;

public class ScriptObject extends JsonParams {

    public static class ScriptObjectBase extends JsonParams {
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
