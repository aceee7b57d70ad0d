/*
 * An unchecked exception carrying only a message, no cause.
 */
package com.dorrobex.referer.util;

public class LoadException extends RuntimeException {

  public LoadException(String message) {
    super(message);
  }
}
