package com.dorrobex.referer.script;

import com.dorrobex.referer.util.data.DataObject;
import com.dorrobex.referer.util.data.ParamMap;

public class ScriptObject extends DataObject {

    public static class ScriptObjectBase extends ParamMap {
    }

    @Override
    public final String toString() {
        return serialize(false);
    }

}
