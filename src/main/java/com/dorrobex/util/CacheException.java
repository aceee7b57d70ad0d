/*
 * An unchecked exception that carries only a message, for cache failures.
 */
package com.dorrobex.util;

public class CacheException extends RuntimeException {
	private static final long serialVersionUID = 7535565863754392152L;

	public CacheException(String detailMessage) {
		super(detailMessage);
	}
}
