/*
 * Serves as the shared base of the rule classes, supplying platform line separators, vendor-prefix
 * stripping and dash-to-camel-case conversion; getName and parseDeclarations are placeholders that
 * subclasses override.
 */
package com.dorrobex.css.parser;

import java.io.Serializable;

public class CssStyleCodec implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	public static String removeVendorPrefixes(String cssText) {
		// Removes every occurrence anywhere in the text, not only leading ones.
		return cssText.replace("-webkit-", "").replace("-moz-", "").replace("-ms-", "").replace("-o-", "").replace("@keyframes ", "");
	}

	public static String toCamelCase(String StringWithDash) {
		if (StringWithDash != null) {
			int len = StringWithDash.length();
			StringBuilder builder = new StringBuilder(len);
			for (int i = 0; i < len; i++) {
				char ch = StringWithDash.charAt(i);
				// The dash is dropped and the next character is uppercased, so background-color
				// becomes backgroundColor; a trailing dash is simply dropped.
				if (ch == '-') {
					if (++i < len) {
						builder.append(Character.toUpperCase(StringWithDash.charAt(i)));
					}
				} else {
					builder.append(ch);
				}
			}
			return builder.toString();
		}
		return "";
	}

	public String getName() {
		return null;
	}

	void parseDeclarations() {
		
	}
}
