/*
 * A string-keyed map of arbitrary values that keeps insertion order when iterated.
 */
package com.dorrobex.util;

import java.util.LinkedHashMap;

public class AttributeMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 2308983660112569985L;
}
