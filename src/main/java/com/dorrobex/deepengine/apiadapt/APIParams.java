/*
 * Call parameters readable as a JSONObject, as a string, or as nested APIParams under a key.
 */
package com.dorrobex.deepengine.apiadapt;

import org.json.JSONObject;

public interface APIParams {

    JSONObject asJSONObject();

    APIParams optArguments(String key);

    String stringify();
}
