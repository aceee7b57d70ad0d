/*
 * Resolves script references and paths against a root, and supplies owner and scope ids.
 */
package com.dorrobex.referer.script;

public interface ScriptSource {

    String getRoot();

    String resolve(String ref);

    String resolveScript(String ref, String scriptContent);

    String resolve(String base, String url);

    String getOwnerId();

    String newScopeId();
}
