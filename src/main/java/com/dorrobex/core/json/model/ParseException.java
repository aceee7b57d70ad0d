/*
 * Unchecked error thrown when ParamMap cannot parse its JSON text.
 */
package com.dorrobex.core.json.model;

public class ParseException extends RuntimeException {

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
