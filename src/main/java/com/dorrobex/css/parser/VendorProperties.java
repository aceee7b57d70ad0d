/*
 * Holds the camel-cased property names listed in PREFIXABLE, as a fixed-size list.
 */
package com.dorrobex.css.parser;

import java.util.Arrays;
import java.util.List;

public class VendorProperties {
	public static final List<String> PREFIXABLE = Arrays.asList("transform", "transition", "animation", "boxShadow", "borderRadius");
}
