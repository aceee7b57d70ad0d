/*
 * String-keyed HashMap of arbitrary values, the base of event payloads.
 */
package com.dorrobex.event;

import java.util.HashMap;

public class ObjectMap extends HashMap<String, Object> {

	private static final long serialVersionUID = -1473135592246146427L;

}
