/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.dorrobex.a.h.a.view2;

public interface ViewMarker {
}
