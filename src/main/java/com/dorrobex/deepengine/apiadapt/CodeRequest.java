/*
 * Wraps a path, which toString returns as is.
 */
package com.dorrobex.deepengine.apiadapt;

public class CodeRequest {

    private final String path;

    public CodeRequest(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
