package com.dorrobex.operator;

import java.util.HashMap;

/**
 * The page's operators, keyed by the type they create.
 */
@SuppressWarnings("rawtypes")
public class ViewCache extends HashMap<String, Operator> {
}
