/*
 * Reports success or failure to a UZModuleContext as a JSON object with a boolean status and a
 * msg.
 */
package com.dorrobex.dynamicshortcuts.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MouleUtil {

    public static void succes(UZModuleContext uzModuleContext) {
        // Success passes a null msg, which JSONObject.put drops, so the object holds only status.
        uzModuleContext.success(status(true, null), false);
    }

    public static void error(UZModuleContext uzModuleContext, String msg) {
        JSONObject err = status(false, msg);
        uzModuleContext.error(err, err, false);
    }

    private static JSONObject status(boolean status, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
