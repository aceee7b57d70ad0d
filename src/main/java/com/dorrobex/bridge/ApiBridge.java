/*
 * Declares the calls a bridge must answer: module methods and attributes looked up by name,
 * API-context attributes and methods looked up by an int key, module loading, error reports, and
 * frame and frame-group creation from JSON parameters.
 */
package com.dorrobex.bridge;

import com.dorrobex.core.JsonParams;
import com.dorrobex.frame.FrameAttributes;
import com.dorrobex.frame.FrameGroupAttributes;

/**
 * Calls made through the bridge into modules, the API context and frames.
 */
public interface ApiBridge {

    Object callModuleMethod(String module, String method, JsonParams params);

    Object callModuleAttr(String module, String key);

    void callModuleError(String message, String url);

    Object callApiAttr(int key);

    Object callApiMethod(int key, JsonParams params);

    Object callRequire(String moduleName);

    FrameAttributes callCreateFrame(JsonParams params);

    FrameGroupAttributes callCreateFrameGroup(JsonParams params);
}
