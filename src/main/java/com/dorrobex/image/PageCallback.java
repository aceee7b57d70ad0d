package com.dorrobex.image;

/**
 * Reports a page's script failures.
 */
public interface PageCallback {

    /**
     * Both methods take the message and the exception behind it.
     */
    void warn(String message, Exception error);

    void error(String message, Exception error);
}
