/*
 * Converts loosely typed values to a Boolean, falling back to false for anything it cannot
 * interpret, including null.
 */
package com.dorrobex.util;

public class BooleanConverter {
    public static Boolean toBoolean(Object src) {
        Boolean value = Boolean.valueOf(false);
        if (src == null) {
            return value;
        }
        if (src instanceof Boolean) {
            return (Boolean) src;
        }
        // Only "true" or "false" in any letter case are recognised; other strings such as "yes" or
        // "1" fall through to false.
        if (src instanceof String) {
            String srcValue = (String) src;
            if ("true".equalsIgnoreCase(srcValue)) {
                return Boolean.valueOf(true);
            }
            if ("false".equalsIgnoreCase(srcValue)) {
                return Boolean.valueOf(false);
            }
        } else if (src instanceof Number) {
            // intValue truncates, so 0.5 becomes 0 and yields false while 1.5 becomes 1 and yields
            // true.
            if (((Number) src).intValue() == 0) {
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        }
        return value;
    }
}
