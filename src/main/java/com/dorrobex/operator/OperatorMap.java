package com.dorrobex.operator;

import java.util.HashMap;

/**
 * The page's operators, keyed by the type they create.
 */
@SuppressWarnings("rawtypes")
public class OperatorMap extends HashMap<String, Operator> {
}
